/*
 * Puts the panel's page view into its scroll pane, adds the scroll pane to the panel and sets the
 * page toolbar label to a prefix followed by the cached count.
 */
package com.privavik.quablo;

class ViewportLayoutTask implements Runnable {

	final DocumentPanel panel;
	/**
	 * Both labels are built once at class load by passing literals through toCharBuffer and then
	 * decipher.
	 */
	private static final String[] labels = new String[]{decipher(toCharBuffer("")), decipher(toCharBuffer(""))};

	ViewportLayoutTask(DocumentPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		this.panel.scrollPane.setViewportView(this.panel.pageView);
		// An empty second label makes this add the scroll pane with a null constraint.
		this.panel.add(this.panel.scrollPane, labels[1].isEmpty() ? null : labels[1]);
		this.panel.pageToolBar.setPageLabelText(new StringBuilder(labels[0]).append(this.panel.cachedCount).toString());
	}

    private static char[] toCharBuffer(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0x4);
        }
        return chars;
    }

    private static String decipher(char[] buffer) {
        for (int j = 0; j < (buffer.length); j++) {
            buffer[j] = (char) (buffer[j] ^ (switch (j % 5) {
                case 0: yield 8;
                case 1: yield 112;
                case 2: yield 105;
                case 3: yield 73;
                default: yield 4;
            }));
        }
        // The in-place transformed buffer is returned as an interned string.
        return new String(buffer).intern();
    }
}
