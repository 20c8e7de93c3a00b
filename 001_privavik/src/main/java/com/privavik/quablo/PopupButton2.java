/*
 * Arrow button placed with another button, whose subclasses supply the popup menu. A single
 * ToggleButtonSync listens to both buttons' models, and ButtonActionListener2 handles clicks on
 * the arrow.
 */
package com.privavik.quablo;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

public abstract class PopupButton2
        extends JButton {

  private final JButton owner;

  public PopupButton2(JButton owner, int itemHeight) {
    super(
        new ChevronIcon(itemHeight));
    this.owner=owner;
    this.setFocusable(false);
    ToggleButtonSync sync=new ToggleButtonSync(
        owner, this, (ChevronIcon)this.getIcon());
    owner.getModel().addChangeListener(sync);
    this.getModel().addChangeListener(sync);
    this.addActionListener(new ButtonActionListener2(this));
  }

  protected abstract JPopupMenu createPopupMenu();

  public final void showPopup() {
    // A new menu is built on each call.
    JPopupMenu popup=createPopupMenu();
    // A y of the owner's height puts the menu's top at the owner's bottom edge, so it opens under
    // the owner, not under this arrow.
    popup.show(owner, 0, owner.getHeight());
  }
}
