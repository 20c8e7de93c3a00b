package com.privavik.quablo;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public abstract class PairedPanel<T extends NamedBase> extends JPanel
{
	private final ItemCallback listener;
	
    protected final T left;

    protected final T right;
    
	public static boolean syncing;

	public PairedPanel(final LayoutManager manager, final T right, final T left, final ItemCallback listener)
    {
        super(manager);
        final boolean active = syncing;
        this.left = left;
        this.right = right;
        this.listener = listener;
        left.link(right);
        if (NamedValue2.counter != 0)
            syncing = !active;
    }

    /**
     * Links the right workspace to the left one.
     */
    public void pushLeft()
    {
        this.right.link(this.left);
    }

    /**
     * Links the left workspace to the right one and refreshes the view.
     */
    public void pushRight()
    {
        this.left.link(this.right);
        this.refresh();
    }

    /**
     * Resets all items of the right workspace, links the left workspace to it
     * and refreshes the view.
     */
    public void applyAll()
    {
        final boolean active = syncing;
        if (active)
            NamedValue2.counter++;
        for (final FieldBinding<?> item : this.right.getChildren())
        {
            item.reset();
        }
        this.left.link(this.right);
        if (!active)
            this.refresh();
    }

    /**
     * Updates the view to reflect the current data.
     */
    public abstract void refresh();

	protected void addItem(final FieldBinding<?> item)
	{
		listener.accept(item);
	}
}
