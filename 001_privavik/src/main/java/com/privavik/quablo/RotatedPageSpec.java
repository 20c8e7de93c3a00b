/*
 * Event carrying a ReportView as its source value together with the CommandKind giving the
 * rotation direction, read back through getDirection.
 */
package com.privavik.quablo;

public final class RotatedPageSpec
        extends ApplicationEvent<ReportView> {

    private final CommandKind direction;

	public RotatedPageSpec(final ReportView pdfDocument,
            final CommandKind rotationDirection) {
        super(pdfDocument);
        this.direction = rotationDirection;
    }

	public CommandKind getDirection() {
        return this.direction;
    }

}
