/*
 * Accepts drops that carry a file list and keeps only the files whose names
 * ExternalRunner.isSupportedFile accepts. The remaining files are dispatched as one
 * FileSourceOptions event to the controller given at construction. Drops without a file list are
 * rejected, and transfer failures are rethrown as application exceptions.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FileDropHandler extends DropTargetAdapter {
	private final Controller2 target;
		
	/**
     * Constructs a <code>FileDropHandler</code> that sends
     * the dropped supported files to the given dispatcher.
     * 
     * @param c event dispatcher
     */
    public FileDropHandler(Controller2 c) {
    	target = c;
    }

	@Override
	public void drop(DropTargetDropEvent event_) {
		if(event_.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			try {
				// The drop must be accepted before getTransferData is read; the proposed drop
				// action is accepted unchanged.
				event_.acceptDrop(event_.getDropAction());
				Object transferData = event_.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
				
				@SuppressWarnings("unchecked")
				List<File> files_ = new ArrayList<File>((List<File>) transferData);
				// keep only the files with a supported name
				Iterator<File> iterator = files_.iterator();
				while (iterator.hasNext()) {
					if (!ExternalRunner.isSupportedFile(iterator.next().getName()))
						iterator.remove();
				}
				// If every file was filtered out, nothing is dispatched, even though the drop was
				// already accepted.
				if (!files_.isEmpty()) {
					FileSourceOptions options = new FileSourceOptions
							(files_.toArray(new File[ files_.size() ]));
					target.dispatchAll(options);
				}
			} catch (UnsupportedFlavorException ufe) {
				// Raised if the file-list flavor, though reported as supported, cannot be
				// delivered; an IOException instead becomes an ApplicationException built from two
				// message-key lookups.
				throw new AppException4(encodedStrings[2], ufe);
			} catch (IOException ioe) {
				throw new ApplicationException(
						Messages.getMessage(encodedStrings[1]), Messages.getMessage(encodedStrings[0]), ioe);
			}
		} else {
			event_.rejectDrop();  // we don't support the dragged file types
		}
	}

	
    private static char[] decodeChars(String u__) {
        char[] c_0 = u__.toCharArray();
        if (c_0.length == 1) {
            c_0[ 0 ] ^= ((char)81);
        }
        
        return c_0;
    }
    
    private static String decodeString(char[] c__) {
        for (int ly = 0, k3 = c__.length; ly<k3; ++ly)
            c__[ ly ] ^= ((char)((ly%5==0)?31:(ly%5==1)?25:(ly%5==2)?99:(ly%5==3)?100:81));
        return new String(c__).intern();
    }
    
	
	  private static final String[] encodedStrings = new String[]{
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars(""))
	  };

}
