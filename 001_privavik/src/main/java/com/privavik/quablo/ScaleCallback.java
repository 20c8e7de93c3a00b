/*
 * Task callback that applies the zoom controller's value to the page view on start. When the task
 * finishes or fails, it restores the controller's zoom to the value captured at construction.
 */
package com.privavik.quablo;

final class ScaleCallback implements TaskCallback {

	final ZoomController zoomController;
	private final double originalScale;

	private ScaleCallback(ZoomController zoomCtrl, double originalScale) {
		this.zoomController = zoomCtrl;
		this.originalScale = originalScale;
	}

	ScaleCallback(ZoomController zoomCtrl, double originalScale, ScaleCallback unused) {
		this(zoomCtrl, originalScale);
	}

	@Override
	public void onDone() {
		restoreScale();
	}

	@Override
	public void onFailure(Exception ex) {
		restoreScale();
	}

	@Override
	public void onStart() {
		BoardPanel canvas = zoomController.panel.getPageView();
		// getPageView may return null, and the UI is refreshed either way.
		if (null != canvas) {
			// Dividing by FACTOR turns a zoom of 150 into a view scale of 1.5.
			canvas.setZoom(this.zoomController.zoom / FACTOR);
		}
		zoomController.panel.refreshUi();
	}

	private void restoreScale() {
		zoomController.zoom = this.originalScale;
	}

	private static final double FACTOR = 100.0;
}
