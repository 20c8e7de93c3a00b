/*
 * Runnable that calls loadImage(false) on the given thumbnail when it runs.
 */
package com.privavik.quablo;

class HideThumbTask implements Runnable {

	final TableModelUpdater outer;
	private final PageThumbnail thumbComponent;
	
	HideThumbTask(TableModelUpdater updater, PageThumbnail thumb) {
		outer = updater;
		thumbComponent = thumb;
	}

	@Override
	public void run() {
		thumbComponent.loadImage(false);
	}
}
