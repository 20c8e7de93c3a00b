/*
 * Event visitor for the workspace panel that handles two events. For a batch result, it opens a
 * single file with the desktop's default application, lists several files in the workspace, or
 * raises an error that names the files. For an integer value, it takes the dock chosen in the
 * selector, pushes its paired panel, and saves that dock and the checkbox state as preferences.
 * The preference key, separator and label keys come from strings built once at class
 * initialization.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;

import lombok.SneakyThrows;

final class FileOpenHandler extends NullEventVisitor {

	final WorkspacePanel workspace;

	@Override
	public void handle(BatchResult statusEvent) {
		// A null list is ignored, and an empty list matches no branch, so nothing happens.
		List<File> recent = statusEvent.getFiles();
		if( recent!=null ){
			// reportFiles always ends by throwing, so on a platform without Desktop support
			// handling stops here.
			if( !Desktop.isDesktopSupported() )
				reportFiles(recent);
			// Exactly one file is opened directly; if that fails with IOException, the error
			// report is thrown instead.
			if( recent.size()==1 )
				try {
					Desktop.getDesktop().open( recent.get(0) );
					return;
				} catch (IOException e) {
					reportFiles(recent);
				}
			// With two or more files, the list is shown in the workspace rather than opened.
			if( recent.size()>1 )
				workspace.showRecentFiles( recent );
		}
	}
		
	FileOpenHandler(WorkspacePanel workspace) {
		super();
		this.workspace = workspace;
	}

	@Override
	public void handle(IntegerValue statusEvent) {
		// The selected item is used as the name key into both maps; nothing is saved unless a dock
		// is registered under it.
		PdfWorkspace activeDock = workspace.dockablesByName.get(workspace.selector.getSelectedItem());
		if( activeDock!=null  ){
			PairedPanel panel = workspace.panelsByName.get(workspace.selector.getSelectedItem());
			if( panel!=null )
				panel.pushRight();
			// strings[0] is the preference key under which the encoded dock is stored.
			PreferenceStore.saveEntry(strings[0], PreferenceStore.encodeItem(activeDock));
			PreferenceStore.setEnabled(workspace.checkBox.isSelected());
		}
	}


	/**
	 * Built at class initialization; by their use, index 0 is a preference key, 1 a separator, and
	 * 2 and 3 are label keys for the error dialog.
	 */
	private static final String[] strings = {
		FileOpenHandler.decodeChars(FileOpenHandler.toChars("")), FileOpenHandler.decodeChars(FileOpenHandler.toChars("")), 
		FileOpenHandler.decodeChars(FileOpenHandler.toChars("")), decodeChars(toChars(""))
	};

	@SneakyThrows
	private void reportFiles(List<File> files) {
		// The separator both opens the list and follows each path, so files a and b give
		// separator, a, separator, b, separator.
		StringBuilder fails = new StringBuilder(strings[1]);
		for(File f : files){
			fails.append(f.getAbsolutePath());
			fails.append(strings[1]);
		}
		// The joined path list fills placeholder {0} of the localized message.
		String format = MessageFormat.format(Labels.getLabel(strings[3]), fails.toString());
		String title = Labels.getLabel(strings[2]);
		throw new ApplicationException(format,title);
	}	
	
	
	  /**
	   * Returns the literal's characters; only a one-character input is changed first, by XOR with
	   * '5'.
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
		   * indices 0, 5 and 10 share a key and index 4 uses the default branch; the result is
		   * interned.
		   */
		  private static String decodeChars(char[] chars) {                                                                                         
		    for (int i = 0, l=chars.length; i<l; ++i){                                                                                            
		      switch(i%5){                                                                                                                          
		        case 0:                                                                                                                               
		          chars[i] = (char) (070 ^ chars[i]); break;                                                                                             
		        case 1:                                                                                                                               
		          chars[i] = (char) (024 ^ chars[i]); break;                                                                                             
		        case 2:                                                                                                                               
		          chars[i] = (char) (060 ^ chars[i]); break;                                                                                             
		        case 3:                                                                                                                               
		          chars[i] = (char) (024 ^ chars[i]); break;                                                                                             
		        default:                                                                                                                              
		          chars[i] = (char) (065 ^ chars[i]);                                                                                                    
		      }                                                                                                                                     
		    }                                                                                                                                     
		    return new String(chars).intern();                                                                                                    
		  }                     	
}
