/*
 * Appends a fixed text to a shared StringBuilder on each reset except the first; isDone turns true
 * once that first reset has disarmed the guard.
 */
package com.privavik;

final class AppendOnceAction extends OneShotGuard implements Action2 {
    AppendOnceAction(StringBuilder sb, String s) {
        this.builder = sb;
        this.text = s;
    }

    public void reset() {
        boolean doIt = this.skipFirst();
        if (doIt) {
            builder.append(text);
        }
    }

    public boolean isDone() {
        return !isArmed();
    }

    private final String text;
    private final StringBuilder builder;
}
