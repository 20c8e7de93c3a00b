/*
 * Registers the OCR licensing service by running its executable with /install, retrying on
 * failure. It then copies the first local-license file in the application's OCR directory into a
 * folder under the user's home. Finally it writes the licensing settings XML from its template,
 * with that folder's path filled in. Uninstall runs the same executable with /uninstall, once.
 * Failures show an error dialog, and installOCR then returns false; main runs the install for the
 * directory given as the first argument.
 */
package com.privavik.quablo.jexpress;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JOptionPane;

/**
 * Installs the OCR service during the Quablo installation
 *
 */
public class OCRInstaller {

    public static void main(String[] args) {
        installOCR(args[0]);
    }

    private static void showErrorDialog() {
        JOptionPane.showMessageDialog(null, Messages.getString("OCRInstaller.0"), Messages.getString("OCRInstaller.1"), JOptionPane.ERROR_MESSAGE);
    }

    private static void showUninstallErrorDialog() {
        JOptionPane.showMessageDialog(null, Messages.getString("OCRInstaller.2"), Messages.getString("OCRInstaller.3"), JOptionPane.ERROR_MESSAGE);
    }

    static boolean installOCR(String path) {
        try {
            int exitValue = -1;
            BufferedReader br = null;
            // Up to five attempts, stopping at the first exit code 0; every failed run is followed
            // by a one-second pause, so five failures mean five runs and about five seconds of
            // sleeping.
            for (int i = 0; i < 5 && exitValue != 0; i++) {
                ProcessBuilder pb = new ProcessBuilder(path + "/Abbyy/Bin/LicensingService.exe", "/install");
                Process process = pb.start();

                // The reader over the process output is only closed later, in the settings-file
                // finally block.
                br = new BufferedReader(new InputStreamReader(process.getInputStream()));

                exitValue = process.waitFor();

                if (exitValue != 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        //silent catch
                    }
                }
            }

            // A non-zero code here means all five attempts failed.
            if (exitValue != 0) {
                showErrorDialog();
                return false;
            } else {
                File abbyyDir = new File(path + "/Abbyy");
                boolean found = false;
                File outputFile = null;
                // Only the first matching license file is processed; the break leaves the loop
                // after it.
                for (File f : abbyyDir.listFiles()) {
                    if (f.getName().endsWith(".ABBYY.LocalLicense")) {
                        found = true;
                        FileOutputStream fos;
                        FileInputStream fis;
                        // The copy keeps the original file name and goes into a folder under the
                        // user's home directory, which is created first if it does not exist.
                        outputFile = new File(System.getProperty("user.home") + "/.Quablo/" + f.getName());

                        if (!outputFile.getParentFile().exists()) {
                            outputFile.getParentFile().mkdirs();
                        }

                        fos = new FileOutputStream(outputFile);
                        fis = new FileInputStream(f);
                        byte[] copyBuffer = new byte[4096];
                        int n = 0;
                        try {
                            // Copies in 4096-byte chunks until read returns -1; n is the count
                            // actually read, so a final partial chunk is written at its exact
                            // length.
                            while (-1 != (n = fis.read(copyBuffer))) {
                                fos.write(copyBuffer, 0, n);
                            }
                        } finally {
                            fos.close();
                            fis.close();
                        }

                        File xmlTemplateFile = new File(path + "/Abbyy/Bin/LicensingSettings.xml.template");
                        File xmlOutputFile = new File(path + "/Abbyy/Bin/LicensingSettings.xml");
                        fis = new FileInputStream(xmlTemplateFile);
                        BufferedReader xmlBr = new BufferedReader(new InputStreamReader(fis));
                        fos = new FileOutputStream(xmlOutputFile);
                        StringBuilder sb = new StringBuilder();
                        try {
                            String buffer;
                            while ((buffer = xmlBr.readLine()) != null) {
                                sb.append(buffer);
                                sb.append("\n");
                            }

                            // Lines are rejoined with \n, then every placeholder occurrence
                            // becomes the folder holding the copied license; for example, a
                            // template line path=#PATH_PLACEHOLDER# becomes path= followed by that
                            // folder. The bytes use the platform default charset.
                            fos.write(sb.toString().replace("#PATH_PLACEHOLDER#", outputFile.getParent()).getBytes());
                        } finally {
                            fos.close();
                            fis.close();

                            if (br != null) {
                                br.close();
                            }
                        }
                        break;
                    }
                }

                // With no license file, the install counts as failed even though the service
                // registered.
                if (!found) {
                    showErrorDialog();
                    return false;
                }
            }
        } catch (IOException | InterruptedException e) {
            // An I/O or interrupt failure anywhere in the install, including the file copies,
            // shows the same dialog and returns false.
            showErrorDialog();
            return false;
        }
        return true;
    }

    /**
     * Single attempt with no retry; a non-zero exit or a start failure shows the uninstall error
     * dialog, and the caller gets no result.
     */
    static void uninstallOCR(String path) {
        ProcessBuilder pb = new ProcessBuilder(path + "/Abbyy/Bin/LicensingService.exe", "/uninstall");

        try {
            Process process = pb.start();

            int exitValue = process.waitFor();

            if (exitValue != 0) {
                showUninstallErrorDialog();
            }
        } catch (IOException | InterruptedException e) {
            showUninstallErrorDialog();
        }
    }
}
