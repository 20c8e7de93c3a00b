/*
 * Shows one ReportView's pages in a Swing panel: an export toolbar at the top and a scroll pane
 * holding a PageViewPanel, which in turn hosts a BoardPanel that is rebuilt for the current page.
 * The constructor registers three listeners on the controller, and unregisterListeners removes
 * them. Undo, redo, paging and zoom are turned into controller events or ZoomController calls. The
 * fields currentPage, boardPanel, selectedNode, active and loaded are shared across methods.
 * initializeView must create pageView before the rebuild, selection and refresh methods use it,
 * and clearDocument sets it back to null.
 */
package com.privavik.quablo;

import bibliothek.gui.dock.DefaultDockable;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.dnd.DropTarget;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public final class DocumentPanel extends JPanel implements Sizable, Switchable
{

    private static final long serialVersionUID = 7039271163532361275L;
    /**
     * Selection work stored by openNode when it moves to another page, instead of highlighting
     * immediately.
     */
    transient Runnable pendingTask         = null;
    /**
     * Listener added to the controller in the constructor and removed again in
     * unregisterListeners.
     */
    private final transient EventDispatcher stateHandler     = new ViewStateHandler(this);
    private boolean                        boundsVisible;
    private boolean                        active;
    private final ToolbarLabels            toolbarLabels;
    JComponent                             headerPanel;
    /**
     * Volatile so that a value written by one thread is seen by isRendering callers on other
     * threads.
     */
    volatile boolean                       rendering       = false;
    BoardPanel boardPanel;
    private final transient ViewEventListener             viewListener;
    final ReportView                             document;
    private int                            currentPage;
    private DefaultDockable                dockable;
    private final transient ActionHandler2                selectionListener = new PageSelectionListener(this, null);
    final Controller2                          controller;
    private final Controller             taskExecutor;
    /**
     * Set to true by showDocument and to false by clearDocument when it tears the view down.
     */
    boolean                                loaded;
    DelegatingWrapper                 selectedNode;
    JScrollPane                            scrollPane;
    /**
     * Preference key whose boolean, default true, decides whether toggle opens the preferences
     * dialog.
     */
    final static String                          promptKey       = decodeXor(toXorChars(""));
    PageViewPanel                          pageView;
    private ExportPanel                    exportPanel;
    /**
     * Page count taken from the PageViewPanel when it is created; showDocument hands it to the
     * page toolbar.
     */
    int                                    cachedCount;
    final ZoomController                         zoomController;

    /**
     * Rejects a null document with IllegalArgumentException. The listeners are registered before
     * initComponents, and the header is added only afterwards because initComponents is what
     * creates headerPanel.
     */
    public DocumentPanel(final ReportView document, final Controller2 controller, final Controller taskExecutor, final ToolbarLabels toolbarLabels, final boolean showHeader) {
	if (document == null) {
	    throw new IllegalArgumentException(strings[1]);
	}
	this.controller = controller;
	this.taskExecutor = taskExecutor;
	this.toolbarLabels = toolbarLabels;
	this.document = document;
	headerVisible = showHeader;
	zoomController = new ZoomController(this);
	viewListener = new SelectionHandler(this);
	this.controller.addListener(viewListener);
	this.controller.addListener(stateHandler);
	this.controller.addListener(selectionListener);
	initComponents();
	if (showHeader) {
	    add(headerPanel, strings[0].isEmpty() ? null : strings[0]);
	}
    }

    /**
     * Schedules removal of the current content and then an EventRunnable2 for the new documents on
     * the event thread. An active panel is switched inactive and returns early; otherwise an empty
     * GridResult is dispatched.
     */
    public void setDocument(final ArrayValue documents) {
	if (document == null) {
	    return;
	}
	refreshLater();
	SwingUtilities.invokeLater(new EventRunnable2(this, documents));
	if (active) {
	    setActive(false);
	    return;
	}
	controller.dispatchAll(new GridResult(null));
    }

    public ReportView getDocument() {
	return document;
    }

    @Override public int getPageIndex() {
	return currentPage;
    }

    public PageViewPanel getPageLayout() {
	return pageView;
    }

    @Override public boolean isActive() {
	return active;
    }

    public boolean isRendering() {
	return rendering;
    }

    /**
     * Performs an undo, then announces the selected node and the new undo state and rebuilds the
     * board. The return value reports redo availability: it is false when there is no document or
     * when the redo stack is empty (after DISABLE_REDO is dispatched), and true otherwise.
     */
    public boolean updateUndoState() {
	final ReportView s = document;

	if (s != null) {
	    if (s.undo()) {
		final DelegatingWrapper e = s.getNode();

		if (e != null) {
		    controller.dispatchAll(new CroppedPageSpec(e, s));
		}
		exportPanel.setUndoEnabled(!s.isUndoEmpty());
		if (!s.isUndoEmpty()) {
		    controller.dispatchAll(new UndoStateEvent(UndoRedoAction.ENABLE_UNDO, s));
		} else {
		    controller.dispatchAll(new UndoStateEvent(UndoRedoAction.DISABLE_UNDO, s));
		}
		rebuildPageView();
	    }
	} else {
	    return false;
	}
	if (s.isRedoEmpty()) {
	    controller.dispatchAll(new UndoStateEvent(UndoRedoAction.DISABLE_REDO, s));
	    exportPanel.setRedoEnabled(false);
	    return false;
	}
	return true;
    }

    public void refreshLater() {
	SwingUtilities.invokeLater(new RemoveComponentTask(this));
    }

    public void setBoundsVisible(final boolean boundsVisible) {
	this.boundsVisible = boundsVisible;
    }

    public void setDockable(final DefaultDockable dockable) {
	this.dockable = dockable;
    }

    @Override
    public void toggle() {
	// Runs only while inactive: the dialog is built and then shown, and it is skipped once the
	// stored preference is false.
	if (!active) {
	    final Preferences preferences = Preferences.userRoot().node(strings[4]);

	    if (preferences.getBoolean(promptKey, true)) {
		final TitledModalDialog dialog = new PreferencesDialog(Labels
		    .getLabel(strings[5]), Labels.getLabel(strings[3]), preferences);

		dialog.buildContent();
		dialog.setVisible(true);
	    }
	}
    }

    /**
     * On the first call this creates the page view at the current zoom, caches its page count and
     * shows the current page. Later calls reuse the view through showDocument.
     */
    public void initializeView() {
	if (!headerVisible) {
	    SwingUtilities.invokeLater(new PanelAdder(this));
	}
	if (pageView == null) {
	    pageView = new PageViewPanel(document, taskExecutor, controller, this, dockable);
	    pageView.setScale(zoomController.getZoom());
	    cachedCount = pageView.getPageCount();
	    pageView.showPage(getPageIndex(), false, new ErrorHandlingCallback(this, null));
	} else {
	    showDocument();
	}
    }

    public void unregisterListeners() {
	controller.removeListener(viewListener);
	controller.removeListener(stateHandler);
	controller.removeListener(selectionListener);
	pageToolBar.unregisterListeners();
	exportPanel.dispose();
    }

    /**
     * Flips the active flag whatever the argument is, updates the hint text, and picks an add or
     * remove table request from the new state. The argument only decides whether that request is
     * dispatched, so setActive(false) changes state without notifying the controller.
     */
    @Override public void setActive(final boolean active) {
	this.active = !this.active;
	final TableRequest request;

	if (this.active) {
	    toolbarLabels.display(ToolbarLabels.documentAreaHint);
	    request = new TableRequest(TableOperation.ADD_COMPOSITE_TABLE, document);
	} else {
	    toolbarLabels.display(ToolbarLabels.documentAreaTitle);
	    request = new TableRequest(TableOperation.REMOVE_COMPOSITE_TABLE, document);
	}
	if (active) {
	    controller.dispatchAll(request);
	}
    }

    /**
     * Mirrors updateUndoState for redo: it performs a redo, updates redo controls, rebuilds and
     * repaints. It returns false when there is no document or when the undo stack is empty, and
     * true otherwise.
     */
    public boolean updateRedoState() {
	final ReportView e = getDocument();

	if (e != null) {
	    if (e.redo()) {
		exportPanel.setRedoEnabled(!e.isRedoEmpty());
		if (!e.isRedoEmpty()) {
		    controller.dispatchAll(new UndoStateEvent(UndoRedoAction.ENABLE_REDO, e));
		} else {
		    controller.dispatchAll(new UndoStateEvent(UndoRedoAction.DISABLE_REDO, e));
		}
		rebuildPageView();
		final DelegatingWrapper s = e.getNode();

		if (s != null) {
		    controller.dispatchAll(new CroppedPageSpec(s, e));
		}
		repaint();
	    }
	} else {
	    return false;
	}
	if (e.isUndoEmpty()) {
	    controller.dispatchAll(new UndoStateEvent(UndoRedoAction.DISABLE_UNDO, e));
	    exportPanel.setUndoEnabled(false);
	    return false;
	}
	return true;
    }

    /**
     * Resets to page 0 and 100% zoom and drops the page view and board; pageView must be non-null
     * on entry. The scroll pane is emptied and controls are disabled only when this panel's
     * document is in currentDocuments (compared by identity) or when currentDocuments is null.
     */
    void clearDocument(final ArrayValue currentDocuments) {
	final boolean found;

	setCurrentPage(0);
	zoomController.setZoomSilently(100.0);
	pageView.clearImage();
	pageView = null;
	if (boardPanel != null) {
	    boardPanel.dispose();
	    boardPanel = null;
	}
	if (currentDocuments != null) {
	    boolean resourcesLoaded = false;

	    for (final ReportView e : currentDocuments.getValue()) {
		resourcesLoaded = e == document;
		if (resourcesLoaded) {
		    break;
		}
	    }
	    found = resourcesLoaded;
	} else {
	    found = false;
	}
	if (found || currentDocuments == null) {
	    if (scrollPane != null) {
		scrollPane.setViewportView(null);
		remove(scrollPane);
	    }
	    exportPanel.setControlsEnabled(false);
	    pageToolBar.setControlsEnabled(false);
	    pageToolBar.setPageLabelText(strings[2]);
	    loaded = false;
	}
	updateUI();
    }

    /**
     * Builds the header label, drop target, scroll pane and toolbars. pageToolBar has to exist
     * before ExportPanel is constructed, because it is passed to it.
     */
    private void initComponents() {
	headerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

	final JLabel titleLabel = new JLabel(strings[7] + Labels
	    .getLabel(strings[8]) + strings[6]);

	titleLabel.setBorder(BorderFactory.createEmptyBorder(50, 10, 10, 10));
	titleLabel.setForeground(Color.white);
	headerPanel.setOpaque(false);
	headerPanel.add(titleLabel);
	setFocusable(true);
	final FileDropHandler dropTargetListener = new FileDropHandler(controller);
	setDropTarget(new DropTarget(this, dropTargetListener));
	scrollPane = new JScrollPane();
	scrollPane.setBackground(Color.DARK_GRAY);
	scrollPane.setAutoscrolls(true);
	scrollPane.addMouseWheelListener(new WheelListener(this));
	scrollPane.getVerticalScrollBar().setUnitIncrement(16);
	setLayout(new BorderLayout());
	pageToolBar = new MenuOwner(this, controller);
	exportPanel = new ExportPanel(controller, this, pageToolBar);
	add(exportPanel, strings[9].isEmpty() ? null : strings[9]);
	addComponentListener(new FitResizeListener(this));
    }

    /**
     * Clears the highlight on the previous node and sets it on the new one; boardPanel must
     * already exist.
     */
    void updateSelectedNode(final DelegatingWrapper newSelection) {
	boardPanel.findAreaFor(selectedNode, false);
	boardPanel.findAreaFor(newSelection, true);
	selectedNode = newSelection;
    }

    /**
     * The wheel moves to the next page only when the scroll bar is hidden or at the bottom. With a
     * maximum of 1000, a visible height of 400 and a value of 600, the sum equals the maximum, so
     * the next page is requested and the view scrolls back to the top. Scrolling up at value 0
     * goes to the previous page and positions the view at maximum minus height.
     */
    void handleWheel(final MouseWheelEvent event) {
	int nextIndex;

	// With Ctrl held the wheel zooms instead of turning pages
	if (event.isControlDown()) {
	    // Only single notches (rotation exactly -1 or 1) change zoom, and any Ctrl event returns
	    // without paging.
	    if (event.getWheelRotation() == -1) {
		zoomController.pause();
		event.consume();
	    }
	    if (event.getWheelRotation() == 1) {
		zoomController.resume();
		event.consume();
	    }
	    return;
	}
	final JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();

	nextIndex = getPageIndex();
	if (event.getWheelRotation() > 0 && nextIndex + 1 < document.getPageCount() && (!verticalScrollBar
	    .isVisible() || Double.compare(verticalScrollBar.getValue() + verticalScrollBar
	    .getSize().getHeight(), verticalScrollBar.getMaximum()) == 0)) {
	    controller.dispatchAll(new IndexedReportViewEvent(document, nextIndex + 1));
	    verticalScrollBar.setValue(0);
	}
	if (event.getWheelRotation() < 0 && verticalScrollBar.getValue() == 0 && nextIndex > 0) {
	    controller.dispatchAll(new IndexedReportViewEvent(document, nextIndex - 1));
	    verticalScrollBar.setValue((int)(verticalScrollBar.getMaximum() - verticalScrollBar
		.getSize().getHeight()));
	}
    }

    /**
     * Replaces the board for the current page while keeping the old board's drawing modes. A
     * pending rect action becomes box mode, any other pending action becomes table mode, and line
     * mode survives only when neither applies. Zoom is converted from percent, so 150 becomes 1.5.
     * With no pages the board is left as it is, but the viewport is still reset.
     */
    final void rebuildPageView() {
	final ReportView currentGrid = document;

	if (currentGrid != null && currentGrid.getPageCount() > 0) {
	    final DocumentModel currentPageView = currentGrid.getPage(getPageIndex());
	    final int currentPage = currentPageView.count();
	    boolean lineMode = false;
	    boolean drawTableMode = false;
	    boolean multiLineShape = false;
	    final boolean editMode;

	    if (boardPanel != null) {
		lineMode = boardPanel.isPendingAction() && boardPanel.isRectMode();
		drawTableMode = boardPanel.isPendingAction() && !boardPanel.isRectMode();
		multiLineShape = boardPanel.isDrawLineMode() && !lineMode && !drawTableMode;
		editMode = boardPanel.isDeleteMode();
		boardPanel.dispose();
	    } else {
		editMode = false;
	    }
	    boardPanel = new BoardPanel(currentPage, controller, getPageIndex(), currentGrid, taskExecutor, pageView);
	    boardPanel.setZoom(zoomController.getZoom() / 100.0);
	    boardPanel.setEraseMode(boundsVisible);
	    boardPanel.setDeleteMode(editMode);
	    boardPanel.setMultiSelect(currentGrid.isTableMode());
	    boardPanel.setDrawLineMode(multiLineShape);
	    boardPanel.setDrawBoxMode(lineMode);
	    boardPanel.setDrawTableMode(drawTableMode);
	    boardPanel.setDeleteMode(editMode);
	    for (final DelegatingWrapper node : currentPageView.links()) {
		final GridPanel area = new GridPanel(boardPanel, node, controller);

		boardPanel.addArea(area, false);
		// In table mode every area is locked.
		if (currentGrid.isTableMode()) {
		    area.setLocked(true);
		}
	    }
	    // Iterates over a copy, so changes to the item set while cells are added cannot disturb
	    // the loop.
	    for (final Object shape : new ArrayList<Object>(currentPageView.itemSet())) {
		final LineShape line = (LineShape)shape;
		final SelectableItem cell = boardPanel.addCell(line);

		boardPanel.itemAt(cell, 13);
	    }
	    pageView.removeAll();
	    pageView.add(boardPanel);
	}
	scrollPane.setViewportView(pageView);
	scrollPane.updateUI();
	if (boardPanel != null) {
	    boardPanel.requestFocusInWindow();
	}
    }

    /**
     * The outer index runs over rows and the inner one over columns, and they are passed as (c,
     * r). Each non-null cell dispatches a SET_DATA request carrying the current page, width,
     * height, depth and name as strings.
     */
    private void pushTableData() {
	final SparseGrid tableModel = document.getGrid();

	for (int c = 0; c < tableModel.getRowCount(); c++) {
	    for (int r = 0; r < tableModel.getColumnCount(); r++) {
		final LookupKey cell = tableModel.getCell(c, r);

		if (cell != null) {
		    controller.dispatchAll(new TableRequest(TableOperation.SET_DATA, new String[] { Integer
			.toString(document.getCurrentPage()), Integer
				.toString(cell.getWidth()), Integer.toString(cell
				    .getHeight()), Integer.toString(cell
					.getDepth()), cell.getName() }, c, r, document, true, false));
		}
	    }
	}
    }

    /**
     * Schedules a refresh and layout, requests the current page and enables the controls. For a
     * table-mode document that is not yet active, it activates the panel, which dispatches
     * ADD_COMPOSITE_TABLE, and then pushes all cell data.
     */
    final void showDocument() {
	refreshLater();
	SwingUtilities.invokeLater(new ViewportLayoutTask(this));
	controller.dispatchAll(new IndexedReportViewEvent(document, getPageIndex()));
	pageToolBar.setCurrentPage(cachedCount);
	pageToolBar.setControlsEnabled(true);
	exportPanel.setControlsEnabled(true);
	if (document != null) {
	    if (document.isTableMode()) {
		if (!active) {
		    setActive(true);
		    if (active) {
			pushTableData();
		    }
		}
	    }
	}
	loaded = true;
    }

    /**
     * Fills the area below the export panel with a vertical gradient that runs from twice-darkened
     * gray to gray over 200 pixels, then restores the previous paint.
     */
    @Override protected void paintComponent(final Graphics g) {
	final Graphics2D g2 = (Graphics2D)g;

	g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
	g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	final GradientPaint gp = new GradientPaint(new Point2D.Float(0, exportPanel
	    .getHeight()), UiHelper.grayColor.darker().darker(), new Point2D.Float(0, 200 + exportPanel
		.getHeight()), UiHelper.grayColor);
	final Paint oldPaint = g2.getPaint();

	g2.setPaint(gp);
	g2.fillRect(0, exportPanel.getHeight(), getWidth(), getHeight() - exportPanel.getHeight());
	g2.setPaint(oldPaint);
    }

    void focusDockable() {
	if (dockable != null) {
	    dockable.getDockParent().setFrontDockable(dockable);
	}
    }

    /**
     * A null array, or a single entry equal to the current page, clears the board. If the panel is
     * active, setActive(true) flips it to inactive and dispatches REMOVE_COMPOSITE_TABLE.
     */
    void onRowsChanged(final int[] affectedRows) {
	if (affectedRows == null || (affectedRows.length == 1 && affectedRows[0] == getPageIndex())) {
	    if (boardPanel != null) {
		boardPanel.removeAll();
		boardPanel.repaint();
	    }
	}
	if (active) {
	    setActive(true);
	}
    }

    MenuOwner pageToolBar;

    /**
     * Visible board height minus a 10-pixel margin on each side, or -1 when there is no board yet.
     */
    int getVisibleHeight() {
	if (boardPanel != null && boardPanel.getVisibleRect() != null) {
	    return boardPanel.getVisibleRect().height - 10 - 10;
	}
	return -1;
    }

    /**
     * Visible board width minus 20 pixels, or -1 when there is no board.
     */
    int getVisibleWidth() {
	if (boardPanel != null && boardPanel.getVisibleRect() != null) {
	    return boardPanel.getVisibleRect().width - 20;
	}
	return -1;
    }

    BoardPanel getPageView() {
	return boardPanel;
    }

    /**
     * Returns the selected node, not the page index.
     */
    DelegatingWrapper getCurrentPage() {
	return selectedNode;
    }

    /**
     * Maps each view command to a ZoomController call; any other kind is ignored.
     */
    void handleCommand(final CommandKind kind) {
	switch (kind) {
	case IN:
	    zoomController.pause();
	    break;

	case OUT:
	    zoomController.resume();
	    break;

	case RESET:
	    zoomController.stop();
	    break;

	case FIT_PAGE:
	    zoomController.start();
	    break;

	case FIT_WIDTH:
	    zoomController.fitWidth();
	    break;

	default:
	    break;
	}
    }

    boolean isLoaded() {
	return loaded;
    }

    /**
     * A null selection is ignored. On another page, the clamped page is requested and the
     * highlight is deferred through pendingTask; on the same page the highlight is applied and
     * repainted at once.
     */
    void openNode(final DelegatingWrapper selection, final int currentPage) throws Exception {
	if (selection != null) {
	    if (currentPage != getPageIndex()) {
		setCurrentPage(currentPage);
		controller.dispatchAll(new IndexedReportViewEvent(document, getPageIndex()));
		pendingTask = new GridUpdateTask(this, selection);
	    } else {
		updateSelectedNode(selection);
		repaint();
	    }
	}
    }

    /**
     * Clamps to the valid range: with 5 pages, 7 becomes 4 and -2 becomes 0. A document with no
     * pages yields -1.
     */
    void setCurrentPage(final int currentPage) {
	if (currentPage >= document.getPageCount()) {
	    this.currentPage = document.getPageCount() - 1;
	} else if (currentPage < 0) {
	    this.currentPage = 0;
	} else {
	    this.currentPage = currentPage;
	}
    }

    void setSelectedNode(final DelegatingWrapper selectedNode) {
	this.selectedNode = selectedNode;
    }

    void refreshUi() {
	pageView.updateUI();
	scrollPane.updateUI();
    }

    boolean headerVisible;
    public static int         guardFlag;
    private static final String[] strings = {
	decodeXor(toXorChars("")), decodeXor(toXorChars("")),
	decodeXor(toXorChars("")), decodeXor(toXorChars("")),
	decodeXor(toXorChars("")), decodeXor(toXorChars("")),
	decodeXor(toXorChars("")), decodeXor(toXorChars("")),
	decodeXor(toXorChars("")), decodeXor(toXorChars("")) };

    private static char[] toXorChars(String s) {
	final char[] c = s.toCharArray();

	if (c.length == 1) {
	    c[0] ^= 0x2d;
	}

	return c;
    }

    // Decodes an XOR-obfuscated string literal with a five-character key
    private static String decodeXor(char[] data) {
	int len = data.length;

	for (int i = 0; i < len; i++) {
	    final int kpos = i % 5;
	    final char c = data[i];
	    final char newc;

	    switch (kpos) {
		case 0:
		    newc = (char)(c ^ 0x58);
		    break;
		case 1:
		    newc = (char)(c ^ 0x22);
		    break;
		case 2:
		    newc = (char)(c ^ 0x02);
		    break;
		case 3:
		    newc = (char)(c ^ 0x05);
		    break;
		default:
		    newc = (char)(c ^ 0x2d);
		    break;
	    }

	    data[i] = newc;
	}

	return (new String(data)).intern();
    }
}
