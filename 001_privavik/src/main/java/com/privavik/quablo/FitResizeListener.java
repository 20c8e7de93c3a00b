/*
 * On every resize of the panel, reapplies the fit zoom. Fit-page mode restarts the zoom
 * controller, fit-width mode recomputes the width fit, and any other mode keeps its zoom level.
 */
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

		if (outer.zoomController.getMode() == ZoomMode.FIT_PAGE) {
			outer.zoomController.start();
		}
		if (outer.zoomController.getMode() == ZoomMode.FIT_WIDTH) {
			outer.zoomController.fitWidth();
		}
	}

}
