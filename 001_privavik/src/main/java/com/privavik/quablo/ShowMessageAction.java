/*
 * On click, adds the panel's item to its host's manager, but only once the panel is ready.
 * Otherwise it throws an ApplicationException whose two texts come from message keys, and nothing
 * is added.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowMessageAction implements ActionListener {
	final ExportPanel panel;

	ShowMessageAction(ExportPanel target) {
		panel = target;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		if (!panel.ready) {
			throw new ApplicationException(
					Messages.getMessage(encodedStrings[1]),
					Messages.getMessage(encodedStrings[0]));
		}
		// panel.ready, item and host are read directly at click time, so they must be set before
		// the button is used.
		panel.host.getManager().addItem(panel.item);
	}
	
	  private static char[] decodeChars(String u__) {
	        char[] c_0 = u__.toCharArray();
	        if (c_0.length == 1) {
	            c_0[ 0 ] ^= ((char)92);
	        }
	        
	        return c_0;
	    }
	    
	    private static String decodeString(char[] c__) {
	        for (int ly = 0, k3 = c__.length; ly<k3; ++ly)
	            c__[ ly ] ^= ((char)((ly%5==0)?34:(ly%5==1)?126:(ly%5==2)?102:(ly%5==3)?52:92));
	        return new String(c__).intern();
	    }
	
	private static final String[] encodedStrings = new String[]{
		decodeString(decodeChars("")),
		decodeString(decodeChars(""))
	};
}
