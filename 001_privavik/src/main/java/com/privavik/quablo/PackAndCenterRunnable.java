/*
 * Runnable that sizes the listener's owner window to fit its contents, then centers it on the
 * screen.
 */
package com.privavik.quablo;

class PackAndCenterRunnable implements Runnable {
		
		final ProgressReportListener listener;
		
		@Override
		public void run() {
			
			listener.owner.pack();
			// This runs after pack, so centering uses the new size.
			listener.owner.setLocationRelativeTo(null);
		}
		
		PackAndCenterRunnable(ProgressReportListener listener){
			this.listener = listener;
		}
	}
