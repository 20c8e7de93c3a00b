package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPasswordField;

/**
 * Submits the entered password when the action fires.
 */
class PasswordSubmitListener2 implements ActionListener {

  /** The owner. */
  final PasswordDialog owner;

  /** The document. */
  private final ProjectFile pdfDocument;

  /** The controller. */
  private final Controller controller;

  /** The password field. */
  private final JPasswordField passwordField;

  /**
   * Instantiates a new password submit listener2.
   *
   * @param owner the owner
   * @param pdfDocument the document
   * @param controller the controller
   * @param passwordField the password field
   */
  PasswordSubmitListener2(
      PasswordDialog owner,
      ProjectFile pdfDocument,
      Controller controller,
      JPasswordField passwordField) {
    this.owner = owner;
    this.pdfDocument = pdfDocument;
    this.controller = controller;
    this.passwordField = passwordField;
  }

  /**
   * {@inheritDoc}
   *
   * @see java.awt.event.ActionListener#actionPerformed(
   * java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent ex) {
    owner.submitPassword(pdfDocument, controller, passwordField);
  }
}
