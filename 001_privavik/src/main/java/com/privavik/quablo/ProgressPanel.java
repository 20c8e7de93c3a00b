/*
 * Swing panel that shows a task's progress as a title line, a progress bar and a remaining-time
 * line. addPoint only queues a ProgressTask on the event thread through
 * SwingUtilities.invokeLater. refreshDisplay updates the bar and both labels, and repacks an
 * enclosing JDialog the panel has outgrown. createPanel builds the labels; until then
 * refreshDisplay skips each null label and the repack, so earlier updates touch only the bar.
 * Texts come from labelTexts, most of them looked up through Labels.getLabel.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Progress Bar Panel.
 *
 */
public final class ProgressPanel<T> extends AbstractReporter<T> {

    private JLabel titleLabel;

    private final JProgressBar progressBar = new JProgressBar();

    private JLabel etaLabel;

    private JPanel contentPanel;

    /**
     * Filled at class load before the static block below, since static initializers run in textual
     * order.
     */
    private static final String[] labelTexts = {

            decryptString(toMaskedChars("")), decryptString(toMaskedChars("")), decryptString(toMaskedChars("")),
            decryptString(toMaskedChars("")),
            decryptString(toMaskedChars("")),
            decryptString(toMaskedChars("")), decryptString(toMaskedChars("")),
            decryptString(toMaskedChars("")), decryptString(toMaskedChars(""))};

    static {

        // A static block may assign a field declared further down; title is set once and placed
        // into each title line.
        title = Labels.getLabel(decryptString(toMaskedChars("")));
    }

    private static final String title;

    /**
     * Counts refreshDisplay calls; the remaining-time line is first written on the second call.
     */
    private int updateCount;

    /**
     * Constructor for ProgressPanel.
     */
    public ProgressPanel() {
        progressBar.setStringPainted(true);
        progressBar.setForeground(UiHelper.accentColor);
    }

    /**
     * Returns the panel.
     *
     * @return JComponent
     */
    public JComponent createPanel() {
        // Three equal rows in this order: title label, centred progress bar, remaining-time label.
        contentPanel = new JPanel(new GridLayout(3, 1));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

        titleLabel = new JLabel();
        // The label text is passed as the layout constraint only when it is non-empty; otherwise
        // null is passed.
        contentPanel.add(titleLabel, labelTexts[6].isEmpty() ? null : labelTexts[6]);

        final JPanel progressPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

        progressPanel.add(progressBar);
        contentPanel.add(progressPanel);
        etaLabel = new JLabel(Labels.getLabel(labelTexts[7]));

        contentPanel.add(etaLabel, labelTexts[8].isEmpty() ? null : labelTexts[8]);

        return contentPanel;
    }

    @Override
    public void addPoint(final T key, final int done, final int total, final double started, final double now) {
        SwingUtilities.invokeLater(new ProgressTask(this, key, done, total, started, now));
    }

    @Override
    public void render() {
        super.render();
    }

    /**
     * Takes the difference plus one, truncated to int. Above 60 the value is divided by 60 and
     * labelTexts[3] is the unit, unless FileImportController.mode is non-zero, which keeps
     * labelTexts[4] as for 60 or less. Example: a difference of 150.4 gives 151, then 2.
     */
    private String formatRemaining(final double created, final double now) {
        String unit;
        int remaining = (int) (((now - created) + 1) / 1);
        if (remaining > 60) {
            unit = Labels.getLabel(labelTexts[3]);
            remaining /= 60;
            if (FileImportController.mode != 0) {
                unit = Labels.getLabel(labelTexts[4]);
            }
        }
        else {
            unit = Labels.getLabel(labelTexts[4]);
        }

        return MessageFormat.format(Labels.getLabel(labelTexts[5]), Integer.valueOf(remaining), unit);
    }

    /**
     * The caller's total and rate reach formatRemaining as its created and now. The bar leaves
     * indeterminate mode whenever it is in it, and also on each of the first two calls.
     */
    void refreshDisplay(final T value, final int success, final int target, final double total, final double rate) {
        ++updateCount;
        if (progressBar.isIndeterminate() || (updateCount < 3)) {

            progressBar.setIndeterminate(false);
        }

        progressBar.setMaximum(target);
        progressBar.setValue(success);

        progressBar.updateUI();

        if (titleLabel != null) {
            if ((value != null) && (value.toString() != null)) {
                String code = value.toString();
                // Only the part after the last File.separator is shown, so where the separator is
                // '/' the value a/b/c.txt shows as c.txt.
                final int pos = code.lastIndexOf(File.separator);
                if (pos != -1) {
                    code = code.substring(pos + 1);
                }
                titleLabel.setText(new StringBuilder(labelTexts[0]).append(title).append(labelTexts[1])
                        .append(code).append(labelTexts[2]).toString());
            }
        }

        if (etaLabel != null && updateCount >= 2) {
            etaLabel.setText(formatRemaining(total, rate));
        }
        if (contentPanel != null) {
            contentPanel.updateUI();
            final Container ancestor = progressBar.getTopLevelAncestor();
            // Repacks and recentres the dialog only when the panel has grown wider than it, so
            // narrower text never shrinks the window.
            if (ancestor instanceof JDialog && contentPanel.getWidth() > ancestor.getWidth()) {
                ((JDialog) ancestor).pack();
                ((JDialog) ancestor).setLocationRelativeTo(null);
            }
        }
    }

    /**
     * Only a one-character input is changed here, by XOR with a fixed key; other input is returned
     * as is.
     */
    private static char[] toMaskedChars(final String rawStr) {

        final char[] chars = rawStr.toCharArray();
        if (chars.length == 1)
            chars[0] = (char) (chars[0] ^ 21);
        return chars;
    }

    /**
     * XORs each character in place with one of five keys chosen by its index modulo 5, then
     * interns the result.
     */
    private static String decryptString(final char[] chars) {

        for (int i = 0, length = chars.length; i < length; ++i) {
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 23 : i % 5 == 1 ? 126 : i % 5 == 2 ? 57 : i % 5 == 3 ? 104 : 21));
        }
        return new String(chars).intern();
    }
}
