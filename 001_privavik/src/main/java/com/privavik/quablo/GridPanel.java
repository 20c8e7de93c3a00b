/*
 * Drag tool over a grid model that builds connector handles for the grid's line views and keeps
 * two linked sets: anchors placed on cells, and the cell specs they connect to. findHandle picks a
 * candidate interval and a drag direction from the pointer's distance to its edges, widening it
 * over adjacent anchored intervals. finish posts a CroppedPageSpec, snaps anchors to a fitting
 * cell when a candidate is pending, then rebinds anchor/connection pairs to grid cells. selectAt
 * and setEnabled switch the active state and post a ContextSourceEvent when it changes, while
 * repaint2 pulses the highlight colour under a lock that setEnabled also takes.
 */
package com.privavik.quablo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Set;

/**
 * Tool for manipulating a grid.
 *
 */
public final class GridPanel extends AbstractDragTool {

	private static final long serialVersionUID = -9209643021035717775L;
	/**
	 * Guards color, delta and index, which repaint2 and setEnabled both change.
	 */
	private final Object lock = new Object();
	/**
	 * Pulse step counter; values below zero are pause steps in which the colour stays as it is.
	 */
	private int index = 0;
	/**
	 * Signed amount added to green and blue on each pulse step; its sign flips whenever index
	 * reaches 10.
	 */
	private int delta = 24;
	private Interval bounds;
	/**
	 * Interval being dragged, set by findHandle and consumed by finish; null when no edge is close
	 * enough.
	 */
	private Interval candidate = null;
	/**
	 * True after selectAt pressed a handle; while set, getHandleAt returns 0 instead of 13 for
	 * points inside the frame.
	 */
	private boolean dirty;
	private final SelectionListener prefsListener;
	private boolean active;
	/**
	 * Anchors and connections are filled and emptied together (reset2, refresh, clearAndRepaint),
	 * and replaceLink swaps a connection whenever an anchor moves.
	 */
	private final Set<LookupKey> anchors = new HashSet<>();
	private final Set<CellSpec> connections = new HashSet<>();
	/**
	 * Handle last hit by pressHandles; cleared by selectAt on a non-handle press and by clearAll.
	 */
	private SelectableItem current;

	private static final int HIT_MARGIN = 5;
	private static final Color RED_COLOR = new Color(255, 0, 0);
	private Color color = RED_COLOR;
	/**
	 * Built once at class load and used only as the message thrown by update.
	 */
	private static final String UNSUPPORTED_MESSAGE = decode(toMaskedChars(""));

	/**
	 * Constructor.
	 */
	public GridPanel(final BoardPanel panel, final DelegatingWrapper owner,
			final Controller2 prefs) {
		super(panel, owner, prefs);
		// Handles are built before the settings listener exists, so building them cannot notify
		// it; update2 later removes that listener.
		buildHandles();
		prefsListener = new SelectionListener(this, owner, panel);

		prefs.addListener(prefsListener);
	}

	@Override
	public void refresh() {
		anchors.clear();
		connections.clear();
	}

	@Override
	public ValueRule getOverlay() {
		// Both counts are exact; values are set only when the grid has at least one column, e.g. a
		// 3x4 array gives column value 3 and row value 4.
		final ValueRule spec = new ValueRule();
		spec.setRowMode(CountMode.EXACTLY);
		spec.setColMode(CountMode.EXACTLY);
		final int cols = getSelectionCount();
		if (cols != -1) {
			spec.setColValue(cols);
			spec.setRowValue(getRows());
		}
		return spec;
	}

	/**
	 * Pulses the highlight colour and repaints the grid.
	 */
	@Override
	public void repaint2() {
		synchronized (lock) {
			// Trace from index 0 and delta 24: ten calls raise green and blue from 0 to 240, then
			// index jumps to -1 and delta becomes -24; ten calls lower them back to 0, then index
			// jumps to -6, giving five calls with no change before the cycle restarts.
			if (index == 10) {
				index = (delta < 0) ? -6 : -1;
				delta = -delta;
			} else if (index >= 0) {
				try {
					color = new Color(255, color.getGreen() + delta, color.getBlue()
							+ delta);
				} catch (IllegalArgumentException ex) {
					color = RED_COLOR;
				}
			}
			index++;
		}
		final DelegatingWrapper gridModel = getGridModel();
		getModel().getZoom();
		gridModel.getWidth();
		getModel().getZoom();
		gridModel.getHeight();
		getModel().getZoom();
		gridModel.getStart().getX();
		getModel().getScale();
		getModel().getZoom();
		getModel().getZoom();
		gridModel.getStart().getY();
		getModel().repaint();
	}

	/**
	 * Returns the number of rows.
	 */
	@Override
	public int getRows() {
		final HtmlTextBlock[][] coords = getGridModel().getGrid();
		// Gives the length of the first inner array, so a new HtmlTextBlock[3][4] yields 4; an
		// empty grid or a null first row yields -1.
		return (coords.length > 0) ? ((coords[0] != null) ? coords[0].length : -1) : -1;
	}

	/**
	 * Returns the handle associated with a MouseEvent.
	 */
	@Override
	public int getHandleAt(final MouseEvent e) {
		// Tests run in order and the first match wins, e.g. with the start x at 100 a local x of
		// 104 returns 10 because 104 <= 100 + 5; no match returns 13, or 0 while dirty.
		final Point p = getModel().toLocal(e.getPoint());
		int h = 0;
		if (p.x <= getGridModel().getStart().getX() + HIT_MARGIN) {
			h = 10;
		} else if (p.x >= getGridModel().getEnd().getX() - HIT_MARGIN) {
			h = 11;
		} else if (p.y >= getGridModel().getStart().getY() - HIT_MARGIN) {
			h = 8;
		} else if (p.y <= getGridModel().getEnd().getY() + HIT_MARGIN) {
			h = 9;
		} else if (!dirty) {
			h = 13;
		}

		return h;
	}

	/**
	 * Returns the selection frame.
	 */
	@Override
	public Interval getTool() {
		return bounds;
	}

	/**
	 * Finds the drag mode according to the mouse position.
	 */
	@Override
	public ModelPair findHandle(final Point point) {
		// Leaves candidate as the whole grid when there are no anchors, or as the child under the
		// point when it matches an anchor; otherwise the previous candidate is kept.
		updateCandidate(point);

		if (candidate != null) {
			final int minDist = 20;
			final int top = Math.abs(candidate.getStart().getY() - point.y);
			final int bottom = Math.abs(point.y - candidate.getEnd().getY());
			final int left = Math.abs(point.x - candidate.getStart().getX());
			final int right = Math.abs(candidate.getEnd().getX() - point.x);
			// An edge is chosen only when it is under 20 pixels away and strictly closer than the
			// other three.
			final Direction2 dir = pickDirection(minDist, top, bottom, left, right);
			if (dir != null) {
				boolean stop = false;
				// The drag is blocked as soon as any anchor faces the chosen direction; the loop
				// stops at the first one.
				if (!anchors.isEmpty()) {
					for (Iterator<LookupKey> i = anchors.iterator(); !stop && i.hasNext();) {
						final LookupKey si = i.next();
						stop = isFacing(dir, candidate, si);
					}
				}
				if (!stop) {
					candidate = extendSegment(candidate, dir, point);
					return new ModelPair(dir, new GridPoint(candidate.getStart()),
							new GridPoint(candidate.getEnd()));
				}
			}
		}
		// Reached when no edge is close, distances tie, or an anchor blocks, so a later finish
		// skips the snap.
		candidate = null;
		return new ModelPair(Direction2.NONE, null, null);
	}

	/**
	 * Returns the page index.
	 */
	@Override
	public int getPageIndex() {
		return getModel().getBoardId();
	}

	/**
	 * Returns the page index.
	 */
	@Override
	public ReportView getDocument() {
		return getModel().getModel();
	}

	/**
	 * Returns the number of columns.
	 */
	@Override
	public int getSelectionCount() {
		final HtmlTextBlock[][] coords = getGridModel().getGrid();
		// Outer array length, e.g. 3 for a new HtmlTextBlock[3][4]; -1 when empty.
		return (coords.length > 0) ? coords.length : -1;
	}

	/**
	 * Returns the anchors placed on the grid cells.
	 */
	@Override
	public Set<LookupKey> getAnnotations() {
		// Returns the live set, so changes made by callers change this tool's anchors.
		return anchors;
	}

	/**
	 * Returns the cell specifications linked to the anchors.
	 */
	@Override
	public Set<CellSpec> getLayers() {
		return connections;
	}

	@Override
	public void reset2() {
		anchors.clear();
		connections.clear();
		// Every row is walked to the first row's length; each non-null cell adds one anchor at its
		// integer centre, e.g. start (10,20) and end (30,41) give (20,30), plus the cell spec
		// found there.
		final HtmlTextBlock[][] crd = getGridModel().getGrid();
		for (int y = 0; y < crd.length; y++) {
			for (int x = 0; x < crd[0].length; x++) {
				if (crd[y][x] != null) {
					final GridPoint p = new GridPoint(
							(crd[y][x].getStart().getX() + crd[y][x].getEnd().getX()) / 2,
							(crd[y][x].getStart().getY() + crd[y][x].getEnd().getY()) / 2);
					final CellSpec si = getGridModel().getInfo(p);
					final LookupKey entry = new LookupKey(getModel().getBoardId(), p.getX(),
							p.getY(), si.getContent(), si.getInterval());
					anchors.add(entry);
					connections.add(si);
				}
			}
		}
	}

	@Override
	public SelectableItem getFocusItem() {
		return current;
	}

	@Override
	public boolean isEditing() {
		return getModel().isDragging();
	}

	@Override
	public boolean isDragging() {
		return active;
	}

	@Override
	public Color getHighlightColor() {
		return color;
	}

	@Override
	public void update2() {
		// Detaches the settings listener added in the constructor, then refreshes every plain and
		// selected handle.
		getSettings().removeListener(prefsListener);
		for (final SelectableItem si : getItems()) {
			si.refresh();
		}
		for (final SelectableItem si : getSelectedItems()) {
			si.refresh();
		}
	}

	@Override
	public void paint(final Graphics2D g) {
		ShapeRenderer.paintItem(this, getGridModel(), g,
				getModel().isMultiSelect(), (int) getModel().getBoardHeight());
	}

	@Override
	public boolean selectAt(final Point p, final boolean isHandle,
			final boolean select) {
		boolean start = false;
		boolean end = false;

		// A press that is not on a handle drops the focused handle before any new hit can set it.
		if (!isHandle) {
			current = null;
		}
		if (select) {
			// Both sets are tested, so current ends as the last hit handle, taking selected items
			// over plain ones.
			start = pressHandles(p, getItems());
			end = pressHandles(p, getSelectedItems());
		}
		if (start || end) {
			dirty = true;
			// With tracing on, dirty stays false even after a hit.
			if (BoardPanel.traceEnabled) {
				dirty = false;
			}
		} else {
			dirty = false;
		}

		// Being over a handle also counts as a selection and activates the tool.
		final boolean select2 = start || end || isOverHandle(p);
		if (select2) {
			setEnabled(true);
		}
		return select2;
	}

	@Override
	public void setEnabled(final boolean b) {
		// True only when the active state actually changes; that alone decides whether an event is
		// posted.
		final boolean update = active ^ b;
		active = b;
		synchronized (lock) {
			color = RED_COLOR;
			// Forcing delta positive makes the next pulse step brighten again from red.
			delta = Math.abs(delta);
		}
		if (!b) {
			setHandlesActive(getItems(), false);
			setHandlesActive(getSelectedItems(), false);
			setTool(null);
			// Disabling empties the anchors here, so the event posted below then carries an empty
			// anchor set.
			clearAndRepaint();
		}
		if (update) {
			final SelectionData data = new SelectionData(getGridModel(),
					this, b);
			data.setItems(anchors);
			getSettings().postAll(new ContextSourceEvent(data));
		}
	}

	@Override
	public void setLocked(final boolean lock2) {
	}

	@Override
	public void reset() {
	}

	@Override
	public void moveTo(final Point p) {
	}

	@Override
	public final void finish() {
		// The cropped page spec is posted before any snapping, and snapLinks runs whether or not a
		// drag was pending.
		final CroppedPageSpec l2 = new CroppedPageSpec(getGridModel(),
				getModel().getModel());
		getSettings().postAll(l2);
		if (candidate != null) {
			commitSnap();
			candidate = null;
		}
		snapLinks();
	}

	@Override
	public void setTool(final Interval frame) {
		this.bounds = frame;
	}

	@Override
	public void update(final Observable observable, final Object arg) {
		// This tool accepts no Observable updates; every call throws.
		throw new UnsupportedOperationException(UNSUPPORTED_MESSAGE);
	}

	private void relinkItems(final List<LookupKey> labels, final Interval newFrame) {
		// Each anchor is removed and re-added with the new frame only when a cell spec exists at
		// its height and depth; with none, the anchor stays removed.
		for (LookupKey k : labels) {
			anchors.remove(k);
			final CellSpec si = getGridModel().getInfo(
					new GridPoint(k.getHeight(), k.getDepth()));
			if (si != null) {
				anchors.add(new LookupKey(k.getWidth(), k.getHeight(), k.getDepth(),
						si.getContent(), newFrame));
				replaceLink(k, si);
			}
		}
	}

	private void snapItems(final Set<HtmlTextBlock> pages, final List<LookupKey> labels) {
		for (LookupKey k : labels) {
			for (Object t : pages) {
				final HtmlTextBlock block = (HtmlTextBlock) t;
				// An anchor is moved for every block its style can merge with, to the point one
				// right of the block's start x and one less than its start y, e.g. start (40,80)
				// gives (41,79).
				if (k.getStyle().canMerge(block)) {
					anchors.remove(k);
					final GridPoint p = new GridPoint(block.getStart().getX() + 1,
							block.getStart().getY() - 1);
					final CellSpec item = getGridModel().getInfo(p);
					anchors.add(new LookupKey(k.getWidth(), p.getX(), p.getY(),
							item.getContent(), block));
					replaceLink(k, item);
				}
			}
		}
	}

	@Override
	public void dispose() {
		// Order matters: clearing first lets buildHandles rebuild the wires from scratch, and the
		// final step drops the anchors and repaints.
		clearAll();
		buildHandles();
		clearAndRepaint();
	}

	private boolean pressHandles(final Point p, final Set<SelectableItem> handles) {
		boolean b = false;
		// Every handle is enabled or disabled by the hit test, and each hit replaces current.
		for (final SelectableItem si : handles) {
			if (si.hitTest(p)) {
				si.setEnabled(true);
				current = si;
				b = true;
			} else {
				si.setEnabled(false);
			}
		}
		return b;
	}

	private void clearAndRepaint() {
		anchors.clear();
		connections.clear();
		getModel().repaint();
	}

	private Direction2 pickDirection(final int minGap, final int top,
			final int bottom, final int left, final int right) {
		Direction2 dir = null;

		// Strict comparisons let at most one branch match; any tie returns null.
		if (top < minGap && top < bottom && top < right && top < left) {
			dir = Direction2.NORTH;
		}
		if (bottom < minGap && bottom < top && bottom < right && bottom < left) {
			dir = Direction2.SOUTH;
		}
		if (right < minGap && right < top && right < bottom && right < left) {
			dir = Direction2.EAST;
		}
		if (left < minGap && left < top && left < bottom && left < right) {
			dir = Direction2.WEST;
		}
		return dir;
	}

	/**
	 * Returns the first cell that contains the intervals of all the labels.
	 */
	private Interval findSnapTarget(final Set<HtmlTextBlock> blocks,
			final List<LookupKey> labels) {
		Interval newFrame = null;
		// Blocks come in HashSet order; the first one that can merge with every label's style
		// wins, an empty label list accepts the first block, and no blocks yields null.
		Iterator<HtmlTextBlock> it = blocks.iterator();
		while (it.hasNext()) {
			boolean selectable = true;
			final HtmlTextBlock tok = (HtmlTextBlock) it.next();
			final Iterator<LookupKey> it2 = labels.iterator();
			while (it2.hasNext()) {
				selectable = tok.canMerge(it2.next().getStyle());
				if (!selectable) {
					break;
				}

			}
			if (selectable) {
				newFrame = tok;
				break;
			}
		}
		return newFrame;
	}

	private Set<HtmlTextBlock> collectCells() {
		final Set<HtmlTextBlock> pages = new HashSet<>();
		final HtmlTextBlock[][] cellMap = getGridModel().getGrid();
		// A null grid gives an empty set; the set keeps each cell once.
		if (cellMap != null) {
			for (int i = 0; i < cellMap.length; i++) {
				for (int j = 0; j < cellMap[0].length; j++) {
					if (cellMap[i][j] != null) {
						pages.add(cellMap[i][j]);
					}
				}
			}
		}
		return pages;
	}

	private void commitSnap() {
		final Set<HtmlTextBlock> pages = collectCells();
		// The anchors are copied because relinkItems and snapItems remove from and add to that set
		// while walking the labels.
		final List<LookupKey> labels = new ArrayList<>(anchors);
		final Interval newFrame = findSnapTarget(pages, labels);
		// A shared target relinks all anchors to it (and, under tracing, also snaps them per
		// cell); with none, each anchor is snapped to the cells it can merge with.
		if (newFrame != null) {
			relinkItems(labels, newFrame);
			if (BoardPanel.traceEnabled) {
				snapItems(pages, labels);
			}
		} else {
			snapItems(pages, labels);
		}
		getModel().repaint();
	}

	private void updateCandidate(final Point p) {
		// With no anchors, the whole grid model serves as the candidate interval.
		if (anchors.isEmpty()) {
			candidate = getGridModel();
			return;
		}
		final Interval label = getGridModel().findChild(new GridPoint(p.x, p.y));
		for (final LookupKey si : anchors) {
			if (Comparisons.sameKey(si.getStyle(), label)) {
				candidate = label;
				break;
			}
		}
	}

	private void buildHandles() {
		// The model is reset first; the four named views get connectors added to the wire list
		// directly, and every other horizontal or vertical view gets one through attachWire,
		// before the snap resolver aligns the tool with the grid.
		getGridModel().reset();
		final List<LineShape> otherWires = new ArrayList<>(
				getGridModel().listViews(Orientation2.HORIZONTAL));
		otherWires.addAll(getGridModel().listViews(Orientation2.VERTICAL));
		otherWires.remove(getGridModel().getDefaultView());
		otherWires.remove(getGridModel().getView());
		otherWires.remove(getGridModel().getMainView());
		otherWires.remove(getGridModel().getFocusView());

		getOtherWires().add(
				new ConnectorLine(getModel(), getGridModel().getDefaultView(), this,
						getSettings(), getModel().getBoardId(),
						getModel().getModel()));
		getOtherWires().add(
				new ConnectorLine(getModel(), getGridModel().getView(), this,
						getSettings(), getModel().getBoardId(),
						getModel().getModel()));
		getOtherWires().add(
				new ConnectorLine(getModel(), getGridModel().getMainView(), this,
						getSettings(), getModel().getBoardId(),
						getModel().getModel()));
		getOtherWires().add(
				new ConnectorLine(getModel(), getGridModel().getFocusView(), this,
						getSettings(), getModel().getBoardId(),
						getModel().getModel()));

		for (final LineShape value : otherWires) {
			final ConnectorLine curve = new ConnectorLine(getModel(),
					value, this, getSettings(),
					getModel().getBoardId(), getModel().getModel());
			attachWire(curve);
		}

		SnapResolver.snapAll(this, getGridModel());
	}

	private void releaseAll(final List<LineShape> wires) {
		for (final LineShape i : wires) {
			i.clearObservers();
		}
	}

	private void replaceLink(final LookupKey entry,
			final CellSpec si) {
		CellSpec k = null;
		// Removes the first connection whose interval equals the anchor's style, then always adds
		// the new spec, so with no match the new spec is simply added.
		Iterator<CellSpec> i = connections.iterator();
		for (boolean found = false; !found && i.hasNext();) {
			final CellSpec next = i.next();
			found = entry.getStyle().equals(next.getInterval());
			if (found) {
				k = next;
			}
		}

		if (k != null) {
			connections.remove(k);
		}
		connections.add(si);
	}

	private void clearAll() {
		// Empties the wire and handle sets and drops every observer on the grid's line views, so
		// the old connectors receive no more notifications.
		getOtherWires().clear();
		getItems().clear();
		getSelectedItems().clear();
		releaseAll(getGridModel().listViews(Orientation2.HORIZONTAL));
		releaseAll(getGridModel().listViews(Orientation2.VERTICAL));
		current = null;
	}

	void setHandlesActive(final Set<SelectableItem> handles,
			final boolean active) {
		final Iterator<SelectableItem> i = handles.iterator();
		while (i.hasNext()) {
			final SelectableItem item = i.next();
			item.setEnabled(active);
		}
	}

	private void snapLinks() {
		// Works on copies so anchors and connections can be changed while looping; each connection
		// pairs with the first anchor whose style has the same key.
		final List<LookupKey> origins = new ArrayList<>(anchors);
		final HtmlTextBlock[][] crd = getGridModel().getGrid();
		for (final CellSpec si : new ArrayList<>(connections)) {
			for (final LookupKey entry : new ArrayList<>(origins)) {
				if (Comparisons.sameKey(si.getInterval(), entry.getStyle())) {
					anchors.remove(entry);
					connections.remove(si);
					try {
						// Both entries are rebuilt to point at the grid cell at the connection's
						// row and column.
						anchors.add(new LookupKey(entry.getWidth(), entry.getHeight(),
								entry.getDepth(), entry.getName(),
								crd[si.getRow()][si.getColumn()]));
						connections.add(new CellSpec(si.getContent(), si.getRow(),
								si.getColumn(), crd[si.getRow()][si.getColumn()]));
					} catch (final ArrayIndexOutOfBoundsException e) {
						// the cell lies outside the grid: go on with the next one
					}
					break;
				}
			}
		}
	}

	/**
	 * Extends the specified frame over the adjacent anchored intervals in the
	 * drag direction.
	 *
	 * @param s
	 *            the initial interval
	 * @param dir
	 *            the drag mode
	 * @param hit
	 *            the tested position
	 * @return a new interval, possibly equal to {@code s}
	 */
	protected Interval extendSegment(Interval s, final Direction2 dir,
			final Point hit) {
		// For WEST, an anchor whose start x equals this frame's end x and whose y span strictly
		// contains the pointer widens the frame from its start to that anchor's end; the search
		// then restarts on the widened frame and returns s when no anchor matches.
		final Iterator<LookupKey> it = anchors.iterator();
		final GridPoint top1 = s.getEnd();
		final GridPoint bottom1 = s.getStart();
		boolean foundMIN = false;
		boolean foundMAX = false;

		while (it.hasNext()) {
			final LookupKey se = it.next();
			final GridPoint top2 = se.getStyle().getStart();
			final GridPoint bottom2 = se.getStyle().getEnd();

			switch (dir) {
			case WEST:
				foundMIN = (top2.getX() == top1.getX());
				foundMAX = hit.y > bottom2.getY() && hit.y < top2.getY();
				if (foundMIN && foundMAX) {
					return extendSegment(new BoundedRegion(bottom1, bottom2), dir, hit);
				}
				break;
			case EAST:
				foundMIN = (bottom2.getX() == bottom1.getX());
				foundMAX = hit.y > bottom2.getY() && hit.y < top2.getY();
				if (foundMAX && foundMIN) {
					return extendSegment(new BoundedRegion(top2, top1), dir, hit);
				}
				break;
			case NORTH:
				foundMIN = (top2.getY() == top1.getY());
				foundMAX = hit.x > top2.getX() && hit.x < bottom2.getX();
				if (foundMAX && foundMIN) {
					return extendSegment(new BoundedRegion(bottom1, bottom2), dir, hit);
				}
				break;
			case SOUTH:
				foundMIN = (bottom2.getY() == bottom1.getY());
				foundMAX = hit.x > top2.getX() && hit.x < bottom2.getX();
				if (foundMAX && foundMIN) {
					return extendSegment(new BoundedRegion(top2, top1), dir, hit);
				}
				break;
			default:
				break;
			}
		}
		return s;
	}

	void addHandles(final List<LineShape> hand) {
		// Handles whose start line is no longer a horizontal view are detached; each given line
		// then gets a new connector that is attached and added at position 13.
		final List<LineShape> garbage = getGridModel().listViews(
				Orientation2.HORIZONTAL);
		final List<SelectableItem> toRemove = new ArrayList<>();
		final Iterator<SelectableItem> vItr = getItems().iterator();

		while (vItr.hasNext()) {
			final SelectableItem curve = vItr.next();
			final LineShape tc = curve.getStartHandle();
			if (!garbage.contains(tc)) {
				toRemove.add(curve);
			}
		}

		for (final SelectableItem si : toRemove) {
			detachWire(si);
		}

		if (!hand.isEmpty()) {
			final Iterator<LineShape> hItr = hand.iterator();
			while (hItr.hasNext()) {
				final LineShape tc = hItr.next();
				final ConnectorLine addMe = new ConnectorLine(getModel(),
						tc, this, getSettings(), getModel().getBoardId(),
						getModel().getModel());
				attachWire(addMe);
				addItemAt(addMe, 13);
			}
		}
		// Clears the anchors and connections as well, so they must be rebuilt after new handles
		// are added.
		clearAndRepaint();
	}

	/**
	 * Masks the first character of a short encoded string.
	 */
	private static char[] toMaskedChars(final String s) {
		final char[] cs = s.toCharArray();
		// Only a one-character array is changed; any other length is returned as it is.
		if (cs.length == 1) {
			cs[0] ^= 0x7d;
		}
		return cs;
	}

	/**
	 * Decodes an encoded string with a repeating five character XOR key.
	 */
	private static String decode(final char[] cs) {
		// Each character is XORed in place with one of five keys chosen by its index mod 5, so
		// applying the same pass twice restores the input; the result is interned.
		for (int i = 0; i < cs.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 101;
				break;
			case 1:
				key = 12;
				break;
			case 2:
				key = 105;
				break;
			case 3:
				key = 51;
				break;
			default:
				key = 125;
				break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs).intern();
	}
}
