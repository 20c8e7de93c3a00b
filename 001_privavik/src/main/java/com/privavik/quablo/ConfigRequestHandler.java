package com.privavik.quablo;

/**
 * Answers configuration requests with the settings selected in the panel.
 */
class ConfigRequestHandler extends EmptyEventVisitor {

  /** The owner. */
  final SettingsPanel panel;

  /** The bus. */
  private final Controller2 controller;

  /**
   * Instantiates a new config request handler.
   *
   * @param owner the owner
   * @param bus the bus
   */
  ConfigRequestHandler(SettingsPanel owner,
      Controller2 bus) {
    this.panel = owner;
    this.controller = bus;
  }

  @Override
  public void handle(DocumentRequest commandEvent) {
    if (commandEvent.getValue() == CommandType.REQUEST_CONFIGURATION) {
      Bundle bundle = new Bundle(
          (SelectionMode)
              this.panel.selectionCombo
                  .getSelectedItem(),
          (TypeKind)
              this.panel.typeCombo
                  .getSelectedItem(),
          (DisplayStyle)
              this.panel.displayCombo.getSelectedItem(),
          (DefaultPolicy)
              this.panel.defaultCombo
                  .getSelectedItem(),
      null);

      controller.dispatchAll(new DocumentRequest(
          CommandType.SET_CONFIGURATION, bundle));
    }
  }
}
