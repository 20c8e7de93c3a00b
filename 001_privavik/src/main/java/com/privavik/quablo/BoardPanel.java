/*
 * Swing panel that draws a board's grid areas, its standalone connector cells and the page's
 * boxes, and turns mouse hits into selection, removal and drawing state. The constructor wires
 * mouse, key and drag-gesture handlers and registers listeners on the shared dispatcher, and
 * dispose unhooks the mouse, drag, grid, tool and path handlers again. Areas live in a list and
 * standalone cells in a set; painting, hit testing and removal all walk these two collections, and
 * registered standalone cells are also recorded on the model page for this board. Mouse points are
 * mapped to board coordinates by toLocal, which undoes the horizontal centering from getScale and
 * flips y against the board height. Mode flags for line drawing, pending rectangles, delete, erase
 * and multi-select steer handleMouse and paintComponent.
 */
package com.privavik.quablo;

import gnu.trove.TIntHashSet;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import javax.swing.JPanel;

/**
 * BoardPanel.
 * Paints grid cells to its area 
 */
public final class BoardPanel extends JPanel implements CanvasHost {
	/**
	 * When set before construction, each new panel increments InstanceCounter.counter.
	 */
	public static boolean traceEnabled = false;
	/**
	 * Static, so turning it on through setShowBounds makes every panel's paintCells also outline
	 * the page's option boxes.
	 */
	private static boolean showBounds; 
	
	private static final long serialVersionUID = 1L;

    /**
     * Joins the fields of a key in buildCellKey, and joins the cell keys in describeCells.
     */
    private static final String SEPARATOR = "|";

    /**
     * Builds a copy-drag gesture recognizer for this panel; dispose later detaches the recognizer
     * and listeners created here.
     */
    private void initDragSupport() {
        dragSource = DragSource.getDefaultDragSource();
    	dragListener = new TextDragListener(this, null);
    	dragSourceListener = new DragSourceHandler(this, null);
    	gestureRecognizer = dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY, dragListener);
    }

    public static void setShowBounds(boolean showBounds) {
		BoardPanel.showBounds = showBounds;
	}

	public BoardPanel(int height, Controller2 eventDispatcher, int boardId, ReportView model, Controller taskExecutor, OrientationSource viewState) {
		// A null layout manager leaves child components placed by hand.
		super(null);
		this.viewState = viewState;
        setDoubleBuffered(true);
		this.height = height;
		this.eventBus = eventDispatcher;
		this.boardId = boardId;
		this.model = model;
		this.cells = new HashSet<SelectableItem>();
		// Not opaque, so the parent shows through wherever the panel paints nothing.
		setOpaque(false);
		setDoubleBuffered(true);
		// One handler serves both button and motion events, and isDragging reads its state.
		mouseHandler = new CanvasMouseHandler(this, eventDispatcher, taskExecutor);
		addMouseListener(mouseHandler);
		addMouseMotionListener(mouseHandler);
		KeyListener keyListener = new PageKeyListener(boardId, eventDispatcher, model, this);
		addKeyListener(keyListener);
		gridListener = new UpdateEventListener(this, eventDispatcher);
		eventDispatcher.addListener(gridListener);
		// The board's tolerances come as the answer to this request, as for the tolerance panel.
		eventDispatcher.dispatchAll(new IntegerValue4(0));
		toolListener = new ToolListener(this);
		pathListener = new ChildListener(this, null);
		eventDispatcher.addListener(pathListener);
		eventDispatcher.addListener(toolListener);
		IndexListener indexListener = new IndexListener(0);
		eventDispatcher.addListener(indexListener);
		initDragSupport();
		if (traceEnabled) {
			InstanceCounter.counter++;
		}
	}

	/**
	 * Wraps the anchor in a ConnectorLine bound to this panel, dispatcher, board and model, and
	 * keeps it as a standalone cell; unlike registerCell, it does not add the start handle to the
	 * model page.
	 */
	public SelectableItem addCell(LineShape anchor) {
		ConnectorLine cell = new ConnectorLine(this, anchor, eventBus, boardId, model);
		cells.add(cell);
		return cell;
	}
	
	/**
	 * Records an AddOperation whose source is the cell's current area grid (null when it has
	 * none), then places the cell through itemAt. If an area receives it, that area's grid becomes
	 * the destination; otherwise the cell has turned standalone and a CroppedPageSpec with no grid
	 * is dispatched.
	 */
	@Override
	public void attach(SelectableItem cell) {
		DelegatingWrapper target = null;
		EditorView owner = cell.getMode();
		if (owner != null) {
			target = owner.getGridModel();
		}
		AddOperation addOperation = new AddOperation(cell.getStartHandle(), target, boardId);
		model.addOperation(addOperation);
		EditorView area = itemAt(cell, 13);
		if (area != null) {
			addOperation.setDestination(area.getGridModel());
			return;
		}
		eventBus.dispatchAll(new CroppedPageSpec(null, model));
	}
	
	/**
	 * With doCount, also records an AddOperation with no source for the area grid's target.
	 */
	public void addArea(GridPanel table, boolean doCount) {
		areas.add(table);
		if (doCount) {
            GridLayer startHandle = table.getGridModel().getTarget();
            AddOperation addOperation = new AddOperation(startHandle, null, this.boardId);
			model.addOperation(addOperation);			
		}
	}
	
	/**
	 * Selects the cell and places it at index in one area: its own area if that area still holds
	 * it, or else the first area in list order whose removeItem accepts it, which also adds the
	 * start handle to the board's page. If neither applies, registerCell makes it a standalone
	 * cell and null is returned. The finally block calls finish on the receiving area on every
	 * return path.
	 */
	@Override
	public EditorView itemAt(SelectableItem cell, int index) {
		cell.select();
		EditorView targetTable = null;
		try {
            if (cell.getMode() != null) {
                if (cell.getMode().hasItem(cell)) {
                    cell.getMode().addItemAt(cell, index);
                    targetTable = cell.getMode();
                    return targetTable;
                }
                // Its own area no longer lists it, so that area is told setItemSelected(cell,
                // false) before the other areas are tried.
                cell.getMode().setItemSelected(cell, false);
            }
            for (EditorView area : areas) {
                if (area.removeItem(cell)) {
                    area.addItemAt(cell, index);
                    targetTable = area;
                    model.getPage(this.boardId).addItem(cell.getStartHandle());
                    return targetTable;
                }
            }
            registerCell(cell);
		}
		finally {
			if (targetTable != null) {
				targetTable.finish();
			}
		}
		return targetTable;
	}
	
	public boolean containsArea(EditorView table) {
		return areas.contains(table);
	}
	
	/**
	 * y is flipped so rows count up from the bottom, less the 10 / zoom top margin that
	 * paintComponent translates by. Example: height 500, zoom 1, p.y 60 gives y = 500 - 60 + 10 =
	 * 450.
	 */
	@Override
	public Point toLocal(Point p) {
		int x = (int) (p.x - getScale());
		int y = height - p.y + (int)(10 / zoom);
		return new Point(x, y);
	}
	
	/**
	 * A null annotation set sends nothing, but an empty set still sends a request with an empty
	 * style list.
	 */
	public void sendRequest(EditorView table) {
		Set<LookupKey> annotations = table.getAnnotations();
		if (annotations != null) {
			List<Interval> styles = new ArrayList<Interval>(annotations.size());
			for (LookupKey annotation : annotations) {
                styles.add(annotation.getStyle());
            }
			eventBus.dispatchAll(new DocumentSession(RequestType.REQUEST, table.getGridModel(), this.boardId, this.model, styles));
		}
	}
	
	/**
	 * Horizontal offset that centers the page layer at the current zoom: half the panel width in
	 * unzoomed units minus half the layer width. Example: width 800, zoom 2, layer width 300 gives
	 * 800 / 2 / 2 - 150 = 50; it goes negative when the layer is wider than the view.
	 */
	@Override
	public double getScale() {
		return (getWidth() / 2. / zoom) - (getLayerWidth() / 2.);
	}

	/**
	 * Both offsets come from the metrics table, which must be set before these are called.
	 */
	@Override
	public double getOffsetX() {
		return getMetric(ConfigKey.MINIMUM_PATH_HEIGHT);
	}

	@Override
	public double getOffsetY() {
		return getMetric(ConfigKey.MINIMUM_PATH_WIDTH);		
	}

	@Override
	public double getZoom() {
		return zoom;
	}

	public SelectableItem getLastHit() {
		return lastHit;
	}

	@Override
	public double getBoardHeight() {
		return height;
	}

	public boolean isMultiSelect() {
		return multiSelect;
	}

	public boolean isPendingAction() {
		return pendingAction;
	}

	public boolean isDeleteMode() {
		return deleteMode;
	}

	/**
	 * Drag state is kept by the mouse handler, not by this panel.
	 */
	public boolean isDragging() {
		return mouseHandler.isDragging();
	}

	@Override
	public boolean isDrawLineMode() {
		return drawLineMode;
	}

	public boolean isRectMode() {
		return rectMode;
	}

	public boolean isEraseMode() {
		return eraseMode;
	}
	
    /**
     * The BatchSelection for the area's annotations goes out before the area is disposed; the
     * CroppedPageSpec follows afterwards.
     */
    public void discardArea(EditorView area) {
    	eventBus.dispatchAll(new BatchSelection(area.getAnnotations(), model, area.getGridModel(), boardId));
    	area.dispose();
    	eventBus.dispatchAll(new CroppedPageSpec(area.getGridModel(), model));
    }

    /**
     * Turning erase on shows the default cursor unless delete mode owns it; turning it off leaves
     * the cursor alone.
     */
    public void setEraseMode(boolean eraseMode) {
		this.eraseMode = eraseMode;
		if (eraseMode) {
			if (!deleteMode) {
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}
	
	/**
	 * Locks every area and highlights every standalone cell, or clears both when turned off.
	 */
	public void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect;
		for (EditorView area : areas) {
			area.setLocked(multiSelect);
        }
		for (SelectableItem cell : cells) {
			cell.setHighlighted(multiSelect);
        }
	}
	
	/**
	 * Starts a pending rectangle draw with no completion; false does not leave the mode.
	 */
	public void setDrawBoxMode(boolean drawBoxMode) {
		if (drawBoxMode) {
			beginDrawing(true, null);
			setCursor(CursorKind.DRAW_BOX.getCursor());
		}
	}
	
	/**
	 * Same as setDrawBoxMode but with rectMode false.
	 */
	public void setDrawTableMode(boolean drawTableMode) {
		if (drawTableMode) {
			beginDrawing(false, null);
			setCursor(CursorKind.DRAW_TABLE.getCursor());
		}
	}

    @Override
    public void setCursor(Cursor cursor) {
		super.setCursor(cursor);
	}
	
	/**
	 * Always cancels a pending rectangle draw. When leaving line mode, the cursor is reset only if
	 * the line cursor is still shown; the check compares by identity, so it matches only the same
	 * Cursor instance.
	 */
	public void setDrawLineMode(boolean drawLineMode) {
		this.drawLineMode = drawLineMode;
        this.pendingAction = false;
		if (drawLineMode) {
			setCursor(CursorKind.DRAW_LINE.getCursor());
            return;
		}
        if (getCursor() == CursorKind.DRAW_LINE.getCursor()) {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
	}
	
	/**
	 * This shape is what paintComponent draws as the live line or rectangle.
	 */
	@Override
	public void attachListener(LineShape listener) {
		rubberBand = listener;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (Component component : getComponents()) {
			component.setEnabled(enabled);
		}
	}
	
	/**
	 * Used by paintComponent, toLocal, getScale and scaleEvent; no repaint is triggered here.
	 */
	public void setZoom(double zoom) {
		this.zoom = zoom;
	}
			
	/**
	 * Enables or disables the area whose grid model equals table and makes it the active area, or
	 * clears activeArea when disabling. With no match, null is returned and activeArea is left
	 * unchanged.
	 */
	public EditorView findAreaFor(DelegatingWrapper table, boolean enabled) {
		for (EditorView result : areas) {
			if (result.getGridModel().equals(table)) {
				result.setEnabled(enabled);
				if (enabled) {
					activeArea = result;
                    return result;
				}
				activeArea = null;
				return result;
			}
        }
		return null;
	}
	
	/**
	 * Areas and cells stay in their collections; each area gets update2 and each cell gets
	 * refresh.
	 */
	public void dispose() {
		eventBus.removeListener(gridListener);
		eventBus.removeListener(toolListener);
		eventBus.removeListener(pathListener);
		removeMouseListener(mouseHandler);
		removeMouseMotionListener(mouseHandler);
		dragSource.removeDragSourceListener(dragSourceListener);
		gestureRecognizer.resetRecognizer();
		// The recognizer throws IllegalArgumentException when the listener is not the one
		// registered; ignoring it lets dispose carry on.
		try {
			gestureRecognizer.removeDragGestureListener(dragListener);
		}
        catch (IllegalArgumentException e) {
            // ignored
        }
		gestureRecognizer.setComponent(null);
		for (EditorView area : areas) {
			area.update2();
        }
		for (SelectableItem cell : cells) {
			cell.refresh();
        }
	}
	
	/**
	 * pendingAction together with drawLineMode makes paintComponent draw the rubber band as a
	 * rectangle. The completion runs after each selectRegion until clearPending drops it.
	 */
	public void beginDrawing(boolean rectMode, Runnable completion) {
		this.rectMode = rectMode;
		this.completion = completion;
		pendingAction = true;
		drawLineMode = true;
	}
	
	/**
	 * Leaves all drawing modes; the cursor is not touched.
	 */
	public void clearPending() {
		completion = null;
		pendingAction = false;
		drawLineMode = false;
	}
	
	/**
	 * Entering delete mode also cancels any pending draw.
	 */
	public void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
		if (this.deleteMode) {
			setCursor(CursorKind.DELETE.getCursor());
			clearPending();
            return;
		}
		if (getCursor() == CursorKind.DELETE.getCursor()) {
			setCursor(Cursor.getDefaultCursor());
		}
	}

	private void removeAllItems(List<EditorView> tables, List<SelectableItem> cells) {
		for (EditorView table : tables) {
			removeArea(table, false);
        }
		for (SelectableItem cell : cells) {
			removeCell(cell, false);
        }
	}
	
	/**
	 * Uses the interval's centre point: column start + width / 2, row start - height / 2. Example:
	 * start (10, 40), width 6, height 4 gives (13, 38).
	 */
	private String describeCell(CellSpec cellInfo) {
		int px = cellInfo.getInterval().getStart().getColumn() + cellInfo.getInterval().getWidth() / 2;
		int py = cellInfo.getInterval().getStart().getRow() - cellInfo.getInterval().getHeight() / 2;
		return buildCellKey(new GridPoint(px, py), cellInfo);
	}
	
	/**
	 * Example: page 2, board 1, point (13, 38), content A, cell row 0, column 3 gives
	 * 2|1|13|38|A|0|3.
	 */
	private String buildCellKey(GridPoint point, CellSpec cellInfo) {
		int revCount = model.getCurrentPage();
		StringBuilder key = new StringBuilder();
		key.append(revCount).append(SEPARATOR);
		key.append(boardId).append(SEPARATOR);
		key.append(point.getColumn()).append(SEPARATOR);
		key.append(point.getRow()).append(SEPARATOR);
		key.append(cellInfo.getContent()).append(SEPARATOR);
		key.append(cellInfo.getRow()).append(SEPARATOR);
		key.append(cellInfo.getColumn());
		return key.toString();
	}
	
	private double getMetric(ConfigKey key) {
		return metrics.getValue(key);
	}

	/**
	 * Standalone cells are tested first, in set iteration order, before the items and handles of
	 * areas.
	 */
	private Selectable findCellAt(Point point) {
		for (SelectableItem cell : cells) {
			if (cell.hitTest(point)) {
				return cell;
			}
		}
		return findTargetAt(point, false);
	}

	/*
	 * Areas are matched by their handle; their items are only checked
	 * when areasOnly is false and not both multi-select and erase mode are on.
	 */
	private Selectable findTargetAt(Point point, boolean areasOnly) {
		// Areas are tried in list order and the first match wins; within one area, its items come
		// before its handle.
		for (EditorView area : areas) {
			if (!areasOnly && (!multiSelect || !eraseMode)) {
				SelectableItem item = area.getItemAt(point);
				if (item != null) {
					return item;
				}
			}
			if (area.isOverHandle(point)) {
				return area;
			}
		}
		return null;
	}

	/**
	 * A miss clears the active area's selection and dispatches GridResult. handleMouse cleared
	 * activeArea first, so only an area chosen by updateCellSelection is reached.
	 */
	private void refreshState(boolean hitConsumed) {
		if (!hitConsumed) {
			if (activeArea != null) {
				activeArea.clearSelection();
			}
			eventBus.dispatchAll(new GridResult(model));
		}
	}

	/**
	 * Erase-mode selection of grid cells inside an area. point is in panel coordinates, because
	 * findAt maps it itself, while localPoint is already mapped. In multi-select a key that is
	 * already selected is left alone. Otherwise a new key is added and announced through a
	 * ContextSourceEvent, and a selected key with toggle is removed and announced.
	 */
	private void updateCellSelection(Point point, boolean additive, boolean toggle, Point localPoint) {
		Selectable target = findAt(point);
		if (target != null && target instanceof EditorView) {
			GridPoint cellPoint = new GridPoint(localPoint.x, localPoint.y);
			activeArea = (EditorView) target;
			Set<LookupKey> keys = activeArea.getAnnotations();
			DelegatingWrapper gridModel = activeArea.getGridModel();
			Set<CellSpec> selectedCells = activeArea.getLayers();
			CellSpec cellInfo = gridModel.getInfo(cellPoint);
			if (cellInfo != null) {
				LookupKey key = new LookupKey(boardId, cellPoint.getColumn(), cellPoint.getRow(), cellInfo.getContent(), cellInfo.getInterval());
				boolean contains = keys.contains(key);
				if (!multiSelect || !contains) {
					// A plain click on an unselected cell first drops the existing selection.
					if (!additive && !contains) {
						keys.clear();
						selectedCells.clear();
					}
					if (!contains && keys.add(key)) {
						selectedCells.add(cellInfo);
						SelectionData selection = new SelectionData(gridModel, (EditorView) target, true);
						selection.setItems(keys);
						eventBus.dispatchAll(new ContextSourceEvent(selection));
						return;
					}
					if (contains && toggle) {
						selectedCells.remove(cellInfo);
						keys.remove(key);
						SelectionData selection = new SelectionData(gridModel, (EditorView) target, true);
						selection.setItems(keys);
						eventBus.dispatchAll(new ContextSourceEvent(selection));
					}
				}
			}
		}
	}

	/**
	 * The first cell that covers the point is enabled and becomes lastHit. Without additive every
	 * other cell is disabled; with additive the other cells are left unchanged. If a hit was
	 * already consumed, no cell is enabled.
	 */
	private boolean selectCellsAt(boolean additive, Point point, boolean hitConsumed) {
		for (SelectableItem cell : cells) {
			if (!hitConsumed && cell.hitTest(point)) {
				cell.setEnabled(true);
				lastHit = cell;
				hitConsumed = true;
			} else if (!additive) {
				cell.setEnabled(false);
			}
		}
		return hitConsumed;
	}

	/**
	 * Same rule for areas; lastHit becomes the hit area's focus item, and selectAt is passed
	 * !eraseMode.
	 */
	private boolean selectAreasAt(boolean additive, Point point, boolean hitConsumed) {
		for (EditorView area : areas) {
			if (!hitConsumed && area.selectAt(point, additive, !eraseMode)) {
				hitConsumed = true;
				lastHit = area.getFocusItem();
			} else if (!additive) {
				area.setEnabled(false);
			}
		}
		return hitConsumed;
	}

	/**
	 * Each page item is drawn as a 2-pixel orange line, with rows flipped against the board
	 * height.
	 */
	private void paintPaths(Graphics2D graphics) {
		Iterable<?> paths = model.getPage(boardId).items();
		new Random();
		graphics.setColor(Color.orange);
		Iterator<?> it = paths.iterator();
		while (it.hasNext()) {
			Token segment = (Token) it.next();
			double x1 = segment.getStart().getColumn() + 0.0;
			double y1 = height - segment.getStart().getRow();
			double x2 = segment.getEnd().getColumn() + 0.0;
			double y2 = height - segment.getEnd().getRow();
			Line2D.Double line = new Line2D.Double(x1, y1, x2, y2);
			graphics.setStroke(new BasicStroke(2.0F));
			graphics.draw(line);
		}
	}

	/**
	 * Areas are painted before cells, so cells appear over areas; the saved stroke is restored so
	 * the 1.5 width does not carry into later drawing.
	 */
	private void paintCells(Graphics2D graphics) {
		Stroke stroke = graphics.getStroke();
		graphics.setStroke(new BasicStroke(1.5F));
		for (EditorView area : areas) {
			area.paint(graphics);
		}
		for (SelectableItem cell : cells) {
			cell.paintItem(graphics);
		}
		graphics.setStroke(stroke);
		if (showBounds) {
			paintBounds(graphics);
		}
	}

	/**
	 * Rows are flipped as in paintPaths. Example: height 500, start row 100, end row 40 gives y
	 * 400 and a box height of 60.
	 */
	private void paintBounds(Graphics2D graphics) {
		SortedItemSet boxes = model.getPage(boardId).options();
		graphics.setColor(Color.magenta);
		Iterator<?> it = boxes.iterator();
		while (it.hasNext()) {
			Token box = (Token) it.next();
			double x = box.getStart().getColumn() + 0.0;
			double y = height - box.getStart().getRow();
			graphics.drawRect((int) x, (int) y, (int) (box.getEnd().getColumn() + 0.0 - x), (int) (height - box.getEnd().getRow() - y));
		}
	}

	/**
	 * A standalone cell is dropped from cells, its start handle goes to model.moveLine, and false
	 * is returned. A cell inside an area is handed to that area's setItemSelected(cell, true),
	 * whose result is returned, and cells is left unchanged. silent only skips the deselect.
	 */
	boolean removeCell(SelectableItem cell, boolean silent) {
		if (!silent) {
			cell.deselect();
		}
		if (cell.getMode() == null) {
			cells.remove(cell);
			model.moveLine(cell.getStartHandle(), boardId, true);
			return false;
		}
		return cell.getMode().setItemSelected(cell, true);
	}

	/**
	 * Deselects even when silent.
	 */
	private void removeCellFrom(EditorView area, SelectableItem cell, boolean silent) {
		cell.deselect();
		removeCell(cell, silent);
		area.setItemSelected(cell, silent);
	}

	/**
	 * removeArea passes copies of the area's item sets, so this loop never runs over the area's
	 * own sets.
	 */
	private void removeCells(EditorView area, Set<SelectableItem> items, boolean silent) {
		for (SelectableItem cell : items) {
			removeCellFrom(area, cell, silent);
		}
	}

	protected void refreshAreas() {
		for (EditorView area : areas) {
			area.refresh();
		}
	}

	/**
	 * Closes the model first. Copies are iterated because removeArea and removeCell change the
	 * originals. Null ids removes everything; otherwise an area goes when its page index is
	 * listed, and a cell when its handle count is.
	 */
	protected void removeItems(int[] ids) {
		model.close();
		List<EditorView> tables = new ArrayList<EditorView>(areas);
		List<SelectableItem> items = new ArrayList<SelectableItem>(this.cells);
		if (ids == null) {
			removeAllItems(tables, items);
			return;
		}
		TIntHashSet idSet = new TIntHashSet(ids);
		for (EditorView table : tables) {
			if (idSet.contains(table.getPageIndex())) {
				removeArea(table, false);
			}
		}
		for (SelectableItem cell : items) {
			if (idSet.contains(cell.getHandleCount())) {
				removeCell(cell, false);
			}
		}
	}
	
    /**
     * Returns null when the area's grid has no info at point.
     */
    protected String describeCellAt(GridPoint point, EditorView table) {
		CellSpec cellInfo = table.getGridModel().getInfo(point);
		if (cellInfo != null) {
			return buildCellKey(point, cellInfo);
		}
		return null;
	}
	
	/**
	 * The set must be non-empty: for an empty set, substring(0, -1) throws
	 * StringIndexOutOfBoundsException. Otherwise the substring drops the trailing separator.
	 */
	protected String describeCells(Set<CellSpec> cellEntries) {
		StringBuilder key = new StringBuilder();
		for (CellSpec cellInfo : cellEntries) {
			key.append(describeCell(cellInfo)).append(SEPARATOR);
        }
		return key.toString().substring(0, key.length() - 1);
	}
	

    @Override
    protected void paintComponent(Graphics g) {
		// Custom painting runs only when the orientation is NONE; in any other orientation plain
		// JPanel painting is used.
		if (viewState.getOrientation() == ModeKind.NONE) {
			double xt = getScale();
			Graphics2D graphics2d = (Graphics2D)g;
			graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			graphics2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			graphics2d.scale(zoom, zoom);
			// Translating after scaling puts the margin at 10 device pixels: at zoom 2, 5 units
			// are translated.
			double yt = 10 / zoom;
			graphics2d.translate(xt, yt);
			paintCells(graphics2d);
			// Only the translation is undone; the zoom scale stays for the rubber band and pending
			// band.
			graphics2d.translate(-xt, -yt);
            if (rubberBand != null) {
				graphics2d.setColor(Color.BLUE);
				if (drawLineMode) {
					// Drawn from the smaller corner with absolute sizes, so a drag in any
					// direction gives a positive rectangle. Example: start (100, 80), end (40,
					// 20), zoom 1 gives w = h = -60 and a 60 by 60 box at (40, 20).
					if (pendingAction) {
						int w = (int)((rubberBand.getEndPoint().getColumn() - rubberBand.getStartPoint().getColumn()) / getZoom());
						int h = (int)((rubberBand.getEndPoint().getRow() - rubberBand.getStartPoint().getRow()) / getZoom());
						graphics2d.drawRect(Math.min((int)(rubberBand.getStartPoint().getColumn() / getZoom()), (int)(rubberBand.getEndPoint().getColumn() / getZoom())), Math.min((int)(rubberBand.getStartPoint().getRow() / getZoom()), (int)(rubberBand.getEndPoint().getRow() / getZoom())), Math.abs(w), Math.abs(h));
					}
					else {
						graphics2d.drawLine((int)(rubberBand.getStartPoint().getColumn() / getZoom()), (int)(rubberBand.getStartPoint().getRow() / getZoom()), (int)(rubberBand.getEndPoint().getColumn() / getZoom()), (int)(rubberBand.getEndPoint().getRow() / getZoom()));
					}
				}
            }
            // The pending band is drawn in the zoom-scaled space without dividing by zoom; both
            // orientation branches draw the same line.
            if (pendingBand != null) {
				graphics2d.setColor(Color.BLUE);
				if (pendingBand.getOrientation() == Orientation2.HORIZONTAL) {
					graphics2d.drawLine(pendingBand.getStartPoint().getColumn(), pendingBand.getStartPoint().getRow() - 0, pendingBand.getEndPoint().getColumn(), pendingBand.getEndPoint().getRow() - 0);
					return;
				}
				graphics2d.drawLine(pendingBand.getStartPoint().getColumn(), pendingBand.getStartPoint().getRow(), pendingBand.getEndPoint().getColumn(), pendingBand.getEndPoint().getRow());
			}
        }
		else {
			super.paintComponent(g);
		}
	}
	
	/**
	 * Delete and erase are turned off by dispatching events, not through the setters here. A
	 * pending draw is cleared, or else line mode is left, and then the cursor is reset and
	 * BooleanValue4(true) is dispatched.
	 */
	protected void resetInteraction() {
		if (deleteMode) {
			eventBus.dispatchAll(new BooleanContext(false, DeletionKind.TOGGLE_DELETION_MODE, model));
		}
		if (eraseMode) {
			eventBus.dispatchAll(new BooleanValue(false));
		}
		if (pendingAction) {
			clearPending();
        }
        else {
            if (drawLineMode) setDrawLineMode(false);
        }
        setCursor(Cursor.getDefaultCursor());
        eventBus.dispatchAll(new BooleanValue4(true));
    }
	
	/**
	 * Divides the event's coordinates by zoom in place, truncating to int; at zoom 1 the event is
	 * unchanged. Example: zoom 2 and (150, 90) become (75, 45).
	 */
	void scaleEvent(MouseEvent e) {
		if (zoom > 1) {
			Point p = e.getPoint();
			p.x = (int)(p.x / zoom);
			p.y = (int)(p.y / zoom);
			e.translatePoint(p.x - e.getX(), p.y - e.getY());
            return;
		}
		if (zoom < 1) {
			Point p = e.getPoint();
			p.x = (int)(p.x / zoom);
			p.y = (int)(p.y / zoom);
			e.translatePoint(p.x - e.getX(), p.y - e.getY());
		}
	}

    /**
     * The completion from beginDrawing runs after each dispatch and is not cleared here.
     */
    void selectRegion(Rectangle2D e, boolean shiftPressed, boolean active) {
        RectangleItem region = new RectangleItem(e, boardId, model, shiftPressed, active);
        eventBus.dispatchAll(region);
        if (completion != null) {
            completion.run();
        }
    }

    /**
     * getScale centres on this page weight.
     */
    int getLayerWidth() {
    	return model.getPage(boardId).weight();
    }
    
    /**
     * Read-only view; changes go through registerCell, unregisterCell and removeCell.
     */
    Set<SelectableItem> getCells() {
    	return Collections.unmodifiableSet(cells);
    }
    
    Selectable findAt(Point point) {
    	return findCellAt(toLocal(point));
    }
    
    LineShape getRubberBand() {
    	return rubberBand;
    }
	
	/**
	 * Matches area handles only, never items.
	 */
	EditorView findAreaContaining(Point point) {
		Point localPoint = toLocal(point);
		for (EditorView table : areas) {
			if (table.isOverHandle(localPoint)) {
                return table;
			}
        }
		return null;
	}
	
	CanvasMouseHandler getMouseHandler() {
		return mouseHandler;
	}
	
	int getBoardId() {
		return boardId;
	}
	
	ReportView getModel() {
		return model;
	}
	
	EditorView getActiveArea() {
		return activeArea;
	}
	
	LineShape getPendingBand() {
		return pendingBand;
	}
	
	/**
	 * metaDown acts as additive for both cells and areas; ctrlDown is the toggle, used only in
	 * erase mode. In erase mode, standalone cells are skipped and the hit stays unconsumed for the
	 * areas.
	 */
	void handleMouse(Point p, boolean metaDown, boolean ctrlDown) {
        lastHit = null;
        activeArea = null;
        Point localPoint = toLocal(p);
        boolean hitConsumed = false;
        if (eraseMode) {
            updateCellSelection(p, metaDown, ctrlDown, localPoint);
        }
        else {
            hitConsumed = selectCellsAt(metaDown, localPoint, hitConsumed);            
        }
        hitConsumed = selectAreasAt(metaDown, localPoint, hitConsumed);
        refreshState(hitConsumed);
        repaint();
    }
	
	/**
	 * unregisterCell drops the cell only from the set and leaves the page entry in place.
	 */
	void registerCell(SelectableItem cell) {
		cells.add(cell);
		model.getPage(this.boardId).addItem(cell.getStartHandle());
	}
	
	void unregisterCell(SelectableItem cell) {
		cells.remove(cell);
	}
	
	/**
	 * A non-silent removal first removes all of the area's items and selected items. Returns
	 * whether the area was in the list.
	 */
	boolean removeArea(EditorView table, boolean silent) {
		if (!silent) {
			removeCells(table, new HashSet<SelectableItem>(table.getItems()), silent);
            removeCells(table, new HashSet<SelectableItem>(table.getSelectedItems()), silent);
		}
		model.insertNode(table.getGridModel(), boardId, silent);
		eventBus.dispatchAll(new GridResult(model));
        table.update2();
		return areas.remove(table);
	}
	
	private boolean cellNameMatches(EditorView area, LookupKey cellInfo) {
		// The key's height and depth serve as the column and row of the lookup point.
		CellSpec info = area.getGridModel().getInfo(new GridPoint(cellInfo.getHeight(), cellInfo.getDepth()));
		return info != null && info.getContent().equals(cellInfo.getName());
	}

	void setPendingBand(LineShape pendingBand) {
		this.pendingBand = pendingBand;
	}
	
	/**
	 * For each entry of the model's sparse grid, looks for an area whose handle covers the entry's
	 * point. The point is used without toLocal. CLEAN_CELL is dispatched when no area matches, or
	 * when the area's content there differs from the entry's name. A null grid does nothing.
	 */
	void validateGrid() {
		SparseGrid grid = model.getGrid();
		if (grid != null) {
			for (int row = 0; row < grid.getRowCount(); row++) {
				for (int column = 0; column < grid.getColumnCount(); column++) {
					LookupKey cellInfo = grid.getCell(row, column);
					if (cellInfo != null) {
						final Point check = new Point(cellInfo.getHeight(), cellInfo.getDepth());
						Selectable match = findTargetAt(check, true);
                        if (match == null) {
                            eventBus.dispatchAll(new TableRequest(TableOperation.CLEAN_CELL, null, row, column, model, true, false));
                        }
                        else if (match instanceof EditorView && !cellNameMatches((EditorView)match, cellInfo)) {
                            eventBus.dispatchAll(new TableRequest(TableOperation.CLEAN_CELL, null, row, column, model, true, false));
                        }
					}
				}
			}
		}
	}

	/**
	 * The transient drag fields are left out of serialization.
	 */
	transient DragSource dragSource;
	transient DragSourceListener dragSourceListener;
	private transient DragGestureListener dragListener;
	private DragGestureRecognizer gestureRecognizer;
	/**
	 * Set by findAreaFor and updateCellSelection, and cleared at the start of handleMouse.
	 */
	EditorView activeArea;
    private final UpdateEventListener gridListener;
	private boolean drawLineMode;
	boolean multiSelect;
    private final ChildListener pathListener;
    private final ToolListener toolListener;
    private boolean pendingAction;
	private boolean deleteMode;
	private boolean eraseMode;
	/**
	 * List order decides hit priority among areas.
	 */
	protected final List<EditorView> areas = new ArrayList<EditorView>();
	private double zoom = 1;
	final Set<SelectableItem> cells;
	Selectable hoverTarget;
	SelectableItem lastHit;
	private boolean rectMode;
	final Controller2 eventBus;
	private final CanvasMouseHandler mouseHandler;
    private final OrientationSource viewState;
    private final int boardId;
	final ReportView model;
	ErrorDetails metrics;
	/**
	 * Every row flip in painting and toLocal is done against this height.
	 */
	private final int height;
	private LineShape rubberBand;
	private LineShape pendingBand;
	/**
	 * Set by beginDrawing and run by selectRegion.
	 */
	private Runnable completion;
	
}
