/*
 * Base for cursors that walk the GraphNode values of a NodeStore. Subclasses supply hasNext and
 * next, and the graph field holds the store they read from. Removal is refused: remove always
 * throws IllegalArgumentException with a fixed message built when the class loads.
 */
package com.privavik;

public abstract class EdgeIteratorBase<NV, AT>
		implements ObjectCursor<GraphNode<NV,AT>> {
	
	private static final String removeMessage =
		"" + decode(toChars(""));

	public static int flag;
	
	/**
	 * @param graph the iterated graph
	 */
	public EdgeIteratorBase(NodeStore<NV, AT> graph) {
		super();
		this.graph = graph;
	}
	
	/**
	 * Assigned by the constructor; it is not final, so subclasses and classes in the package can
	 * replace it.
	 */
	protected NodeStore<NV, AT> graph;
	
	/**
	 * Returns {@code true} if another node is available.
	 */
	@Override
	public abstract boolean hasNext();
	/**
	 * Returns the next node.
	 */
	@Override
	public abstract GraphNode<NV, AT> next();
	/**
	 * @throws IllegalArgumentException always, removal is not supported
	 */
	@Override
	public final void remove() {
		throw new IllegalArgumentException(
				removeMessage);
	}
	
	/**
	 * A one-character input is XORed once before decode runs, using the mask that decode applies
	 * at every fifth position starting from index 4.
	 */
	private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if(chars.length == 1)
            chars[0] ^= 0x31;
        return chars;
    }

    /**
     * Changes the array in place, XORing each char with one of five masks picked by its index mod
     * 5, then interns the resulting string so equal results share one instance.
     */
    private static String decode(char... chars) {
        int length = chars.length;
        for(int i = 0;  i < length; i++) {
        	char[] arr = chars;
            int j = i;
            char c = arr[j];
            switch(i % 5) {
            case 0:
            	arr[j] = (char) (c ^ 0x47);	
            	break;
            case 1:
            	arr[j] = (char) (c ^ 0x2F);	
            	break;
            case 2:
            	arr[j] = (char) (c ^ 0x08);	
            	break;
            case 3:
            	arr[j] = (char) (c ^ 0x65);	
            	break;
            default:
            	arr[j] = (char) (c ^ 0x31);	
            	break;
            }
        }
        return new String(chars).intern();
    }
}
