/*
 * Abstract dialog base that stores a holder of a named source for its subclasses and takes its
 * title from a label whose key is rebuilt from a masked constant. The key passes through unmask
 * and then decode once, at class load, and the constructor gives the looked-up label to the
 * superclass before storing the model.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

/**
 * Base panel that keeps a model.
 *
 * 
 */
abstract class AbstractDocumentPanel extends AbstractSupportDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * The model.
	 */
    final Holder<NamedSource> model;

    private static final String LABEL_KEY = decode(unmask(""));

    /**
     * Constructor.
     *
     * @param model the model
     */
    protected AbstractDocumentPanel(final Holder<NamedSource> model) {
        super(Labels.getLabel(LABEL_KEY));
        this.model = model;
    }

    /**
     * First decoding step of a string constant.
     */
    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        // Only a one-character input gets this extra XOR; input of any other length reaches decode
        // unchanged.
        if (chars.length == 1) {
            chars[0] ^= 0x2a;
        }
        return chars;
    }

    /**
     * Second decoding step of a string constant.
     */
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Keys repeat every five positions, so index 7 takes 7 % 5 = 2, which gives key 33.
            switch (i % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 33;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 42;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
