/*
 * Action listener that asks the desktop to open one fixed file whose path is built at class load.
 * It returns without effect when java.awt.Desktop is unsupported. If opening fails with
 * IOException or IllegalArgumentException, it throws an ApplicationException built from a label
 * followed by the file's absolute path, plus a second label.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

class OpenFileAction implements ActionListener {

    final ZoomOwner owner;
    
    OpenFileAction(ZoomOwner owner) {

        super();
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {

        // Checked first because Desktop.getDesktop throws UnsupportedOperationException where
        // desktop support is missing.
        if (!Desktop.isDesktopSupported()) {
            return;
        }

        // A relative path resolves against the working directory, and the error message shows that
        // resolved form.
        final File file = new File(strings[2]);
        try {
			Desktop.getDesktop().open(file);
		} catch (IOException e1) {
			
			String message = Labels.getLabel(strings[1]) + file.getAbsolutePath();
			
			ApplicationException ex = new ApplicationException(message, Labels.getLabel(strings[0]));
			
			// actionPerformed declares no checked exceptions, so ApplicationException leaves it as
			// an unchecked exception.
			throw ex;
		} catch (IllegalArgumentException e2) {
			
			// Desktop.open throws IllegalArgumentException when the file does not exist; that case
			// gets the same two labels as the IOException case.
			String message = Labels.getLabel(strings[1]) + file.getAbsolutePath();
			
			ApplicationException ex = new ApplicationException(message, Labels.getLabel(strings[0]));
		
			throw ex;
		}
    }
    
    
    private static final String[] strings = {
    		
    		decipher(toChars("")), 
    		decipher(toChars("")), 
    		decipher(toChars("")), 
    		};

	private static char[] toChars(String data) {
		char[] chars = data.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 52;
		}
		return chars;
	}

	/**
	 * Keys by index mod 5 are 115, 114, 116, 56, then 52; a one-character input first gets an
	 * extra XOR with 52.
	 */
	private static String decipher(final char[] b) {
		int i = 0;
		int len = b.length;
		while (i < len) {
			char key;
			switch (i % 5) {
			case 0:
				key = 115;
				break;
			case 1:
				key = 114;
				break;
			case 2:
				key = 116;
				break;
			case 3:
				key = 56;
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
