/*
 * Applies application events to the main window. Text messages are shown in a titled dialog, and
 * the dirty flag follows each ValueEvent. The menu bar is disabled on a TextFilterSpec and
 * re-enabled on a CompletionEvent. Non-blank task messages are queued into this listener's own
 * TaskListPanel, and a batch result either throws its collected errors or shows the resulting
 * documents.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import javax.swing.SwingUtilities;

final class ProjectEventListener  extends NullEventVisitor {
	
	final MainController window;
	private static final String encodedStrings = decodeString(decodeChars(""));
	
	private final TaskListPanel messageBuffer = new TaskListPanel();
   

	private ProjectEventListener(MainController window_) {
		window = window_;
	}
	
	@Override
	public void handle(TextMessage event) {
		UiHelper.showMessageWithTitle(event.getValue(), Messages.getMessage(encodedStrings), 0);
	}
	
	@Override
	public void handle(ValueEvent event) {
		// dirty later decides whether showDocumentDialog also opens the separate report dialog.
		window.dirty = event.isPersistent();
	}
	
	@Override
	public void handle(TextFilterSpec event) {
		super.handle(event);
		window.menuBar.setEnabled(false);
		String message = event.getValue();
		// A blank message still disables the menu bar but is not queued, and getValue must not
		// return null here.
		if (!message.trim().isEmpty()) {
			messageBuffer.addTask(message, event.getFormat());
			SwingUtilities.invokeLater(new VisibilityTask( this ));
		}
	}
	
	@Override
	public void handle(CompletionEvent event) {
		window.menuBar.setEnabled(true);
	}
	
	@Override
	public void handle(BatchResult event) {
		ErrorCollector errors = event.getValue();
		// Any collected error aborts with a PageLoadException, so no results are shown.
		if (!errors.isEmpty())
			throw new PageLoadException(errors);

		showDocumentDialog(event);
	}
	
	@Override
	public void handle(BooleanEvent event) {
		if (event.getValue().booleanValue()) 
			window.updateLater();
	}
	
	private void showDocumentDialog(BatchResult event) {
		ResultTable documents_ = event.getOptions();
		// Non-empty results always go to the report panel; the extra dialog, centred on the
		// window, opens only when dirty is set.
		if (documents_!=null && !documents_.isEmpty()) {
			window.reportPanel.showContent(documents_);
			if (window.dirty) {
				DataTablePanel ts_ = new DataTablePanel(documents_);
				ReportDialog dialog_ = new ReportDialog(ts_);
				dialog_.pack();
				UiHelper.centerOnFrame(dialog_, window);
				dialog_.setVisible(true);
			}
		}
	}
	
	static TaskListPanel _access$0(ProjectEventListener x_) {
		return x_.messageBuffer;
	}

	
	//Compiler-generated code
	ProjectEventListener(MainController window_, ProjectEventListener x_0) {
		this(window_);
	}
	

	
    /**
     * Decodes strings.
     * @param s encoded string
     * @return char array
     */
    private static char[] decodeChars(String s) {
        char[] c = s.toCharArray();
        if (c.length == 1) {
            c[ 0 ] ^= ((char)4);
        }
        
        return c;        
    }
    
    /**
     * Decodes strings.
     * @param c char array
     * @return string
     */
    private static String decodeString(char[] c) {
        for (int ly = 0, k3 = c.length; ly < k3; ++ly)
            c[ ly ] ^= ((char)((ly%5==0)?121:(ly%5==1)?68:(ly%5==2)?80:(ly%5==3)?10:4));
        return new String(c).intern();
    }
	
	
}
