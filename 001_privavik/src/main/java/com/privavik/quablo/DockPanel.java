/*
 * Swing panel that shows a ResultTable inside a DataTablePanel and, when UiHelper.getFlagTwo() is
 * true, brings its docked view and the frame forward. The constructor registers two listeners on
 * the controller and sets a BorderLayout. setDockable must be called before showContent runs with
 * that flag on, because showContent reads the dockable.
 */
package com.privavik.quablo;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.DefaultDockable;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class DockPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	
	private DefaultDockable dockable;
	private final JFrame frame;
	Dockable secondaryDockable;
	
	private static final String placeholder = xorDecode(toXorChars(""));
	
	/**
	 * Convenience class constructor.
	 *
	 * @param controller The controller associated to the panel.
	 */
	public DockPanel(Controller2 controller, final JFrame frame) {
		super();
		// Read before the listeners are added; the write below stores this start value plus one,
		// so a flag of 2 becomes 3.
		int count = DataTablePanel.flag;
		
		this.frame = frame;

		controller.addListener(new RefreshListener9(this, null));
		controller.addListener(new CaretSyncHandler(this));

		initLayout();

		// bump the shared counter only once it is already active
		if (NamedValue2.counter != 0) {
			count++;
			DataTablePanel.flag = count;
		}
	}
	
	/**
	 * Shows the given content.
	 * 
	 * @param content The document contents.
	 */
	public void showContent(ResultTable content) {
		// Removing first means each call replaces whatever was shown, leaving one DataTablePanel
		// in the panel.
		removeAll();
		
		add(new DataTablePanel(content));
		updateUI();

		if (UiHelper.getFlagTwo()) {
			// An undocked view is docked left and only raised when DataTablePanel.flag is nonzero;
			// an already docked view is always raised.
			if( dockable.getDockParent()==null )
			{
				DockLayout.dockLeftDefault( dockable );
				if( DataTablePanel.flag != 0 )
				{
					dockable.getDockParent().setFrontDockable(  dockable );
				}
			}
			else
			{
				dockable.getDockParent().setFrontDockable(  dockable );
			}
			if( this.secondaryDockable != null )
			{
				if( this.secondaryDockable.getDockParent() != null )
				{
				this.secondaryDockable.getDockParent().setFrontDockable(  this.secondaryDockable );
				}				
			}
			frame.toFront();

		}

	}

	public void setDockable(DefaultDockable dockable) {
		this.dockable = dockable;
	}
	
	/**
	 * Removes the shown content.
	 */
	final void clearContent() {
		removeAll();

		updateUI();
	}

	private void initLayout() {
		setLayout(new BorderLayout());
	}

	private static char[] toXorChars(String encoded) {
		char[] enc = encoded.toCharArray();
		if (enc.length == 1) {
			enc[0] ^= 0x56;
		}
		return enc;
	}

	private static String xorDecode(char[] enc) {
		char[] key = { 37, 53, 108, 1, 86 };
		for (int i = 0; i < enc.length; i++) {
			enc[i] = (char) (enc[i] ^ key[i % 5]);
		}
		return new String(enc).intern();
	}

}
