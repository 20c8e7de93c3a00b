/*
 * Applies document events to a TabbedResultPanel. A removal event drops each listed document from
 * the panel's scroll panes and item collection. A FieldRequest draws zones for a new document,
 * using an image cache from ComponentCache, and queues one HideThumbTask per page on the
 * controller. A DockEvent shows the document's pane. An IndexedReportViewEvent refreshes the
 * items, then highlights the indexed thumbnail and scrolls to it.
 */
package com.privavik.quablo;

import com.privavik.KeyedCache;

import java.awt.Rectangle;
import java.lang.reflect.InvocationTargetException;

final class TableModelUpdater extends NoOpVisitor {

	/**
	 * The controller.
	 */
	private final Controller controller;

	/**
	 * The owning document panel.
	 */
	final TabbedResultPanel owner;

	/**
	 * The exception message.
	 */
	private static final String message;

	/**
	 * Initializes a new {@code TableModelUpdater} instance.
	 * 
	 * @param tabsDocumentsMap
	 *            The present {@code TabbedResultPanel} instance.
	 * @param applicationController
	 *            The controller.
	 */
	private TableModelUpdater(
			final TabbedResultPanel tabsDocumentsMap,
			final Controller applicationController) {
		super();
		this.owner = tabsDocumentsMap;
		this.controller = applicationController;
	}

	TableModelUpdater(
			final TabbedResultPanel tabsDocumentsMap,
			final Controller applicationController,
			final TableModelUpdater marker) {
		this(tabsDocumentsMap, applicationController);
	}

	@Override
	public void handle(
			final ArrayValue e) {
		for (final ReportView doc : e.getValue()) {
			// remove
			this.owner.scrollPanes.remove(doc);
			// Each document is removed from both collections so neither keeps an entry the other
			// has dropped.
			this.owner.itemsByKey.remove(doc);
		}
	}

	@Override
	public void handle(
			final FieldRequest e) {

		final ReportView doc = e.getValue();
		final KeyedCache pageCache
				= ComponentCache.lookup(this.controller).createImageCache(doc);
		final int pages = doc.getPageCount();
		try {
			this.owner.drawNewZones(doc, pages, pageCache);
			// currentItems is read by index from 0 to pages - 1, so drawNewZones must have filled
			// at least that many thumbnails.
			for (int i = 0; i < pages; i++) {
				final PageThumbnail thumb = this.owner.currentItems.get(i);
				this.controller.enqueue(new HideThumbTask(this, thumb));
			}
			// updateUI comes before repaint so the new thumbnails are laid out before being drawn.
			this.owner.updateUI();
			this.owner.repaint();
			return;

		} catch (final InterruptedException iex) {
			// Both checked exceptions become AppException4 with the same message; only the
			// InvocationTargetException is passed on as the cause.
			throw new AppException4(message);
		} catch (final InvocationTargetException iex) {
			throw new AppException4(message, iex);
		}

	}

	@Override
	public void handle(
			final DockEvent e) {
		final ReportView doc = e.getValue();
		this.owner.showPane(doc);
	}

	@Override
	public void handle(
			final IndexedReportViewEvent e) {

		// first refresh
		this.owner.refreshItems();

		// select the indexed
		if (this.owner.currentItems != null
					&& e.getIndex() < this.owner.currentItems.size()) {

			// Reached only for a non-null list and an index below its size; with 4 items index 3
			// is highlighted while index 4 is ignored.
			final PageThumbnail itemPanel = this.owner.currentItems.get(e.getIndex());
			itemPanel.setHighlighted(true);
			final Rectangle bds = itemPanel.getBounds();
			// The rectangle starts at 0,0 in the thumbnail's own coordinates with its full width
			// and height, so the whole thumbnail is scrolled into view.
			itemPanel.scrollRectToVisible(new Rectangle(bds.width, bds.height));
			itemPanel.repaint();
		}

	}

	/*
	 * Static initializer
	 */
	static {

		message = decodeChars(toChars(""));

	}

	private static char[] toChars(
			final String ro) {

		final char[] result = ro.toCharArray();
		if (result.length == 1) {
			result[0] = (char) (result[0] ^ 26);
		}
		return result;
	}

	private static String decodeChars(
			final char[] rw) {

		final int max = rw.length;
		int i = 0;
		// Each character is XORed with one of five keys picked by index modulo 5, so the keys
		// repeat every five characters.
		while (i < max) {
			char d;
			switch (i % 5) {
			case 0:
				d = 64;
				break;
			case 1:
				d = 74;
				break;
			case 2:
				d = 5;
				break;
			case 3:
				d = 12;
				break;
			default:
				d = 26;
			}
			rw[i] = (char) (rw[i] ^ d);
			i++;
		}
		return new String(rw).intern();
	}

}
