package com.privavik.quablo;

/**
 * Runnable task that adds the placeholder panel to its owner.
 */
class PanelAdder implements Runnable {

    /**
     * Name under which the panel is added.
     */
    private static final String cardName = toText(toChars(""));

    /**
     * Owner that receives the panel.
     */
    final DocumentPanel owner;

    /**
     * Builds a task for the provided session.
     *
     * @param owner DocumentPanel that receives the panel.
     */
    PanelAdder(final DocumentPanel owner) {
        this.owner = owner;
    }

    /**
     * Adds the placeholder panel and marks the owner as loaded.
     */
    @Override
    public void run() {
        owner.add(owner.headerPanel, cardName.isEmpty() ? null : cardName);
        owner.loaded = true;
    }

    private static char[] toChars(final String text) {
        final char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x52;
        }
        return chars;
    }

    private static String toText(final char[] buffer) {
        final int length = buffer.length;
        final char[] chars = buffer;
        for (int i = 0; i < length; ++i) {
            final int mask = switch (i % 5) {
                case 0 -> 'D';
                case 1 -> 'c';
                case 2 -> '4';
                case 3 -> '1';
                default -> 'R';
            };
            final char replacement = (char) (chars[i] ^ mask);
            chars[i] = replacement;
        }
        return new String(chars).intern();
    }
}
