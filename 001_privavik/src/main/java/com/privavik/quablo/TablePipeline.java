/*
 * Runs table-extraction handlers over a document's pages, computes summary statistics, and edits
 * grid layers directly by adding separator and boundary lines. initProcessors must be called
 * first: it fills five handler lists from shared instances. Each run method walks a copy of one
 * list and passes an options map to each handler through accept before calling it. Pages are
 * cleared with processPage or resetPage before re-extraction, and reset finishes the handlers and
 * empties all five lists. Loading, saving and exporting are delegated to a TableXmlCodec that
 * receives this pipeline.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public final class TablePipeline {

	public static final int SEARCH_RANGE = 6;

	public static final int SEARCH_MARGIN = 4;

	/**
	 * Set only by computeStatistics, so it stays null until an extract call with text true.
	 */
	private NamedConfig result;

	private final List<ActionHandler> pageProcessors = new ArrayList<>();

	private final List<ActionHandler> entityProcessors = new ArrayList<>();

	private final List<ActionHandler> allProcessors = new ArrayList<>();

	/**
	 * Shared settings handed to every handler via accept. The run methods write TABLE_FILTER and
	 * other keys into it, and setOptions swaps in the caller's map, so those writes then land
	 * there.
	 */
	private ValueMap options = new ValueMap();

	private final List<ActionHandler> templateProcessors = new ArrayList<>();

	private final TableXmlCodec fileHandler;

	private final List<ActionHandler> gridProcessors = new ArrayList<>();

    /**
     * Message keys for Messages.getMessage: entries 1 and 0 build the page-count error in
     * applyTemplates, and entries 2 and 3 build the null-file error in saveDocument.
     */
    private static final String[] decodedStrings = {
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
    };

	/**
	 * Returns CachedPages when the file has no root and EmptyLayer otherwise, both constructed
	 * with 1.
	 */
	public static ReportView createLayout(final ProjectFile file) {
		if (file.getRoot() == null) {
			return new CachedPages(file, 1);
		}
		return new EmptyLayer(1, file);
	}

	/**
	 * Adds a horizontal separator between each pair of consecutive detected lines,
	 * extending or merging existing horizontal lines where they already come close.
	 */
	public static List<LineShape> createSeparators(final PageState page, final GridLayer layer,
                                                   final Interval row, final ErrorDetails config) {
		// The detector yields the text lines inside row, and a separator is placed between each
		// consecutive pair, so n lines give at most n-1 separators.
		final GridTableDetector lineDetector = new GridTableDetector(config);
		final PageEvent lines = lineDetector.addLine(page, layer, row);
		final List<LineShape> result = new ArrayList<>();
		final List<LineShape> horLines = layer.getLines(Orientation2.HORIZONTAL);

		for (int i = 0; i < lines.size() - 1; i++) {
			final Token line = lines.itemAt(i);
			final int minRow = line.getEnd().getRow();
			final int maxRow = lines.itemAt(i + 1).getStart().getRow();
			// Example: a line ending at row 20 and the next starting at row 30 give a separator at
			// row 25, spanning the row interval's start to end column.
			final int middleRow = (minRow + maxRow) / 2;
			final GridPoint pt1 = new GridPoint(row.getStart().getColumn(), middleRow);
			final GridPoint pt2 = new GridPoint(row.getEnd().getColumn(), middleRow);
			final LineShape newLine = new LineShape(pt1, pt2, Orientation2.HORIZONTAL);

			LineShape rightLine = null;
			LineShape leftLine = null;

			final GridPoint pt1_e = newLine.getEndPoint();
			final GridPoint pt1_s = newLine.getStartPoint();

			// First pass: rightLine is an existing horizontal whose end point lies within 2 of the
			// new line's start, and leftLine is one whose start point lies within 2 of its end. A
			// line that is not a rightLine candidate is tested as a leftLine candidate, and the
			// loop stops once both are set.
			OUTER:
			for (final LineShape horizontalLine : horLines) {
				boolean isRightLine = false;
				boolean isLeftLine = false;
				if (rightLine == null) {
					isRightLine = horizontalLine.getEndPoint().isWithin(pt1_s, 2);
				}
				if (!isRightLine) {
					isLeftLine = true;
				}

				if (isLeftLine && leftLine == null) {
					isLeftLine = horizontalLine.getStartPoint().isWithin(pt1_e, 2);

					if (isLeftLine) {
						leftLine = horizontalLine;
						if (rightLine != null) {
							break;
						}
					}
					continue;
				}

				if (isRightLine) {
					rightLine = horizontalLine;

					if (leftLine != null) {
						break;
					}

					continue;
				}
			}
			// Fallback pass when neither end touched, using the same column tolerance of 2 plus a
			// row test against minRow and maxRow.
			if (rightLine == null && leftLine == null) {
				boolean rightFound = false;
				boolean leftFound = false;
				for (final LineShape horizontalLine : horLines) {
					if (!rightFound && horizontalLine.getEndPoint().getColumn() >= pt1_s.getColumn() - 2
							&& horizontalLine.getEndPoint().getColumn() <= pt1_s.getColumn() + 2
							&& horizontalLine.getEndPoint().getRow() <= minRow
							&& horizontalLine.getEndPoint().getRow() >= maxRow) {
						if (rightLine == null) {
							rightLine = horizontalLine;
						} else {
							rightFound = true;
						}
					} else if (!leftFound && horizontalLine.getStartPoint().getColumn() >= pt1_e.getColumn() - 2
                            && horizontalLine.getStartPoint().getColumn() <= pt1_e.getColumn() + 2
                            && horizontalLine.getStartPoint().getRow() <= minRow && horizontalLine.getStartPoint().getRow() >= maxRow) {
						if (leftLine == null) {
							leftLine = horizontalLine;
						} else {
							leftFound = true;
						}
					}
					// more than one candidate on a side: the match is ambiguous, drop it
					if (rightFound || leftFound) {
						rightLine = null;
						leftLine = null;
						break;
					}
				}
			}
			// Neither side matched, so the separator becomes a new item of the layer and is the
			// only kind of line returned; extended lines are changed in place and are not
			// returned.
			if (rightLine == null && leftLine == null) {
				layer.addItem(newLine);
				result.add(newLine);
				continue;
			} else if (leftLine == null && rightLine != null) {
				// Only rightLine matched, so its end is stretched to the separator's end column.
				// Example: the separator ends at column 50 and rightLine ends at 11, so xOffset is
				// 39 and the end moves to 50.
				final int xOffset = newLine.getEndPoint().getColumn() - rightLine.getEndPoint().getColumn();
				rightLine.moveEnd(xOffset, 0);
				continue;
			} else if (rightLine == null && leftLine != null) {
				// Only leftLine matched, so its start is moved to the separator's start column.
				final int xOffset = newLine.getStartPoint().getColumn() - leftLine.getStartPoint().getColumn();
				leftLine.moveStart(xOffset, 0);
				continue;
			} else if (rightLine != null && leftLine != null) {
				// Both matched and their touching ends sit within 2 rows of each other: leftLine
				// is removed from the layer and rightLine takes over its end column. Otherwise
				// rightLine is only stretched to the separator's end.
				if (rightLine.getEndPoint().getRow() <= leftLine.getStartPoint().getRow() + 2
                        && rightLine.getEndPoint().getRow() >= leftLine.getStartPoint().getRow() - 2) {
					layer.removeItem(leftLine);
					rightLine.moveEnd(leftLine.getEndPoint().getColumn() - rightLine.getEndPoint().getColumn(), 0);
				} else {
					final int xOffset = newLine.getEndPoint().getColumn() - rightLine.getEndPoint().getColumn();
					rightLine.moveEnd(xOffset, 0);
				}
			}
		}
        // Items were added, removed and resized above, so the layer is re-sorted once after the
        // loop.
        layer.sortAll();
		return result;
	}

	/**
	 * With no value this returns the identity selection, e.g. defaultLength 3 gives {0, 1, 2}.
	 * Otherwise the value must hold an int[], or the cast throws ClassCastException.
	 */
	private static int[] indexArray(final ValueSource<?> value, final int defaultLength) {
		int[] result;
		if (value == null) {
			result = new int[defaultLength];
			for (int i = 0; i < result.length; i++) {
				result[i] = i;
			}
		} else {
			result = (int[]) value.getValue();
		}
		return result;
	}

	/**
	 * true maps to OTHER and false maps to FIELDS_EXTRACTION.
	 */
	private static ExtractionMode modeFor(final boolean fields) {
		return fields ? ExtractionMode.OTHER : ExtractionMode.FIELDS_EXTRACTION;
	}

	public TablePipeline() {
		this.fileHandler = new TableXmlCodec(this);
	}

	public NamedConfig extract(final ProjectFile file, final ValueRule filter,
							   final boolean text, final int nPage, final Lifecycle<ProjectFile> callback) {
		// PAGES_TO_PROCESS is saved here and restored before returning, because selectPage
		// overwrites it when a single page is chosen.
		final ValueSource oldValue = options.get(ExtractionOption.PAGES_TO_PROCESS);
		selectPage(file, nPage);
		options.put(ExtractionOption.TABLE_FILTER, new TableFilterHolder(filter));
        // Iterating over a copy keeps the loop independent of later changes to allProcessors.
        final List<ActionHandler> processors = new ArrayList<>(allProcessors);
		for (ActionHandler processor : processors) {
			processor.accept(options);
			try {
				processor.apply(file, ExtractionMode.AUTOMATIC_RECOGNITION, callback);
			} catch (AppException e) {
				break;
			}
			if (callback != null) {
				callback.process(file);
			}
		}
		// result is rebuilt only when text is true; otherwise the returned value is whatever an
		// earlier call left, or null.
		if (text) {
			computeStatistics(file);
		}
		options.put(ExtractionOption.PAGES_TO_PROCESS, oldValue);
		return result;
	}

	/**
	 * Marks the file unloaded and resets the given pages, or every page when pages is null; a null
	 * file is ignored.
	 */
	public void processPages(final ProjectFile file, final int[] pages) {
		if (file == null) {
			return;
		}
		file.setLoaded(false);
		if (pages == null) {
			for (int i = 0; i < file.getEntryCount(); i++) {
				resetPage(file, i);
			}
		} else {
			for (final int page : pages) {
				resetPage(file, page);
			}
		}
	}

	public void applyTemplates(final ProjectFile file) {
        final List<ActionHandler> processors = new ArrayList<>(templateProcessors);
		for (final ActionHandler processor : processors) {

			// Re-put before every handler, so each one starts from the default filter even if an
			// earlier one replaced it.
			options.put(ExtractionOption.TABLE_FILTER, new TableFilterHolder(ValueRule.getDefault()));
			processor.accept(options);

			// A failing template handler is skipped silently, and the remaining handlers still
			// run.
			try {
				processor.apply(file, ExtractionMode.TEMPLATE_APPLICATION, Checkable.DEFAULT);
			} catch (AppException e) {
			}
		}

		if (file.getRoot() != null) {
			// Throws when the entry count is not above the root's maxCellValue; e.g. 3 entries
			// with maxCellValue 3 fail and 4 entries pass. The file is written through
			// verifyDocument only after this check.
			if (file.getEntryCount() <= file.getRoot().maxCellValue()) {
				throw new ApplicationException(
						MessageFormat.format(Messages.getMessage(decodedStrings[1]), file.getName()),
						Messages.getMessage(decodedStrings[0]));
			}

			verifyDocument(file);
		}
	}

	/**
	 * Returns a fresh pipeline with empty handler lists and its own options map; nothing is copied
	 * from this one.
	 */
	public TablePipeline newInstance() {
		return new TablePipeline();
	}

	/**
	 * The callback is called once before the handlers and again after each one. An AppException is
	 * rethrown at once, leaving later handlers unrun. Any other exception is recorded under the
	 * file name and the run continues, and all recorded failures are thrown together as one
	 * PageLoadException at the end.
	 */
	public void extractEntities(final ProjectFile file, final Lifecycle<ProjectFile> callback) throws AppException {
		final ErrorCollector exc = new ErrorCollector();
        final List<ActionHandler> processors = new ArrayList<>(entityProcessors);
		if (callback != null) {
			callback.process(file);
		}
		for (final ActionHandler processor : processors) {
			processor.accept(options);
			try {
				processor.apply(file, ExtractionMode.ENTITIES_EXTRACTION, callback);
			} catch (AppException e) {
				throw e;
			} catch (Exception e) {
				exc.add(file.getName(), e);
			}
			if (callback != null) {
				callback.process(file);
			}
		}
		if (!exc.isEmpty()) {
			throw new PageLoadException(exc);
		}
	}

	/**
	 * Draws the layer's bounding rectangle: oxLine along the start row, leftLine along the end
	 * row, drawnOxLine down the start column and endLine down the end column.
	 */
	public void drawBoundary(final GridLayer layer, final PageState page) {
		final LineShape oxLine = new LineShape(new GridPoint(layer.getStart()),
										   new GridPoint(layer.getEnd().getColumn(), layer.getStart().getRow()),
										   Orientation2.HORIZONTAL);

		final LineShape leftLine = new LineShape(new GridPoint(layer.getStart().getColumn(), layer.getEnd().getRow()),
										new GridPoint(layer.getEnd()), Orientation2.HORIZONTAL);

		final LineShape drawnOxLine = new LineShape(new GridPoint(layer.getStart()),
										   new GridPoint(layer.getStart().getColumn(), layer.getEnd().getRow()),
										   Orientation2.VERTICAL);

		final LineShape endLine = new LineShape(new GridPoint(layer.getEnd().getColumn(), layer.getStart().getRow()),
										new GridPoint(layer.getEnd()), Orientation2.VERTICAL);

		layer.addItem(oxLine);
		layer.addItem(leftLine);
		layer.addItem(drawnOxLine);
		layer.addItem(endLine);
		// The grid spans the whole layer from start to end and gets a single cell.
		final TableGrid grid = new TableGrid(oxLine.getStart(), leftLine.getEnd(), SizeBound.UNBOUNDED);
		final HtmlTextBlock cell = new HtmlTextBlock(oxLine.getStart(), leftLine.getEnd());
		// Each page token that canMerge accepts is added to that single cell.
		for (final Token line : page.lookup(DocumentZone.TOKEN)) {
			boolean lineAdded = cell.canMerge((Interval) line);
			if (lineAdded) {
				lineAdded = cell.addItem(line);
			}
		}
		grid.setCells(new HtmlTextBlock[][] { { cell } });
		// The grid is attached to the layer and also registered on the page.
		layer.attach(grid);
		page.addEvent(grid);
	}

	public NamedConfig getResult() {
		return result;
	}

	/**
	 * Clears the five lists and fills them in run order. With oldPrograms the entity list gets
	 * three handlers; otherwise it stays empty. allProcessors and pageProcessors get the same six
	 * handlers, while gridProcessors and templateProcessors get the four from TableGridDetector to
	 * TableLineDetector. A handler in several lists is one instance, so any state it keeps is
	 * shared across modes. Each handler is reset before it is added.
	 */
	public void initProcessors(final ErrorDetails config, final boolean oldPrograms) {
		allProcessors.clear();
		entityProcessors.clear();
		gridProcessors.clear();
		pageProcessors.clear();
		templateProcessors.clear();
		if (oldPrograms) {
            final ActionHandler dataLogicsEngine = EngineFactory.createEngine(EngineType.DATALOGICS, config);
            dataLogicsEngine.reset();
            entityProcessors.add(dataLogicsEngine);
            final ActionHandler pathConverter = new PathConverter(config);
            pathConverter.reset();
            entityProcessors.add(pathConverter);
            final TokenDefragmenter tokenDefragmenter = new TokenDefragmenter(config);
            tokenDefragmenter.reset();
            entityProcessors.add(tokenDefragmenter);
		}
		final ActionHandler gridLineFactor = new TableGridSnapper(config);
		gridLineFactor.reset();
		allProcessors.add(gridLineFactor);
		pageProcessors.add(gridLineFactor);

		final TableGridDetector gridDetector = new TableGridDetector(config);
		gridDetector.reset();
		allProcessors.add(gridDetector);
		gridProcessors.add(gridDetector);
		pageProcessors.add(gridDetector);
		templateProcessors.add(gridDetector);

		final GridTableDetector lineDetector = new GridTableDetector(config);
		lineDetector.reset();
		allProcessors.add(lineDetector);
		gridProcessors.add(lineDetector);
		pageProcessors.add(lineDetector);
		templateProcessors.add(lineDetector);

		final TableZoneDetector tableDetector = new TableZoneDetector(config);
		tableDetector.reset();
		allProcessors.add(tableDetector);
		gridProcessors.add(tableDetector);
		pageProcessors.add(tableDetector);
		templateProcessors.add(tableDetector);

		final TableLineDetector textDetector = new TableLineDetector(config);
		textDetector.reset();
		allProcessors.add(textDetector);
		gridProcessors.add(textDetector);
		pageProcessors.add(textDetector);
		templateProcessors.add(textDetector);

		final TableGridLayout gridReader = new TableGridLayout(config);
		gridReader.reset();
		allProcessors.add(gridReader);
		pageProcessors.add(gridReader);
	}

	public ResultIndex loadDocument(final File file) {
		return fileHandler.loadTables(file);
	}

	/**
	 * Runs the page handlers on one page and layer with the default filter. No exception is
	 * caught, so a failing handler stops the rest and the error reaches the caller.
	 */
	public void applyToPage(final PageState page, final GridLayer layer, final boolean hasZones) {
		final ExtractionMode mode = modeFor(hasZones);
        final List<ActionHandler> processors = new ArrayList<>(pageProcessors);
		options.put(ExtractionOption.TABLE_FILTER, new TableFilterHolder(ValueRule.getDefault()));
		for (final ActionHandler processor : processors) {
			processor.accept(options);
			processor.applyWith(page, layer, mode);
		}
	}

	public void extractWithRotation(final ProjectFile file, final PageState page, final Direction direction) {
		final ErrorCollector exc = new ErrorCollector();
        final List<ActionHandler> processors = new ArrayList<>(entityProcessors);
        final RotatePageCommand cmd = new RotatePageCommand(direction);
		options.put(ExtractionOption.ROTATE_PAGE, cmd);
		// Every entity handler runs even if an earlier one fails. Each exception is collected, and
		// all are thrown together as one PageLoadException after options.remove has been called
		// with the rotation command.
		for (final ActionHandler processor : processors) {
			processor.accept(options);
			try {
				processor.applyTo(file, page, ExtractionMode.ENTITIES_EXTRACTION);
			} catch (final Exception e) {
				exc.add(e);
			}
		}
		options.remove(cmd);

		if (!exc.isEmpty()) {
			throw new PageLoadException(exc);
		}
	}

	/**
	 * A null file raises an ApplicationException built from message keys 2 and 3 instead of
	 * reaching the codec.
	 */
	public void saveDocument(final ProjectFile file, final File newFile) {
		if (file == null) {
			throw new ApplicationException(
                    Messages.getMessage(decodedStrings[2]),
					Messages.getMessage(decodedStrings[3]));
		}
		fileHandler.saveTo(file, newFile);
	}

	public void setOptions(final ValueMap options) {
		// Stores the caller's map itself, so later puts by the run methods change that map.
		this.options = options;
	}

	public boolean exportDocument(final ResultIndex task, final ProjectFile file, final boolean newJar,
                                  final SelectionRequest pagesToProcess) {
		return fileHandler.paginate(task, file, newJar, pagesToProcess);
	}

	public void exportPages(final ResultIndex task, final Iterable<ProjectFile> sheets) {
		fileHandler.applyPages(task, sheets);
	}

	/**
	 * Calls finish on each entity handler and then on each handler in allProcessors. Since the
	 * page, grid and template lists only hold handlers from allProcessors, each handler is
	 * finished once before all five lists are emptied.
	 */
	public void reset() {
		for (final ActionHandler processor : entityProcessors) {
			processor.finish();
		}
		for (final ActionHandler processor : allProcessors) {
			processor.finish();
		}
		allProcessors.clear();
		entityProcessors.clear();
		gridProcessors.clear();
		pageProcessors.clear();
		templateProcessors.clear();
	}

	/**
	 * Works on the options argument, not the field. TABLE_FILTER is written before the null check,
	 * so even with no page selection the caller's map ends up holding the default filter. The
	 * selection must be a PageSelection2, or the cast throws.
	 */
	public void updateGrids(final ProjectFile file, final ValueMap options) {
		final PageSelection2 pagesToProcess = (PageSelection2) options.get(ExtractionOption.PAGES_TO_PROCESS);
		options.put(ExtractionOption.TABLE_FILTER, new TableFilterHolder(ValueRule.getDefault()));
		if (pagesToProcess == null) {
			return;
		}
		// Selected pages are cleared with processPage, which, unlike resetPage, keeps their GRID
		// entries.
		for (final int pageIndex : pagesToProcess.getValue()) {
			processPage(file, pageIndex);
		}
        final List<ActionHandler> processors = new ArrayList<>(gridProcessors);
		for (final ActionHandler processor : processors) {
			processor.accept(options);
			// An AppException from a grid handler is ignored, and the next handler still runs.
			try {
				processor.apply(file, ExtractionMode.GRIDS_UPDATING, Checkable.DEFAULT);
			} catch (AppException e) {
			}
		}

	}

	/**
	 * Removes the page's document zone, table and text area entries, detaches whatever each grid
	 * layer has attached, and clears observers on every graphic line. The grid layers themselves
	 * stay in place.
	 */
	private void processPage(final ProjectFile file, final int pageId) {
		final PageState page = file.getEntry(pageId);
		page.removeEntry(DocumentZone.DOCUMENT_ZONE);
		page.removeEntry(DocumentZone.TABLE);
		page.removeEntry(DocumentZone.TEXT_AREA);
		for (final Token gridItem : page.lookup(DocumentZone.GRID)) {
			final GridLayer layer = (GridLayer) gridItem;
			layer.attach((Token) null);
		}
		for (final Token line : page.lookup(DocumentZone.GRAPHIC_LINE)) {
			((LineShape) line).clearObservers();
		}
	}

	private void selectPage(final ProjectFile file, final int nPage) {
		// -1 selects every page and leaves PAGES_TO_PROCESS as it was. Any other value resets only
		// that page and narrows PAGES_TO_PROCESS to it.
		if (nPage == -1) {
			for (int i = 0; i < file.getEntryCount(); i++) {
				resetPage(file, i);
			}
		} else {
			resetPage(file, nPage);
			options.put(ExtractionOption.PAGES_TO_PROCESS, new PageSelection2(nPage));
		}
	}

	private void computeStatistics(final ProjectFile document) {
		result = new NamedConfig(document.getName(), document.getCanonicalPath());
		result.put(SettingKey.TOTAL_PAGES_COUNT, new IntegerValue2(document.getEntryCount()));
		final ValueSource value = options.get(ExtractionOption.PAGES_TO_PROCESS);
		// Example: for 10 pages, a selection {2, 5} gives 2 processed pages, and no selection
		// gives the identity array and so 10. An empty selection, or one longer than the page
		// count, also reports 10.
		final int[] selection = indexArray(value, document.getEntryCount());
		result.put(SettingKey.PROCESSED_PAGES,
				   new IntegerValue2(selection.length == 0 || selection.length > document.getEntryCount()
													   ? document.getEntryCount() : selection.length));
		int totalFound = 0;
		// Tables are counted over every page, not only the selected ones, and pages with no TABLE
		// lookup add nothing.
		for (final PageState page : document) {
			final SortedItemSet items = page.lookup(DocumentZone.TABLE);
			if (items != null) {
				totalFound += items.size();
			}
		}
		result.put(SettingKey.FOUND_TABLES, new IntegerValue2(totalFound));
	}

	private void verifyDocument(final ProjectFile file) {
		fileHandler.writeSheet(file);
	}

	/**
	 * Same as processPage, but it also removes the page's GRID entries.
	 */
	void resetPage(final ProjectFile file, final int nPage) {
		processPage(file, nPage);
		file.getEntry(nPage).removeEntry(DocumentZone.GRID);
	}


    // first stage of the string decoding: single-character strings get an extra XOR
    private static char[] toXorChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x56;
        }
        return chars;
    }

    // second stage: XOR with a five-byte rotating key
    private static String decryptString(char[] chars) {
		// Changes the given array in place, and intern makes equal results share one pooled
		// String.
		for (int i=0; chars.length>i; i+=1) {
			chars[i] ^= (i % 5 == 0 ? 0xF :
					i % 5 == 1 ? 0xE :
					i % 5 == 2 ? 0x15 :
					i % 5 == 3 ? 0x5B :
					         0x56);
        }
        return new String(chars).intern();
    }
}
