package com.privavik.quablo;

class PackAndCenterRunnable implements Runnable {
		
		final ProgressReportListener listener;
		
		@Override
		public void run() {
			
			listener.dialog.pack();
			listener.dialog.setLocationRelativeTo(null);
		}
		
		PackAndCenterRunnable(ProgressReportListener listener){
			this.listener = listener;
		}
	}
