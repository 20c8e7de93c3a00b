/*
 * Lays out the page, table and edit toolbars in one wrapping flow row and wires the edit toolbar's
 * buttons to listener objects that are given this panel. Undo (run) and redo (export) send an
 * UndoStateEvent for the session's current document through Controller2.dispatchAll, which
 * delivers it synchronously. refresh pushes the selected drawing tool onto the session's
 * BoardPanel. All controls start disabled until the owner calls the three setters. dispose removes
 * the table toolbar's listeners from the event bus.
 */
package com.privavik.quablo;

import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * The panel above a document: its page toolbar, its table toolbar and its edit toolbar (undo, redo and
 * the drawing tools of the board), laid out in a row that wraps when the panel is narrow.
 */
final class ExportPanel extends JPanel implements Runnable {

    private static final long serialVersionUID = 1L;

    /** The document panel the toolbars work on. */
    final DocumentPanel session;

    private final Controller2 eventBus;
    private final MenuOwner pageToolBar;
    private final PanelOwner tableBar;
    private final JToolBar editBar = new JToolBar();
    private final JButton undoButton = new JButton(IconLoader.loadIcon(IconId.UNDO));
    private final JButton redoButton = new JButton(IconLoader.loadIcon(IconId.REDO));
    private final JToggleButton boxToggle = new JToggleButton();
    private final JToggleButton tableToggle = new JToggleButton();
    private final JToggleButton lineToggle = new JToggleButton();
    private final Runnable completion;

    /** Takes the redo of the edit toolbar (ActionTriggerListener calls {@code exporter.export()}). */
    final ExportPanel exporter = this;

    /** Whether the controls are enabled, and whether the document is ready for them. */
    boolean enabled;
    boolean ready;

    ExportPanel(final Controller2 eventBus, final DocumentPanel session, final MenuOwner pageToolBar) {
        // LEADING with zero gaps packs the toolbars against each other from the start of each
        // line.
        super(new FlowLayout(FlowLayout.LEADING, 0, 0));
        this.eventBus = eventBus;
        this.session = session;
        this.pageToolBar = pageToolBar;
        tableBar = new PanelOwner(session, eventBus);
        // Created once and reused as the callback for every beginDrawing call in refresh.
        completion = new NoOpRunnable(this);
        // Grouping keeps at most one drawing tool selected; clicking the selected toggle again
        // does not clear it.
        final ButtonGroup tools = new ButtonGroup();
        tools.add(boxToggle);
        tools.add(tableToggle);
        tools.add(lineToggle);
        boxToggle.addActionListener(new GroupActionListener(this));
        tableToggle.addActionListener(new RefreshListener(this));
        lineToggle.addActionListener(new RefreshListener2(this));
        undoButton.addActionListener(new RunActionListener(this));
        redoButton.addActionListener(new ActionTriggerListener(this));
        editBar.add(undoButton);
        editBar.add(redoButton);
        editBar.addSeparator();
        editBar.add(boxToggle);
        editBar.add(tableToggle);
        editBar.add(lineToggle);
        add(pageToolBar);
        add(tableBar);
        add(editBar);
        addComponentListener(new ToolBarResizeListener(tableBar, pageToolBar, editBar, this));
        // Starts with every control off; the owner must call these setters to turn them on.
        setUndoEnabled(false);
        setRedoEnabled(false);
        setControlsEnabled(false);
    }

    void setUndoEnabled(final boolean enabled) {
        undoButton.setEnabled(enabled);
    }

    void setRedoEnabled(final boolean enabled) {
        redoButton.setEnabled(enabled);
    }

    /**
     * Enables or disables the drawing tools and the table toolbar; the undo and redo buttons follow the
     * document's history.
     */
    void setControlsEnabled(final boolean enabled) {
        // Records the last value passed in; undo and redo are left as they are.
        this.enabled = enabled;
        boxToggle.setEnabled(enabled);
        tableToggle.setEnabled(enabled);
        lineToggle.setEnabled(enabled);
        tableBar.setActionsEnabled(enabled);
    }

    /**
     * Sets the board's drawing mode to the selected tool.
     */
    void refresh() {
        final BoardPanel board = session.getPageView();

        // No board yet means there is no mode to set, so the call does nothing.
        if (board == null) {
            return;
        }
        // Runs on every tool change, before the new mode is applied.
        board.clearPending();
        // Set from lineToggle on every call, so choosing box or table also turns line mode off.
        board.setDrawLineMode(lineToggle.isSelected());
        if (boxToggle.isSelected() || tableToggle.isSelected()) {
            // Box and table share beginDrawing: true asks for a box and false for a table, and the
            // cursor below follows the same choice. When no tool is selected, the cursor is left
            // as it was.
            board.beginDrawing(boxToggle.isSelected(), completion);
            board.setCursor((boxToggle.isSelected() ? CursorKind.DRAW_BOX : CursorKind.DRAW_TABLE).getCursor());
        }
    }

    /**
     * Undoes the document's last edit.
     */
    @Override
    public void run() {
        // The document is read at click time, so the event targets whatever getDocument returns at
        // that moment.
        eventBus.dispatchAll(new UndoStateEvent(UndoRedoAction.UNDO, session.getDocument()));
    }

    /**
     * Redoes the document's last undone edit.
     */
    void export() {
        // Same path as undo, with the REDO action.
        eventBus.dispatchAll(new UndoStateEvent(UndoRedoAction.REDO, session.getDocument()));
    }

    /**
     * Disassociates the event listeners of the toolbars.
     */
    void dispose() {
        tableBar.dispose();
    }
}
