/*
 * A page processor with two entry points that both lead to extractInto. applyTo walks the page's
 * document zones. A PageEvent zone is extracted into its own grid layer, and a zone of kind
 * TABLE_ZONE goes straight to the builder with true as second argument. Every non-null table is
 * then added to the page state. applyWith repeats the extraction only for zones whose page is the
 * given layer, and it discards the result.
 */
package com.privavik.quablo;

/**
 * Turns the zones of a page into tables: a zone classified as a table becomes a {@link TableGrid}
 * built by {@link TableGridBuilder}; a zone inside a grid layer becomes that layer's table, or its
 * text area when the layer borders a text area.
 */
public final class TableLineDetector extends PageProcessor {
	private final TableGridBuilder builder;

	public TableLineDetector(final ErrorDetails details) {
		super(details);
		builder = new TableGridBuilder(details);
	}

	@Override
	public void applyTo(final ProjectFile file, final PageState state, final ExtractionMode mode) {
		for (final Token token : GeometryUtils.toList(state.lookup(DocumentZone.DOCUMENT_ZONE))) {
			final DocumentLineZone zone = (DocumentLineZone) token;
			// The PageEvent test comes first. Because of the else-if, a PageEvent zone never
			// reaches the TABLE_ZONE branch, whatever its kind.
			if (zone instanceof PageEvent) {
				final TableGrid table = extractInto(((PageEvent) zone).getPage(), zone);
				if (table != null) {
					state.addEvent(table);
				}
			} else if (zone.kind() == NodeKind.TABLE_ZONE) {
				final TableGrid table = builder.extractTable(zone, true);
				if (table != null) {
					state.addEvent(table);
				}
			}
		}
	}

	@Override
	public void applyWith(final PageState state, final GridLayer layer, final ExtractionMode mode) {
		for (final Token token : state.lookup(DocumentZone.DOCUMENT_ZONE)) {
			// Pages are matched by identity, not by equals. The table returned by extractInto is
			// not added to the state here.
			if (token instanceof PageEvent && ((PageEvent) token).getPage() == layer) {
				extractInto(layer, (PageEvent) token);
			}
		}
	}

	private TableGrid extractInto(final GridLayer layer, final DocumentLineZone zone) {
		// On a text area border layer the zone's tokens go into a text area spanning the zone, and
		// null is returned, so applyTo adds no event for it.
		if (layer.getContext() == CellType.TEXT_AREA_BORDER) {
			final TextAreaNewlineSpec area = new TextAreaNewlineSpec(new GridPoint(zone.getStart()),
					new GridPoint(zone.getEnd()));
			for (final Token line : zone) {
				area.addItem(line);
			}
			layer.attach(area);
			return null;
		}
		// The builder's result is copied into a new BOUNDED grid with the same corners, rows and
		// copied cells. The layer receives this copy, and the caller returns the same copy.
		final TableGrid found = builder.extractTable(zone, false);
		final TableGrid table = new TableGrid(found.getStart(), found.getEnd(), SizeBound.BOUNDED);
		for (final Token row : found) {
			table.addItem(row);
		}
		table.setCells(found.copyCells());
		layer.attach(table);
		return table;
	}

	@Override
	protected String getLabel() {
		return getClass().getSimpleName();
	}
}
