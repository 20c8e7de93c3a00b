/*
 * Installs or removes an OCR licensing component for a desktop product, driven by main with an
 * action argument and the product's installation path. Install runs the bundled licensing service
 * with "/install", retrying until it exits with 0. It then copies the first matching license file
 * into a hidden folder under the user's home directory and fills the licensing settings XML from
 * its template with that folder's path. Last, it rewrites the download line of the update control
 * file. Uninstall runs the same service with "/uninstall". Failures are reported through localized
 * Swing error dialogs.
 */
package com.privavik.quablo.jexpress;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class OCRInstaller {

	/**
	 * Set only by main when a third argument equals "debug"; showErrorDialog then shows its
	 * numeric code before the message.
	 */
	private static boolean debug = false;

	public static void main(String[] args) {

		// Arguments: action ("install" or "uninstall"), installation path,
		// optional "debug" flag

		if((args.length >= 3) && (args[2].equals("debug"))){
			debug = true;
		}

		try {
			// Set before any dialog is created so that error dialogs use the system look; if this
			// fails, the default look stays.
			UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
		} catch (Exception ignored) {}

		// main expects at least two arguments; an action other than "install" or "uninstall" does
		// nothing.
		if("install".equals(args[0])){
			installOCR(args[1]);			
		} else if("uninstall".equals(args[0])){
			uninstallOCR(args[1]);
		}
	}

	/**
	 * Every line starting with "downloadUrl=" is replaced by a fixed OCR update location, and all
	 * other lines are kept with a "\n" ending. The whole file is read into memory before the
	 * PrintWriter truncates it, so reading must finish first. A missing file shows error code 1
	 * without throwing.
	 */
	private static void setupUpdateControl(String quabloPath) throws IOException {
			File productUpdateControl = new File(quabloPath+"/JExpress/update.control");
			if(productUpdateControl.exists()){
				StringBuilder ucContent = new StringBuilder(); 
				BufferedReader br = new BufferedReader(new FileReader(productUpdateControl));
				try {
					String buffer = null;
					while((buffer = br.readLine()) != null){
						if(buffer.startsWith("downloadUrl=")){
							ucContent.append("downloadUrl=updates.acme.example/quablo-1.0.x/Desktop/OCR\n");
						} else {
							ucContent.append(buffer+"\n");
						}
					}
				} finally {
					br.close();
				}
				PrintWriter pw = new PrintWriter(productUpdateControl);
				try {
					pw.print(ucContent.toString());
				} finally {
					pw.close();					
				}
			} else {
				showErrorDialog(1);
			}
	}

	/**
	 * Codes used here: 1 no update control file, 2 the service never exited with 0, 3 no license
	 * file, 4 an I/O error, 5 interrupted while waiting.
	 */
	private static void showErrorDialog(int code) {
		if(debug == true){
			JOptionPane.showMessageDialog(null, code);
		}
		// Italian text appears only for the Italy locale; every other locale gets English.
		if(Locale.getDefault() == Locale.ITALY){
			JOptionPane.showMessageDialog(null, "Installazione OCR fallita." +
			"Disinstallare Quablo ed installarlo nuovamente. Nel caso il problema persista " +
			"contattare il supporto Acme.", 
			"Installazione OCR fallita", 
			JOptionPane.ERROR_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(null, "OCR Installation failed. Please uninstall and re-instal" +
					" Quablo again. If problem persists contact Acme Support.", 
			"OCR Installation failed", 
			JOptionPane.ERROR_MESSAGE);
		}
	}

	private static void showUninstallErrorDialog() {
		if(Locale.getDefault() == Locale.ITALY){
			JOptionPane.showMessageDialog(null, "Disinstallazione OCR fallita. Rimuovere la cartella d'installazione manualmente."+
					" Nel caso il problema persista" +
					" contattare il supporto Acme.", 
					"Disinstallazione OCR fallita", 
					JOptionPane.ERROR_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(null, "OCR Un-installation failed. Please manually remove installation" +
					" directory. If problem persists contact Acme Support.", 
			"OCR Un-installation failed", 
			JOptionPane.ERROR_MESSAGE);
		}
	}

	static boolean installOCR(String quabloPath) {

		boolean installedSuccessfull = false;

		BufferedReader br = null;

		try {
			int exitValue = -1;

			//Try 5 times
			for(int i=0; i<5 && exitValue != 0; i++){

				ProcessBuilder pb = new ProcessBuilder(quabloPath+"/Abbyy/Bin/LicensingService.exe",
				"/install");

				Process process = pb.start();
				br = new BufferedReader(new InputStreamReader(process.getInputStream()));
				exitValue = process.waitFor();

				if(exitValue != 0){
					try {
						//Sleep 1 sec
						Thread.sleep(1000);
					} catch (InterruptedException ignored) {}
				}
			}

			if(exitValue != 0){
				showErrorDialog(2);
			} else {
				File abbyyDir = new File(quabloPath+"/Abbyy");
				File[] files = abbyyDir.listFiles();

				boolean found = false;

				// The loop stops at the first name ending with the license suffix. The copy keeps
				// the same file name in the home folder, and the folder is created if it is
				// absent.
				for(File f: files){
					if(f.getName().endsWith(".ABBYY.LocalLicense")){
						found = true;
						File outputFile = new File(System.getProperty("user.home")+"/.Quablo/"+f.getName());
						if(!outputFile.getParentFile().exists()){
							outputFile.getParentFile().mkdirs();
						}
						FileOutputStream fos = null;
						FileInputStream fis = null;

						// Copies in 4096-byte chunks. An exception from closing fos is not caught
						// here and reaches the outer IOException handler, which shows code 4.
						byte[] copyBuffer = new byte[4096];
						int n = 0;
						try {
							fos = new FileOutputStream(outputFile);
							fis = new FileInputStream(f);
							while(-1 != (n = fis.read(copyBuffer))) {
								fos.write(copyBuffer, 0, n);
							}
						} finally {
							if(fis != null){
								try {
									fis.close();
								} catch (IOException ignored) {}
							}
							if(fos != null){
								fos.close();
							}
						}		

						// Generate LicensingSettings.xml from its template

						File xmlTemplateFile = new File(quabloPath+"/Abbyy/Bin/LicensingSettings.xml.template");
						File xmlOutputFile = new File(quabloPath+"/Abbyy/Bin/LicensingSettings.xml");

						fos = null;
						fis = null;

						BufferedReader xmlBr = null;

						try {
							fis = new FileInputStream(xmlTemplateFile);
							xmlBr = new BufferedReader(new InputStreamReader(fis));
							fos = new FileOutputStream(xmlOutputFile);
							StringBuilder sb = new StringBuilder();
							String buffer = null;
							while((buffer = xmlBr.readLine()) != null){
								sb.append(buffer);
								sb.append("\n");
							}
							// Template lines are rejoined with "\n", and every
							// "#PATH_PLACEHOLDER#" becomes the folder holding the copied license.
							// The text is encoded with the platform default charset.
							fos.write(sb.toString().replace("#PATH_PLACEHOLDER#", outputFile.getParent()).getBytes());
						} finally {
							if(fos != null){
								try {
									fos.close();
								} catch (IOException ignored) {}
							}
							if(fis != null){
								try {
									fis.close();
								} catch (IOException ignored) {}
							}
							if(xmlBr != null){
								xmlBr.close();
							}
						}

						// Only the first license file is installed
						break;
					}
				}
				// The update control file is only touched after a license file has been copied and
				// the settings XML written.
				if(!found){
					showErrorDialog(3);
				} else {
					//Point the update control file to the OCR updates
					setupUpdateControl(quabloPath);

					installedSuccessfull = true;
				}
			}
		} catch (IOException ignored) {
			showErrorDialog(4);
		} catch (InterruptedException ignored) {
			showErrorDialog(5);
		} finally {
			if(br != null){
				try {
					br.close();
				} catch (IOException e) {
					System.err.println("error while closing buffered reader");
				}
			}
		}

		return installedSuccessfull;
	}

	/**
	 * Does nothing when the service executable is absent. A nonzero exit, a start failure or an
	 * interruption all show the same uninstall dialog.
	 */
	static void uninstallOCR(String quabloPath) {

		String abbyyCmd = "/Abbyy/Bin/LicensingService.exe";
		File abbySrvc = new File(quabloPath+abbyyCmd);

		if(abbySrvc.exists()){
			ProcessBuilder pb = new ProcessBuilder(quabloPath+abbyyCmd,
			"/uninstall");

			try {
				Process process = pb.start();
				int uninstallExitValue = process.waitFor();
				if(uninstallExitValue != 0){
					showUninstallErrorDialog();
				} 
			} catch (IOException ignored) {
				showUninstallErrorDialog();
			} catch (InterruptedException ignored) {
				showUninstallErrorDialog();
			}
		}
	}
}
