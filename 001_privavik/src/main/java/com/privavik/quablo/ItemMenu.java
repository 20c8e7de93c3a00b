/*
 * A JMenu subclass that adds no fields or behaviour of its own.
 */
package com.privavik.quablo;

import javax.swing.JMenu;

public class ItemMenu extends JMenu {
}
