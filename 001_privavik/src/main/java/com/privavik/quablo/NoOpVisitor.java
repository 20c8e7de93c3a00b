/*
 * Handler that accepts every event kind of ActionHandler2 and ignores it: each handle overload
 * here has an empty body. Because the class is public and not final, a subclass can override only
 * the overloads it needs and inherit silence for the rest.
 */
package com.privavik.quablo;

public class NoOpVisitor implements ActionHandler2 {
    @Override
    public void handle(final ArrayValue value) {
    }

    @Override
    public void handle(final BooleanContext value) {
    }

    @Override
    public void handle(final FieldRequest value) {
    }

    @Override
    public void handle(final DocumentSession value) {
    }

    /**
     * The reported model type is fixed at PDF_DOCUMENT_EVENT, whatever events were handled.
     */
    @Override
	public EventType getModel() {
		return EventType.PDF_DOCUMENT_EVENT;
	}

	@Override
    public void handle(final DockEvent value) {
    }

    @Override
    public void handle(final UndoStateEvent value) {
    }

    @Override
    public void handle(final IndexedEvent value) {
    }

    @Override
    public void handle(final ElementBinding value) {
    }

    @Override
    public void handle(final CroppedPageSpec value) {
    }

    @Override
    public void handle(final ContextSourceEvent value) {
    }

    @Override
    public void handle(final ReportViewEvent value) {
    }

    @Override
    public void handle(final IndexedReportViewEvent value) {
    }

    @Override
    public void handle(final SettingsDocumentValue value) {
    }
}
