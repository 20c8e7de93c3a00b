/*
 * Keeps the toolbar in step with events. Filtering disables the actions, and completion enables
 * them again once the controller has loaded. Table and boolean events set the composite and mode
 * toggles, while other event types fall through to the base visitor.
 */
package com.privavik.quablo;

public final class ToolbarSyncListener extends NullEventVisitor {
    final PanelOwner owner;

    protected ToolbarSyncListener(PanelOwner panelOwner) {
        owner = panelOwner;
    }

    @Override
    public void handle(TextFilterSpec textFilterSpec) {
        owner.setActionsEnabled(false);
    }
    @Override
    public void handle(CompletionEvent completionEvent) {
        // Actions stay disabled if completion arrives before loading has finished.
        if (owner.controller.isLoaded()) {
            owner.setActionsEnabled(true);
        }
    }
    @Override
    public void handle(BatchResult batchResult) {
        owner.updateState();
    }
    @Override
    public void handle(BooleanValue booleanValue) {
        owner.compositeToggle.setSelected(booleanValue.getValue());
    }

    @Override
    public void handle(TableRequest tableRequest) {

        // Checking the toggle first keeps a repeated add request from entering composite mode
        // twice.
        if (!owner.compositeToggle.isSelected() && tableRequest.getValue() == TableOperation.ADD_COMPOSITE_TABLE) {
            owner.compositeToggle.setSelected(true);
            owner.enterCompositeMode();
            if (DocumentPanel.guardFlag == 0) {
                return;
            }
        }
        // In the same way, composite mode is left only when the default toggle was not already
        // selected.
        if (!owner.defaultToggle.isSelected() && tableRequest.getValue() == TableOperation.REMOVE_COMPOSITE_TABLE) {
            owner.defaultToggle.setSelected(true);
            owner.exitCompositeMode();
        }

    }
    @Override
    public void handle(BooleanValue4 booleanValue) {
        // Resets every mode toggle and leaves only the default one selected.
        owner.compositeToggle.setSelected(false);
        owner.rowToggle.setSelected(false);
        owner.columnToggle.setSelected(false);
        owner.cellToggle.setSelected(false);
        owner.tableToggle.setSelected(false);
        owner.defaultToggle.setSelected(true);
    }
}
