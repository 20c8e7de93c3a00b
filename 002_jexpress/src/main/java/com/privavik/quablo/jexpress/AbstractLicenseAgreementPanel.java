/*
 * Lays out two read-only, word-wrapping text areas: a tall one for the agreement text and a short
 * one for the legal text. Each area has its own agree/disagree radio pair and print button.
 * Subclasses supply both texts through the two abstract getters, which the constructor reads once.
 * One listener, shared by all four radio buttons, recomputes the Next button on every click and
 * requires agree in both pairs. Printing runs on a SwingWorker thread, Back is always allowed, and
 * cancelling only writes a log line.
 */
package com.privavik.quablo.jexpress;

import com.valbeza.JExpress.Installer.InstallPropertyNames;
import com.valbeza.io.ErrorLog;
import com.valbeza.ui.WizardPanel;
import com.valbeza.util.PropertyList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

/**
 * Shows a license agreement text and a legal text, each of which the user has
 * to accept.
 */
public abstract class AbstractLicenseAgreementPanel extends WizardPanel implements InstallPropertyNames {

    private static final long serialVersionUID = 1L;
    /**
     * Agree/disagree pair for the agreement text; group keeps at most one of them selected, and
     * disagree is selected at start.
     */
    private final JRadioButton agreeButton;
    /**
     * Agree/disagree pair for the legal text, kept exclusive by groupLegal and likewise starting
     * on disagree.
     */
    private final JRadioButton agreeLegalButton;
    private final JRadioButton disagreeButton;
    private final JRadioButton disagreeLegalButton;
    private final ButtonGroup group;
    private final ButtonGroup groupLegal;
    /**
     * Agreement area, 15 rows by 50 columns, placed in the stretching centre of the panel; the
     * first print button prints it.
     */
    private final JTextArea textArea;
    /**
     * Legal area, 5 rows by 50 columns, placed in the block at the bottom edge; the second print
     * button prints it.
     */
    private final JTextArea textAreaLegal;

    /**
     * A single instance is attached to all four radio buttons, so a click in either pair
     * re-evaluates the Next button.
     */
    private class JRadioButtonActionListener implements ActionListener {
        
        @Override
        public void actionPerformed(ActionEvent e) {
            checkIfHaveToEnableNextButton();
        }
    }

    /**
     * Prints one text area in the background; being static, it holds only the area it was given
     * and no reference to the panel.
     */
    private static class PrintingTask extends SwingWorker<Object, Object> {

        private static final String ERROR_WHILE_PRINTING = "Error while printing.";
        private final JTextArea textArea;

        public PrintingTask(JTextArea textArea) {
            this.textArea = textArea;
        }

        @Override
        protected Object doInBackground() {
            try {
                // Arguments mean no header or footer, show the print dialog, default service and
                // attributes, and no progress dialog; the boolean result, false when the user
                // cancels, is ignored, so a cancelled dialog ends the task quietly.
                textArea.print(null, null, true, null, null, false);
                return null;
            } catch (PrinterException ex) {
                // Both failure types get the same wrapping with a fixed message, and the original
                // exception is kept as the cause.
                throw new RuntimeException(ERROR_WHILE_PRINTING, ex);
            } catch (SecurityException ex) {
                throw new RuntimeException(ERROR_WHILE_PRINTING, ex);
            }
        }
    }

    /**
     * Creates a new panel.
     */
    public AbstractLicenseAgreementPanel(PropertyList properties) {
        super(properties);

        // set layout for the main container
        setLayout(new BorderLayout());

        //initialize textAreas
        textArea = new JTextArea();
        textArea.setEditable(false);
        textArea.setBackground(Color.WHITE);
        textArea.setColumns(50);
        textArea.setRows(15);
        textArea.invalidate();
        textArea.setFont(new Font("Serif", Font.PLAIN, 12));
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);

        textAreaLegal = new JTextArea();
        textAreaLegal.setEditable(false);
        textAreaLegal.setBackground(Color.WHITE);
        textAreaLegal.setColumns(50);
        textAreaLegal.setRows(5);
        textAreaLegal.invalidate();
        textAreaLegal.setFont(new Font("Serif", Font.PLAIN, 12));
        textAreaLegal.setLineWrap(true);
        textAreaLegal.setWrapStyleWord(true);

        // initialize the radio buttons
        agreeButton = new JRadioButton(Messages.getString("AbstractLicenseAgreementPanel.2"));
        disagreeButton = new JRadioButton(Messages.getString("AbstractLicenseAgreementPanel.3"));

        ActionListener al = new JRadioButtonActionListener();

        agreeButton.addActionListener(al);
        disagreeButton.addActionListener(al);

        agreeLegalButton = new JRadioButton(Messages.getString("AbstractLicenseAgreementPanel.2"));
        disagreeLegalButton = new JRadioButton(Messages.getString("AbstractLicenseAgreementPanel.3"));

        agreeLegalButton.addActionListener(al);
        disagreeLegalButton.addActionListener(al);

        // group radio buttons so that when one is selected the other is not
        group = new ButtonGroup();
        group.add(agreeButton);
        group.add(disagreeButton);
        // Starting on disagree means isNextButtonEnabled returns false until the user picks agree
        // for the license.
        disagreeButton.setSelected(true);

        groupLegal = new ButtonGroup();
        groupLegal.add(agreeLegalButton);
        groupLegal.add(disagreeLegalButton);
        disagreeLegalButton.setSelected(true);

        // prepare the mid panel
        JPanel southPanel = new JPanel();

        // print button
        JButton printButton = new JButton(Messages.getString("AbstractLicenseAgreementPanel.4"));

        printButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Each print button prints only its own area; this one prints the agreement text
                // and the other prints the legal text.
                print(textArea);
            }
        });

        // layout the panel
        southPanel.setLayout(new FlowLayout());
        southPanel.add(agreeButton);
        southPanel.add(disagreeButton);
        southPanel.add(printButton);

        JPanel contentLicense = new JPanel(new BorderLayout());
        contentLicense.add(new JScrollPane(textArea), BorderLayout.CENTER);
        contentLicense.add(southPanel, BorderLayout.SOUTH);

        JPanel southPanelLegal = new JPanel();

        // print button
        JButton printLegalButton = new JButton(Messages.getString("AbstractLicenseAgreementPanel.4"));

        printLegalButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                print(textAreaLegal);
            }
        });

        // layout the panel
        southPanelLegal.setLayout(new FlowLayout());
        southPanelLegal.add(agreeLegalButton);
        southPanelLegal.add(disagreeLegalButton);
        southPanelLegal.add(printLegalButton);

        JPanel contentLegal = new JPanel(new BorderLayout());
        contentLegal.add(new JScrollPane(textAreaLegal), BorderLayout.CENTER);
        contentLegal.add(southPanelLegal, BorderLayout.SOUTH);

        // This calls the abstract getters while the base constructor is still running, so subclass
        // implementations run before any subclass field initializers or constructor body and must
        // not rely on subclass instance state.
        readFileContent();

        // add components to the main panel
        add(contentLicense, BorderLayout.CENTER);
        // BorderLayout gives the agreement block all spare space, while the legal block at the
        // south edge keeps its preferred height.
        add(contentLegal, BorderLayout.SOUTH);
    }

    /**
     * Does nothing when the user comes to this panel.
     */
    @Override
    public final synchronized void enter() {
    }

    /**
     * Enable the next button if the user has agreed to the license and it the
     * panel allows it.
     */
    @Override
    public final boolean isNextButtonEnabled() {
        // True only when the base panel allows Next and the license agree button is selected; the
        // legal pair is not consulted in this check.
        if (super.isNextButtonEnabled() && agreeButton.isSelected()) {
            return true;
        }

        return false;
    }

    /**
     * Users can always go back from this panel.
     */
    @Override
    public final boolean isPreviousButtonEnabled() {
        return true;
    }

    /**
     * If the user cancels on this panel, just log it.
     */
    @Override
    public final void userCanceled() {
        // Only a log line is written; no panel state changes on cancel.
        ErrorLog.getLog().write("User cancelled installation.");
    }

    /**
     * Enable or disable the next button depending on what radio button the user
     * has pushed.
     */
    private void checkIfHaveToEnableNextButton() {
        // Both pairs must be on agree; for example, license agree with legal disagree gives false
        // and disables Next, and a later click on legal agree enables it.
        boolean status = agreeButton.isSelected() && agreeLegalButton.isSelected();
        super.setNextButtonEnabled(status);
    }

    private void print(JTextArea area) {
        PrintingTask task = new PrintingTask(area);
        // execute schedules doInBackground on a worker thread and returns at once, so the click
        // handler does not wait for the print dialog or the job.
        task.execute();
    } // print

    /**
     * Displays the agreement text and the legal text in their text areas.
     */
    private void readFileContent() {
        // append adds to what is already there; since this runs once on empty areas, each area
        // holds exactly its supplied text plus a trailing newline.
        textArea.append(getAgreementText());
        textArea.append("\n");
        // Moving the caret to 0 after appending keeps the scroll pane at the top of the text
        // instead of at its end.
        textArea.setCaretPosition(0);

        textAreaLegal.append(getLegalText());
        textAreaLegal.append("\n");
        textAreaLegal.setCaretPosition(0);
    }

    /**
     * Supplies the agreement text; it is read once, during construction.
     */
    protected abstract String getAgreementText();

    /**
     * Supplies the legal text shown in the smaller lower area; it is also read once, during
     * construction.
     */
    protected abstract String getLegalText();

}
