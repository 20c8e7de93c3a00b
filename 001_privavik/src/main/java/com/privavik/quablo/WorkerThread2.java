/*
 * Named thread that initialises a PdfLibraryHandle, calls PdfPageTools.awaitBarrier with its own
 * name, shuts the handle down, and calls awaitBarrier again. The second call sits in finally, so
 * it runs even when shutdown throws. Such an exception is printed to standard error as a looked-up
 * message followed by its stack trace.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

final class WorkerThread2 extends Thread {

    private final PdfLibraryHandle worker = new PdfLibraryHandle();

    WorkerThread2() {

        // strings[1] is ready here because static fields initialise before any constructor; the
        // same value names the barrier.
        super(strings[1]);
    }

    public void run() {

        // Called outside the try, so an exception here ends the thread before either barrier call.
        worker.initialize(null);

        PdfPageTools.awaitBarrier(strings[1]);

        try {
        	
        	worker.shutdown();
        	
        } catch (Exception e) {

            System.err.println(Messages.getMessage(strings[0]));
            
            e.printStackTrace(System.err);
        } finally {

            PdfPageTools.awaitBarrier(strings[1]);
        }
    }
    
    private static final String[] strings = {
    		
        	decipher(toChars("")), 
        		decipher(toChars(""))
    };
    
  	private static char[] toChars(String data) {
  		char[] chars = data.toCharArray();
  		if (chars.length == 1) {
  			chars[0] ^= 48;
  		}
  		return chars;
  	}

  	/**
  	 * Keys by index mod 5 are 67, 63, 23, 112, then 48; a one-character input first gets an extra
  	 * XOR with 48.
  	 */
  	private static String decipher(final char[] b) {
  		int i = 0;
  		int len = b.length;
  		while (i < len) {
  			char key;
  			switch (i % 5) {
  			case 0:
  				key = 67;
  				break;
  			case 1:
  				key = 63;
  				break;
  			case 2:
  				key = 23;
  				break;
  			case 3:
  				key = 112;
  				break;
  			default:
  				key = 48;
  				break;
  			}

  			b[i] ^= key;

  			++i;
  		}
  		return new String(b).intern();
  	}
}
