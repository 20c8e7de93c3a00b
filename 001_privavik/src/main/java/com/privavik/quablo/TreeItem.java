package com.privavik.quablo;

import java.util.List;

import javax.swing.Icon;

/**
 * TreeItem is a <code>Object</code> that represents a
 * data record of an
 * item in a <code>JTree</code>.
 */
public interface TreeItem {
    /**
     * Examine whether this <code>TreeItem</code> is able to accept a <code>TreeItem</code>.
     *
     * @param item a <code>TreeItem</code> value
     * @return a <code>boolean</code> value
     */
    public boolean canAccept(TreeItem item);

    /**
     * <p>Get the current icon of this <code>TreeItem</code>.</p>
     *
     * @return The current icon of this <code>TreeItem</code>.
     */
    public Icon getIcon();

    /**
     * <p>Gets the name for the given <code>FieldBinding</code>.</p>
     *
     * @return <p>The name.</p>
     */
    public String getNameFor(FieldBinding<?> field);

    /**
     * <p>Get the <code>FieldBinding</code> represented by the given
     * <code>String</code>.</p>
     *
     * @param modelContainer The <code>String</code> that must be represented.
     * @return <p>The representing <code>FieldBinding</code>.</p>
     */
    public FieldBinding<?> findItem(String modelContainer);

    /**
     * Returns the value stored at this node.
     *
     * @return the Object stored at this node
     */
    public Object getValue3();

    public List<FieldBinding<?>> getChildren();

    /**
     * Refresh the data presented
     */
    void refresh();

    String getName2();

    void setName(String name);
}
