/*
 * Static helpers that show shared open and save JFileChooser dialogs parented to the frame given
 * to setFrame, and return the chosen file or files, or null on cancel. The choosers are kept
 * across calls, so each method resets multi-selection and the selected file before showing its
 * dialog, and saving also resets the selection mode. Filters come from FormatRegistry for a
 * FormatType. Saving over an existing regular file asks for confirmation first.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.io.File;
import java.text.MessageFormat;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public final class FileChooserHelper {

  /**
   * Used as the selected file to clear any selection left from an earlier open dialog.
   */
  private static final File emptyFile = new File("");

  /**
   * Parent for every dialog; while it is null, the dialogs have no owner window.
   */
  private static JFrame frame;

  private static JFileChooser openChooser = new JFileChooser();

  private static JFileChooser saveChooser = new JFileChooser();

  public static File chooseSaveFile(final FormatType type, final boolean multiSelection, final File suggested) {
    final JFileChooser saveChooser = FileChooserHelper.saveChooser;
    saveChooser.setMultiSelectionEnabled(multiSelection);
    // Reset first because the shared chooser may still be in directory mode from an earlier DIR
    // call.
    saveChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    if (type != null) {
      if (type == FormatType.DIR) {
        saveChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      }
      saveChooser.setFileFilter(FormatRegistry.get(type));
    }
    if (suggested != null) {
      saveChooser.setSelectedFile(suggested);
    }
    File result = null;
    boolean done = false;
    // ask again until the user picks a new file or confirms overwriting
    while (!done) {
      if (saveChooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
        result = saveChooser.getSelectedFile();
        // A missing file or a directory is accepted at once; an existing regular file needs
        // confirmation, and declining it reopens the chooser rather than returning.
        if (!result.exists() || result.isDirectory()) {
          done = true;
        } else {
          int res = JOptionPane.showConfirmDialog(frame, MessageFormat
                  .format(Labels.getLabel(strings[1]), result.toString()),
                  Labels.getLabel(strings[0]),
                  JOptionPane.OK_CANCEL_OPTION);
          done = res == JOptionPane.OK_OPTION;
        }
      } else {
        // Cancelling the chooser itself ends the loop with null, even after a declined overwrite.
        return null;
      }
    }
    return result;
  }

  public static JFrame getFrame() {
    return frame;
  }

  public static void setFrame(JFrame frame) {
    FileChooserHelper.frame = frame;
  }

  public static File chooseOpenFile(final FileFilter fileFilter, final FileFilter... filters) {
    openChooser.setMultiSelectionEnabled(false);
    openChooser.setFileFilter(fileFilter);
    // The extra filters are added to the chooser's list, while the first filter is the one made
    // active.
    for (final FileFilter f : filters) {
      openChooser.addChoosableFileFilter(f);
    }
    openChooser.setSelectedFile(emptyFile);
    if (openChooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
      return openChooser.getSelectedFile();
    }
    return null;
  }

  public static File chooseOpenFile(FormatType type) {
    return chooseOpenFile(FormatRegistry.get(type));
  }

  public static File[] chooseOpenFiles(FormatType type, FormatType... types) {
    openChooser.setMultiSelectionEnabled(true);
    for (final FormatType f : types) {
      openChooser.addChoosableFileFilter(FormatRegistry.get(f));
    }
    // Set after the extra filters are added so the main type ends up as the active filter.
    openChooser.setFileFilter(FormatRegistry.get(type));
    openChooser.setSelectedFile(emptyFile);
    if (openChooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
      return openChooser.getSelectedFiles();
    }
    return null;
  }

  private FileChooserHelper() {
  }

  private static final String[] strings = {decodeString(decodeChars("")),
          decodeString(decodeChars("")),
  };

  private static char[] decodeChars(String s) {
    char[] c = s.toCharArray();
    if (c.length == 1) {
      c[0] ^= 9;
    }
    return c;
  }

  private static String decodeString(char[] c) {
    for (int i = 0; i < c.length; i++) {
      c[i] ^= (i % 5 == 0 ? 86 :
              i % 5 == 1 ? 91 :
                      i % 5 == 2 ? 100 :
                              i % 5 == 3 ? 57 :
                                      9);
    }
    return new String(c).intern();
  }
}
