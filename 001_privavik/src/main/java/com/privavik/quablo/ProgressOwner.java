package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Progress Dialog Handler.
 */
final class ProgressOwner implements ActionListener {

  /** The owner. */
  final ExceptionDialog dialog;

  /** Label key of the error message title. */
  private static final String titleKey = decodeXor(toXorChars(""));

  /**
   * Instantiates a new progress action listener.
   *
   * @param owner the owner
   */
  ProgressOwner(ExceptionDialog owner) {
    this.dialog = owner;
  }

  /**
   * {@inheritDoc}
   *
   * @see java.awt.event.ActionListener#
   * actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent ex) {
    final ProgressDialog progressDialog =
      new ProgressDialog(this.dialog);
    progressDialog.advance();

    Runnable runnable = new ProgressRunnable(this,
      progressDialog);

    this.dialog.reporter.execute(runnable);
  }

  /**
   * Run task.
   *
   * @param progressDialog the progress dialog
   */
  void runTask(ProgressDialog progressDialog) {

    try {
      this.dialog.saveReport(progressDialog,
        this.dialog.reportId);
      this.dialog.dispose();
    } catch (Error e) {
      showFailure(e);
    } catch (RuntimeException e) {
      showFailure(e);
    } catch (IOException e) {
      showFailure(e);
    } finally {
      progressDialog.reset();
    }
  }

  /**
   * Show failure.
   *
   * @param e the exception
   */
  private void showFailure(Throwable e) {
    JOptionPane.showMessageDialog(this.dialog.getOwner(),

    (e.getMessage() == null)
      ? e.getClass()
      : e.getMessage(), Labels.getLabel(titleKey),
    JOptionPane.ERROR_MESSAGE);

    e.printStackTrace(System.err);
  }

  /**
   * Decodes the xored chars.
   *
   * @param text the text
   *
   * @return the string
   */
  private static String decodeXor(char[] text) {
    for (int i = 0, length = text.length; length > i; i++) {
      switch (i % 5) {
      case 0:
        text[i] ^= 0x3a;
        break;

      case 1:
        text[i] ^= 0x2d;
        break;

      case 2:
        text[i] ^= 0xb;
        break;

      case 3:
        text[i] ^= 0x34;
        break;

      default:
        text[i] ^= 0x15;
      }
    }

    return new String(text).intern();
  }

  /**
   * Converts the string to a char array.
   *
   * @param text the text
   *
   * @return the char [ ]
   */
  private static char[] toXorChars(String text) {
    char[] texts = text.toCharArray();
    if (texts.length == 1) {
      texts[0] ^= 0x15;
    }
    return texts;
  }
}
