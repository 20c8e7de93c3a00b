/*
 * A Swing tree node that pairs a label with book icons loaded once at construction: getIcon always
 * gives the closed icon, getRolloverIcon the open one, and getDisabledIcon whatever setIcon stored
 * last, starting as the closed icon.
 */
package com.privavik.quablo;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node shown with an open or closed book icon.
 */
public final class BookTreeNode extends DefaultMutableTreeNode implements IconHolder
{
	private static final long serialVersionUID = 7653915625752776322L;

	private String text;
	private final Icon openIcon;
	private final Icon closedIcon;
	/**
	 * The only icon that setIcon changes; getIcon and getRolloverIcon ignore it.
	 */
	private Icon currentIcon;

	public BookTreeNode(final String name)
	{
		this.text = name;
		this.openIcon = IconLoader.loadIcon(IconId.BOOK_OPENED);
		this.closedIcon = IconLoader.loadIcon(IconId.BOOK_CLOSED);
		this.currentIcon = this.closedIcon;
	}

	@Override
	public Icon getIcon()
	{
		return this.closedIcon;
	}

	@Override
	public Icon getDisabledIcon()
	{
		return this.currentIcon;
	}

	@Override
	public Icon getRolloverIcon()
	{
		return this.openIcon;
	}

	@Override
	public void setIcon(final Icon icon)
	{
		this.currentIcon = icon;
	}

	@Override
	public void setText(final String name)
	{
		this.text = name;
	}

	@Override
	public String toString()
   	{
		return this.text;
    }
}
