/*
 * Runnable that shows a message dialog whose text is a localized label. The label key is built
 * once, at class initialization, by passing a literal through toChars and decodeChars. The stored
 * toolbar is not read by run.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

class ShowMessageRunnable implements Runnable {

	/**
	 * Computed once when the class is initialized; run only reads it, so repeated runs reuse the
	 * same interned string.
	 */
	private static final String strings = decodeChars(toChars(""));

	final MainToolBar context;
	
	@Override
	public void run() {
		// The key is resolved through Labels on every run, so the text follows the current label
		// set.
		UiHelper.showMessage(Labels.getLabel(strings));
	}

	ShowMessageRunnable(MainToolBar context) {
		this.context = context;
	}
	
	  /**
	   * Returns the literal's characters; only a one-character input is changed first, by XOR with
	   * '5'. Longer inputs pass through unchanged to decodeChars.
	   */
	  private static char[] toChars(String string){                                                                                             
		    char[] chars = string.toCharArray();                                                                                                  
		    if (chars.length == 1) {                                                                                                               
		      chars[0]=(char)(chars[0] ^ '5');                                                                                                      
		    }                                                                                                                                     
		    return chars;                                                                                                                         
		  }                                                                                                                                     
		  /**
		   * XORs each character in place with one of five keys chosen by its index mod 5, so
		   * indices 0, 5 and 10 share a key and index 4 uses the default branch. The array is
		   * changed in place, and the interned result lets equal keys share one String.
		   */
		  private static String decodeChars(char[] chars) {                                                                                         
		    for (int i = 0, l=chars.length; i<l; ++i){                                                                                            
		      switch(i%5){                                                                                                                          
		        case 0:                                                                                                                               
		          chars[i] = (char) (0166 ^ chars[i]); break;                                                                                             
		        case 1:                                                                                                                               
		          chars[i] = (char) (0153 ^ chars[i]); break;                                                                                             
		        case 2:                                                                                                                               
		          chars[i] = (char) (0100 ^ chars[i]); break;                                                                                             
		        case 3:                                                                                                                               
		          chars[i] = (char) (075 ^ chars[i]); break;                                                                                             
		        default:                                                                                                                              
		          chars[i] = (char) (065 ^ chars[i]);                                                                                                    
		      }                                                                                                                                     
		    }                                                                                                                                     
		    return new String(chars).intern();                                                                                                    
		  }                                      

}
