package com.privavik.quablo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JEditorPane;

/**
 * Property listener applied to an editor pane.
 */
class EditorContentListener implements PropertyChangeListener {

    /**
     * Name of the property to observe.
     */
    private static final String propertyName = toText(toChars(""));
    /**
     * Component to update once the property changed.
     */
    private final JEditorPane editorPane;
    /**
     * Text applied when the property changes.
     */
    private final String finalContents;
    /**
     * Listener owner.
     */
    final AboutDialog owner;

    /**
     * Creates a listener that resets the editor contents when the observed property changes.
     *
     * @param owner         Owner of the listener.
     * @param editorPane    Target editor pane.
     * @param finalContents Text written into the editor pane.
     */
    EditorContentListener(final AboutDialog owner, final JEditorPane editorPane, final String finalContents) {
        this.owner = owner;
        this.editorPane = editorPane;
        this.finalContents = finalContents;
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        /*
         * React only to the observed property.
         */
        if (evt.getPropertyName().equals(propertyName)) {
            editorPane.setText(finalContents);
            editorPane.setCaretPosition(0);
        }
    }

    private static char[] toChars(final String text) {
        final char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x3b;
        }
        return chars;
    }

    private static String toText(final char[] buffer) {
        final int length = buffer.length;
        final char[] chars = buffer;
        for (int i = 0; i < length; ++i) {
            final int mask = switch (i % 5) {
                case 0 -> ')';
                case 1 -> 'a';
                case 2 -> 'h';
                case 3 -> 'a';
                default -> ';';
            };
            final char replacement = (char) (chars[i] ^ mask);
            chars[i] = replacement;
        }
        return new String(chars).intern();
    }
}
