package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Jumps to the page number typed into the page field, or restores the field
 * when the number is invalid.
 */
final class PageJumpListener implements ActionListener {
	
	final MenuOwner owner;
	
 	/**
	  * Instantiates a new page jump listener.
	  *
	  * @param panelOwner the panel owner
	  */
	 private PageJumpListener(MenuOwner panelOwner) {
        owner = panelOwner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            int int_index = Integer.parseInt(owner.pageField.getText());
            if (int_index > 0 && int_index <= owner.currentPage) {
                owner.eventBus.dispatchAll(new IndexedReportViewEvent(owner.controller.getDocument(), int_index - 1));
                if (ControlFlags.state == 0) {
                    return;
                }
            }
            owner.pageField.setText(Integer.toString(owner.totalPages + 1));
        } catch (NumberFormatException ex) {
            owner.pageField.setText(Integer.toString(owner.totalPages + 1));
        }
    }

    PageJumpListener(MenuOwner owner, PageJumpListener pagejumplistener) {
        this(owner);
    }
}
