/*
 * Error dialog that summarises a chain of ApplicationExceptions and lists each distinct one as a
 * pair of HTML labels, its message with a warning icon and its context with a guide icon.
 * isReportable builds the summary and the scrolling list and returns whether the error should be
 * reported. When constructed with idx above zero, the title is replaced by a count message and a
 * checkbox is added; closing the dialog with that box ticked calls proceed before dismiss. When
 * ErrorReporter.testMode is true, the loops do not iterate and the summary checks do not stop
 * early.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.commons.lang.StringEscapeUtils;
import org.jdesktop.swingx.VerticalLayout;

final class ErrorDialog2 extends ExceptionDialog {

    private JCheckBox optionCheckBox;
    /**
     * The -1 initializer runs only after the superclass constructor returns; the constructor then
     * sets the real value.
     */
    private int count = -1;
    /**
     * No field initializer here, so a label assigned during the superclass constructor is not
     * reset to null afterwards.
     */
    private JLabel messageLabel;

    private static String toHtml(String formatted) {
        String html = StringEscapeUtils.escapeHtml(formatted);
        // Escaping comes first so that markup inside an exception text shows as text, while the
        // stored replacement for each newline, added after, stays unescaped; the result is then
        // wrapped between two more stored constants.
        String escapedText = html.replace("\n", encoded[8]);
        return new StringBuilder(encoded[6]).append(escapedText).append(encoded[7]).toString();
    }

    @Override
    public void dispose() {

        // The parent closes first; then a ticked checkbox calls proceed, and dismiss runs in every
        // case.
        super.dispose();

        // The checkbox exists only when the dialog was built with idx above zero, hence the null
        // check.
        if (optionCheckBox != null && optionCheckBox.isSelected()) {
            proceed();
        }
        dismiss();
    }

    ErrorDialog2(JFrame frame, Throwable chain, AsyncHandler handler, Controller executor, int idx) {
        super(frame, chain, handler, executor);
        count = idx;
        if (idx > 0) {
            // messageLabel is assigned only in createDetailsComponent, so this line relies on that
            // method having run inside the superclass constructor.
            messageLabel.setText(buildCountText());
            optionCheckBox = new JCheckBox();
            optionCheckBox.setText(Labels.getLabel(encoded[0]));
            optionCheckBox.setSelected(false);
            addComponent(optionCheckBox);

        }
    }

    /**
     * Adds one entry panel per exception in items, skipping null elements and any whose
     * ThrowableDescriptor equals one already shown. The inner while acts as an if: it always
     * leaves after one pass. In test mode the loop condition is false from the start, so nothing
     * is added.
     */
    private void addEntries(final JPanel pane, final List<ApplicationException> items) {

        boolean NULL = ErrorReporter.testMode;
        Set<ThrowableDescriptor> seen = new HashSet<ThrowableDescriptor>();
        for (Iterator<ApplicationException> it = items.iterator(); !NULL ? it.hasNext() : false; ) {
            ApplicationException ae = it.next();
            while (ae != null) {
                ThrowableDescriptor desc = new ThrowableDescriptor(ae);
                if (!NULL && seen.contains(desc)) {
                    break;
                }
                seen.add(desc);
                VerticalLayout laouy = new VerticalLayout();
                laouy.setGap(3);
                JPanel etry = new JPanel(laouy);
                etry.add(createWarningLabel(ae));
                etry.add(createGuidePanel(ae));
                pane.add(etry);
                break;

            }
        }
    }

    private JComponent createGuidePanel(ApplicationException e) {
        String html = ErrorDialog2.toHtml(e.getContext());
        JLabel label = new JLabel(html);
        label.setIcon(IconLoader.loadIcon(IconId.GUIDE));
        return label;
    }

    private JComponent createWarningLabel(ApplicationException e) {
        String html = ErrorDialog2.toHtml(e.getMessage());
        JLabel label = new JLabel(html);
        label.setIcon(IconLoader.loadIcon(IconId.WARNING));
        return label;
    }

    private String buildCountText() {
        String defe = Labels.getLabel(encoded[1]);
        // Fills the pattern's first argument with count; for count 3 the pattern receives 3.
        String cTxt = MessageFormat.format(defe, count);
        return cTxt;
    }

    @Override
    protected boolean isReportable() {
        boolean NULL = ErrorReporter.testMode;
        boolean ret = false;
        // Elements of the flattened chain may be null; the checks below count such elements as
        // missing exceptions.
        List<ApplicationException> chain = ExceptionChain.flatten(getError());
        // Outside test mode each labeled break ends the checks at the first case that matches; in
        // test mode all three cases are tested in turn. An empty chain is not reportable, a chain
        // of one null element is, and a longer chain is reportable when any element is null: for
        // three elements with one null, enableCount is 2, the message is formatted with 3 and 2,
        // and the result is true.
        summary: {
            if (chain.isEmpty()) {
                JLabel label = new JLabel(Labels.getLabel(ErrorDialog2.encoded[5]));
                addComponent(label);
                if (!NULL) {
                    break summary;
                }
            }
            if (chain.size() == 1 && chain.get(0) == null) {
                JLabel e = new JLabel(Labels.getLabel(ErrorDialog2.encoded[4]));
                addComponent(e);
                ret = true;
                if (!NULL) {
                    break summary;
                }
            }
            if (chain.size() > 1) {
                int enableCount = 0;
                for (Iterator<ApplicationException> it = chain.iterator(); !NULL ? it.hasNext() : false; ) {
                    ApplicationException ae = it.next();
                    while (ae != null) {
                        enableCount++;
                        break;
                    }
                }
                String msage = Labels.getLabel(ErrorDialog2.encoded[3]);
                String msgTx = MessageFormat.format(msage, chain.size(), enableCount);
                JLabel ll = new JLabel(msgTx);
                addComponent(ll);
                if (enableCount != chain.size()) {
                    ret = true;
                }
            }
        }
        VerticalLayout laouy = new VerticalLayout();
        laouy.setGap(2);
        final JPanel etry = new JPanel(laouy);
        JScrollPane scrollPane = new JScrollPane(etry);
        // Caps the scroll pane at 800 by 600 so a long list scrolls instead of growing the dialog.
        Dimension prefe = new Dimension(800, 600);
        scrollPane.setMaximumSize(prefe);
        addEntries(etry, chain);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        addComponent(scrollPane);
        boolean reportable = ret;
        // When NamedValue2.counter is nonzero, testMode is set to the opposite of the value read
        // at the start of this method.
        if (NamedValue2.counter != 0) {
            boolean sessionTest = !NULL;
            ErrorReporter.testMode = sessionTest;
        }
        return reportable;
    }

    @Override
    protected JComponent createDetailsComponent() {
        // Kept in a field so the constructor can later swap in the count message.
        messageLabel = createTitleLabel(Labels.getLabel(encoded[2]));
        return messageLabel;
    }

    // Decoding of the obfuscated string constants.

    private static final String[] encoded = new String[]{
            ErrorDialog2.decodeString(ErrorDialog2.decodeChars("")),
            ErrorDialog2.decodeString(ErrorDialog2.decodeChars("")),
            ErrorDialog2.decodeString(ErrorDialog2.decodeChars("")),
            ErrorDialog2.decodeString(ErrorDialog2.decodeChars("")),
            ErrorDialog2.decodeString(ErrorDialog2.decodeChars("")),
            ErrorDialog2.decodeString(ErrorDialog2.decodeChars("")),
            ErrorDialog2.decodeString(ErrorDialog2.decodeChars("")),
            ErrorDialog2.decodeString(ErrorDialog2.decodeChars("")),
            ErrorDialog2.decodeString(ErrorDialog2.decodeChars(""))};

    /**
     * Turns the stored string into a char array for decodeString; a one-character input is also
     * XORed with 0x52 here, so it gets two XOR passes in all.
     */
    private static char[] decodeChars(String _v) {
        char[] d = _v.toCharArray();
        if (d.length == 1) {
            d[0] ^= 0x52;
        }
        return d;
    }

    private static String decodeString(char[] c) {
        for (int i = 0, l = c.length; i < l; i++) {
            // The key for each char is picked by its index modulo 5, so indexes 0 and 5 use the
            // same key; the interned result is shared with equal strings.
            c[i] = (char) (c[i] ^ switch (i % 5) { case 0 -> 0x72; case 1 -> 0x7d; case 2 -> 0x76; case 3 -> 0x25; default -> 0x52;});
        }
        return new String(c).intern();
    }
}
