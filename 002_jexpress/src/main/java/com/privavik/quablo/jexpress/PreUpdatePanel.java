/*
 * Runs before an update. It first checks that a native library, found relative to the working
 * directory, can be opened for read-write. If the check passes and the checkbox is ticked, it adds
 * hooks for the program executable. A failed check shows a warning, reports not OK and adds no
 * hooks. A main method previews the panel in a bare dialog.
 */
package com.privavik.quablo.jexpress;

import com.valbeza.ui.WizardPanel;
import com.valbeza.util.PropertyList;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Panel used by the custom application updater JExpress before the update:
 * checks that the application libraries are not in use and optionally adds
 * the hooks for the application.
 */
public class PreUpdatePanel extends WizardPanel {

    private final JCheckBox checkBox;

    /**
     * Preview with a null property list: only construction and layout run, and isOk is not called.
     */
    public static void main(String[] args) {
        JDialog d = new JDialog();
        d.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        d.add(new PreUpdatePanel(null));
        d.pack();
        d.setVisible(true);
    }

    // the library must be openable for writing, i.e. not in use
    private static boolean check() {
        // The same test as in the uninstaller panel: the path is relative to the working
        // directory, "rw" creates a missing file, and only a failure to open makes the check fail.
        File f = new File("lib" + File.separator + "datalogics" + File.separator + "DL91PDFL.dll");
        RandomAccessFile fileOutputStream = null;
        try {
            fileOutputStream = new RandomAccessFile(f, "rw");
        } catch (FileNotFoundException e) {
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    //silent catch
                }
            }
        }

        return true;
    }

    /**
     * Create the panel, and add a checkbox
     *
     * @param properties property list
     */
    public PreUpdatePanel(PropertyList properties) {
        super(properties);

        setLayout(new BorderLayout());

        JPanel p = new JPanel(new BorderLayout());
        p.setBorder(BorderFactory.createEmptyBorder(30, 10, 10, 10));

        JLabel label = new JLabel("<html><h3>" + Messages.getString("PreUpdatePanel.0") + "</h3></html>");
        JPanel p3 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        p3.add(label);

        p.add(p3, BorderLayout.CENTER);

        checkBox = new JCheckBox(Messages.getString("PreUpdatePanel.1"));
        // Ticked by default, so hooks are added on confirmation unless the user unticks it.
        checkBox.setSelected(true);
        JPanel p2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        p2.add(checkBox);
        p.add(p2, BorderLayout.SOUTH);

        add(p, BorderLayout.CENTER);
    }

    @Override
    public boolean isOk() {
        boolean checkAndEnable = check();
        // Hooks are considered only after the check passes; a failed check returns false without
        // adding them.
        if (!checkAndEnable) {
            JOptionPane.showMessageDialog(this, Messages.getString("PreUpdatePanel.3"), Messages.getString("PreUpdatePanel.4"), JOptionPane.WARNING_MESSAGE);
        } else if (checkBox.isSelected()) {
            // Built from the programDir and programName properties, not the properties the
            // installer panel uses; for example, programDir D:\Foo with programName "Foo Bar"
            // gives D:\Foo\FooBar.exe.
            String executablePath = getPropertyList().getProperty("programDir")
                    + File.separator
                    + getPropertyList().getProperty("programName").replace(" ", "") + ".exe";
            Utils.addHooks(executablePath);
        }
        // The result depends only on the library check, not on the checkbox or the hooks call.
        return checkAndEnable;
    }
}
