/*
 * Runs after installation. On entry it installs the OCR licensing service when that service's
 * executable exists under the install directory. On confirmation it adds hooks for the installed
 * executable if the single checkbox, ticked by default, is still ticked. The executable path is
 * built from the applicationDirectory and packageName properties. A main method shows the panel in
 * a bare dialog without a property list.
 */
package com.privavik.quablo.jexpress;

import com.valbeza.ui.WizardPanel;
import com.valbeza.util.PropertyList;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Panel used by the custom application installer JExpress after the install
 * has completed: installs the OCR service and optionally adds the hooks for
 * the installed application.
 */
public class AfterInstallPanel extends WizardPanel {

    private final JCheckBox launchCheckBox;

    /**
     * Preview with a null property list: only construction and layout run here, and enter and
     * isOk, which read properties, are not called.
     */
    public static void main(String[] args) {
        JDialog d = new JDialog();
        d.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        d.add(new AfterInstallPanel(null));
        d.pack();
        d.setVisible(true);
    }

    /**
     * Opens the key at nodePath with the same mask passed twice and returns the handle; any
     * exception is printed and turned into -1.
     */
    private static int openNode(WindowsRegistryUtils utils, String nodePath) {
        try {
            Integer mask = 0xF003F;
            int h = utils.openKey(utils.stringToByteArray(nodePath), mask, mask);
            return h;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Create the panel, and add a checkbox
     *
     * @param properties property list
     */
    public AfterInstallPanel(PropertyList properties) {
        super(properties);

        setLayout(new BorderLayout());

        JPanel p = new JPanel(new BorderLayout());
        p.setBorder(BorderFactory.createEmptyBorder(30, 10, 10, 10));

        launchCheckBox = new JCheckBox("<html><h3>" + Messages.getString("AfterInstallPanel.0") + "</h3></html>");
        launchCheckBox.setFocusable(false);
        // Ticked by default, so hooks are added on confirmation unless the user unticks it.
        launchCheckBox.setSelected(true);
        JPanel p3 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        p3.add(launchCheckBox);

        p.add(p3, BorderLayout.CENTER);

        add(p, BorderLayout.CENTER);
    }

    @Override
    public synchronized void enter() {
        super.enter();
        String property = getPropertyList().getProperty("applicationDirectory");
        File licensingServiceFile = new File(property + File.separator
                + "Abbyy"
                + File.separator
                + "Bin"
                + File.separator
                + "LicensingService.exe");
        // The service is installed only when its executable is present, so installs without that
        // component skip the step; the boolean result of installOCR is ignored, and its failures
        // appear only in its own dialog.
        if (licensingServiceFile.exists()) {
            OCRInstaller.installOCR(property);
        }
    }

    @Override
    public boolean isOk() {
        // Example: applicationDirectory C:\Apps\Foo with packageName "Foo Bar" gives
        // C:\Apps\Foo\FooBar.exe; spaces are removed from the name only, not from the directory.
        String executablePath = getPropertyList().getProperty("applicationDirectory")
                + File.separator
                + getPropertyList().getProperty("packageName").replace(" ", "") + ".exe";

        if (launchCheckBox.isSelected()) {
            Utils.addHooks(executablePath);
        }
        // Always true, so this panel never blocks moving on, whether or not hooks were added.
        return true;
    }

    private void addOpenWith(String executablePath) {
        WindowsRegistryUtils utils = new WindowsRegistryUtils(true);
        int node = openNode(utils, "SOFTWARE\\Classes\\Applications\\Quablo.exe\\shell\\open\\command");
        // Writes, on the handle from openNode, a command line made of the quoted executable path
        // followed by the file argument placeholder.
        utils.WindowsRegSetValueEx(node,
                utils.stringToByteArray(""),
                utils.stringToByteArray("\"" + executablePath + "\" \\\\\"%1\""));
    }
}
