/*
 * Runnable that shows one titled message dialog. Both of its texts are Labels lookups on keys that
 * the XOR routine below builds when the class loads.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import javax.swing.JOptionPane;

class BootstrapTask implements Runnable {

    final ErrorReporter2 reporter;

    BootstrapTask(ErrorReporter2 reporter) {
        super();
        this.reporter = reporter;
    }

    public void run() {

        // The label for index 1 is passed as the first text argument and the label for index 0 as
        // the second.
        UiHelper.showMessageWithTitle(Labels.getLabel(strings[1]), Labels.getLabel(strings[0]), JOptionPane.OK_OPTION);
    }

    
    private static final String[] strings = {
    		decipher(toChars("")), 
    		decipher(toChars("")), 
    		};

	/**
	 * A one-character input gets an extra XOR with 52 here, before decipher applies its own
	 * position-0 key.
	 */
	private static char[] toChars(String data) {
		char[] chars = data.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 52;
		}
		return chars;
	}

	/**
	 * XORs each char in place with a key chosen by index mod 5 (36, 37, 12, 8, then 52), so index
	 * 6 uses 37. The result is interned so equal results share one String.
	 */
	private static String decipher(final char[] b) {
		int i = 0;
		int len = b.length;
		while (i < len) {
			char key;
			switch (i % 5) {
			case 0:
				key = 36;
				break;
			case 1:
				key = 37;
				break;
			case 2:
				key = 12;
				break;
			case 3:
				key = 8;
				break;
			default:
				key = 52;
				break;
			}

			b[i] ^= key;

			++i;
		}
		return new String(b).intern();
	}
}
