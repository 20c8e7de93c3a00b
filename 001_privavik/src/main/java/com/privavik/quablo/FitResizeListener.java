package com.privavik.quablo;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class FitResizeListener extends ComponentAdapter {

	final DocumentPanel	outer;

	FitResizeListener(DocumentPanel aDocumentPanel2) {
		outer = aDocumentPanel2;
	}

	@Override
	public void componentResized(ComponentEvent event) {

		if (outer.zoomHandler.getZoomMode() == ZoomMode.FIT_PAGE) {
			outer.zoomHandler.fitToPage();
		}
		if (outer.zoomHandler.getZoomMode() == ZoomMode.FIT_WIDTH) {
			outer.zoomHandler.fitToWidth();
		}
	}

}
