/*
 * Runs during uninstall. Entering the panel removes the OCR licensing service when its executable
 * exists, then moves straight on to the next panel. Confirmation depends on whether a native
 * library, found relative to the working directory, can be opened for read-write. If it cannot, a
 * warning dialog is shown and the panel reports not OK. The label and dialog texts reuse the
 * PreUpdatePanel message keys.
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Panel used by the custom application uninstaller JExpress to uninstall the
 * OCR service.
 *
 */
public class CustomUninstaller extends WizardPanel {

    // the library must be openable for writing, i.e. not in use
    private static boolean check() {
        // The path is relative to the process working directory, so the result depends on where
        // the uninstaller is started from.
        File f = new File("lib" + File.separator + "datalogics" + File.separator + "DL91PDFL.dll");
        RandomAccessFile fileOutputStream = null;
        try {
            // Mode "rw" creates the file if it is missing, so a missing file normally counts as
            // openable; only a FileNotFoundException, raised when the file cannot be opened or
            // created for writing, makes the check fail.
            fileOutputStream = new RandomAccessFile(f, "rw");
        } catch (FileNotFoundException e) {
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    // The handle is closed at once because only whether opening succeeded matters;
                    // a failure to close does not change the result.
                    fileOutputStream.close();
                } catch (IOException e) {
                    //silent catch
                }
            }
        }

        return true;
    }

    /**
     * Create the panel, and add a label
     *
     * @param propertyList property list
     */
    public CustomUninstaller(PropertyList propertyList) {
        super(propertyList);

        setLayout(new BorderLayout());

        JPanel p = new JPanel(new BorderLayout());
        p.setBorder(BorderFactory.createEmptyBorder(30, 10, 10, 10));

        JLabel label = new JLabel("<html><h3>" + Messages.getString("PreUpdatePanel.0") + "</h3></html>");
        JPanel p3 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        p3.add(label);

        p.add(p3, BorderLayout.CENTER);

        add(p, BorderLayout.CENTER);
    }

    @Override
    public synchronized void enter() {
        String property = getPropertyList().getProperty("applicationDirectory");
        File licensingServiceFile = new File(property + File.separator
                + "Abbyy"
                + File.separator
                + "Bin"
                + File.separator
                + "LicensingService.exe");
        // The uninstall runs only when the service executable exists; its failures appear in
        // OCRInstaller's own dialog and do not stop this panel.
        if (licensingServiceFile.exists()) {
            OCRInstaller.uninstallOCR(property);
        }
        // Advances right after the uninstall step, whatever its outcome.
        showNextPanel();
    }

    @Override
    public boolean isOk() {
        boolean checkAndEnable = check();
        if (!checkAndEnable) {
            JOptionPane.showMessageDialog(this, Messages.getString("PreUpdatePanel.3"), Messages.getString("PreUpdatePanel.4"), JOptionPane.WARNING_MESSAGE);
        }
        // Returns the check result, so after the warning the panel reports not OK until the
        // library can be opened.
        return checkAndEnable;
    }
}
