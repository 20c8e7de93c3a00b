/*
 * Builds the table toolbar and registers three listener objects with Controller2 in the
 * constructor; dispose removes the same three, so it must be called to detach them. The mode
 * toggles switch between plain and composite mode by enabling the part toggles and the bounds
 * display on the session. The deletion box and the confirm button send BooleanContext events for
 * the session's document through dispatchAll. No method here writes hasSelection, canDelete or
 * selectionSettings, yet performAction and refreshState read the two flags.
 */
package com.privavik.quablo;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * The table toolbar of a document: the default and composite table modes, the row, column, cell and
 * table selection of the composite mode, and the deletion mode with its confirm and cancel buttons.
 */
final class PanelOwner extends JToolBar {

    private static final long serialVersionUID = 1L;

    /** The document panel this toolbar works on. */
    final DocumentPanel controller;

    private final Controller2 eventBus;

    final JToggleButton defaultToggle = new JToggleButton();
    final JToggleButton compositeToggle = new JToggleButton();
    final JToggleButton rowToggle = new JToggleButton();
    final JToggleButton columnToggle = new JToggleButton();
    final JToggleButton cellToggle = new JToggleButton();
    final JToggleButton tableToggle = new JToggleButton();
    final JCheckBox deletionModeBox = new JCheckBox();
    final JButton confirmButton = new JButton();
    final JButton cancelButton = new JButton();

    /** Whether cells are selected on the board, and whether they can be deleted. */
    boolean hasSelection;
    boolean canDelete;

    /** The area of the last selection. */
    EditorView selectionSettings;

    private final ToolbarSyncListener syncListener;
    private final DeletionModeListener deletionListener;
    private final RefreshListener5 refreshListener;
    private final Runnable completion;

    PanelOwner(final DocumentPanel controller, final Controller2 eventBus) {
        this.controller = controller;
        this.eventBus = eventBus;
        // Two independent groups: one mode is selected at a time, and at most one of the four
        // parts.
        final ButtonGroup modes = new ButtonGroup();
        modes.add(defaultToggle);
        modes.add(compositeToggle);
        final ButtonGroup parts = new ButtonGroup();
        parts.add(rowToggle);
        parts.add(columnToggle);
        parts.add(cellToggle);
        parts.add(tableToggle);
        // Default mode is preselected, so a new toolbar takes the non-composite branch in
        // updateState.
        defaultToggle.setSelected(true);
        // Only the two modes and the table part get a refresh listener; the row, column and cell
        // toggles have none.
        defaultToggle.addActionListener(new ToolbarRefreshListener(this));
        compositeToggle.addActionListener(new ToolbarRefreshListener(this));
        tableToggle.addActionListener(new ToolbarRefreshListener(this));
        deletionModeBox.addActionListener(new RefreshActionListener2(this));
        confirmButton.addActionListener(new DelegatingActionListener(this));
        // Cancel uses the same listener type as the deletion box.
        cancelButton.addActionListener(new RefreshActionListener2(this));
        completion = new EmptyRunnable(this);
        add(defaultToggle);
        add(compositeToggle);
        addSeparator();
        add(rowToggle);
        add(columnToggle);
        add(cellToggle);
        add(tableToggle);
        addSeparator();
        add(deletionModeBox);
        add(confirmButton);
        add(cancelButton);
        addMouseListener(new CursorHoverAdapter(this));
        syncListener = new ToolbarSyncListener(this);
        deletionListener = new DeletionModeListener(this, null);
        refreshListener = new RefreshListener5(this);
        // Each registration goes to the Controller2 handler for the listener's getModel() family;
        // a family without a handler ignores it.
        eventBus.addListener(syncListener);
        eventBus.addListener(deletionListener);
        eventBus.addListener(refreshListener);
        // Applies the non-composite state to the session, and to the board if one exists, before
        // everything is disabled.
        exitCompositeMode();
        setActionsEnabled(false);
    }

    /**
     * Enables or disables all the controls of the toolbar.
     */
    void setActionsEnabled(final boolean enabled) {
        defaultToggle.setEnabled(enabled);
        compositeToggle.setEnabled(enabled);
        deletionModeBox.setEnabled(enabled);
        // Enabling works out the part and deletion buttons from the current selections instead of
        // turning them all on; for example, with default mode selected the four part toggles stay
        // off.
        if (enabled) {
            updateState();
            return;
        }
        rowToggle.setEnabled(false);
        columnToggle.setEnabled(false);
        cellToggle.setEnabled(false);
        tableToggle.setEnabled(false);
        confirmButton.setEnabled(false);
        cancelButton.setEnabled(false);
    }

    /**
     * Shows the mode of the document: the composite table parts only in the composite mode.
     */
    void updateState() {
        // Every enable passes through here, so this is the one place where the part toggles and
        // bounds follow the mode toggle.
        if (compositeToggle.isSelected()) {
            enterCompositeMode();
        } else {
            exitCompositeMode();
        }
        refreshState();
    }

    void enterCompositeMode() {
        rowToggle.setEnabled(true);
        columnToggle.setEnabled(true);
        cellToggle.setEnabled(true);
        tableToggle.setEnabled(true);
        showBounds(true);
    }

    void exitCompositeMode() {
        rowToggle.setEnabled(false);
        columnToggle.setEnabled(false);
        cellToggle.setEnabled(false);
        tableToggle.setEnabled(false);
        showBounds(false);
    }

    /** The bounds, and with them the selection of single cells, on the shown board and on those built later. */
    private void showBounds(final boolean visible) {
        // The session flag is always written; the board call is skipped while getPageView returns
        // null.
        controller.setBoundsVisible(visible);
        if (controller.getPageView() != null) {
            controller.getPageView().setEraseMode(visible);
        }
    }

    /**
     * Enables the deletion buttons when the deletion mode is on and something is selected.
     */
    void refreshState() {
        // Confirm needs deletion mode and canDelete, while cancel needs only deletion mode; for
        // example, with the mode on and nothing deletable, cancel is enabled and confirm disabled.
        confirmButton.setEnabled(deletionModeBox.isSelected() && canDelete);
        cancelButton.setEnabled(deletionModeBox.isSelected());
    }

    /**
     * Switches the board's deletion mode to the state of the deletion box.
     */
    void startDeletion() {
        // Returns early when the box is disabled, so no event is sent.
        if (!deletionModeBox.isEnabled()) {
            return;
        }
        // The event carries the box's current state, true for on and false for off, and is
        // delivered synchronously before the buttons are refreshed.
        eventBus.dispatchAll(new BooleanContext(deletionModeBox.isSelected(), DeletionKind.TOGGLE_DELETION_MODE, controller.getDocument()));
        refreshState();
    }

    /**
     * Deletes the items selected on the board.
     */
    void performAction() {
        // Both flags must be true, otherwise nothing is sent; the event's flag is always true.
        if (hasSelection && canDelete) {
            eventBus.dispatchAll(new BooleanContext(true, DeletionKind.ACTUAL_DELETION, controller.getDocument()));
        }
    }

    /**
     * Brings the toolbar in line with the document panel; in the composite mode the table part lets the
     * user draw the table region on the board.
     */
    void refresh() {
        // Follows whether the session is loaded; when it is, setActionsEnabled also re-runs
        // updateState.
        setActionsEnabled(controller.isLoaded());
        // Drawing starts only when a board exists and both the composite and table toggles are
        // selected; false asks the board for a table rather than a box, as in ExportPanel.refresh.
        if (controller.getPageView() != null && compositeToggle.isSelected() && tableToggle.isSelected()) {
            controller.getPageView().beginDrawing(false, completion);
        }
    }

    /**
     * Disassociates the toolbar's event listeners.
     */
    void dispose() {
        // Removes the same three objects registered in the constructor; ExportPanel.dispose leads
        // here.
        eventBus.removeListener(syncListener);
        eventBus.removeListener(deletionListener);
        eventBus.removeListener(refreshListener);
    }
}
