package com.privavik.quablo;

import java.util.ArrayList;
import java.util.List;

/**
 * Event holding a document page together with its extraction settings
 * and the extracted items.
 *
 */
public final class DocumentSession extends PdfDocumentEvent<DelegatingWrapper> {
	private final List<LineShape> items = new ArrayList<LineShape>();
	private final List<Interval> filters;
	private final ReportView documents;
	private final int index;
	private final RequestType owner;
	  
	/**
	 * Constructor
	 * @param type requested extraction type
	 * @param wr_ source page
	 * @param numPgs number of pages
	 * @param origin source document
	 * @param from page filters
	 */
	public DocumentSession(
			RequestType type, DelegatingWrapper wr_, int numPgs, ReportView origin, List<Interval> from) {
		super(wr_);
		owner = type;
		index = numPgs;
		documents = origin;
		filters = from;
	}

	public List<LineShape> getItems() {
		return items;
	}

	public List<Interval> getFilters() {
		return filters;
	}

	public ReportView getDocuments() {
		return documents;
	}

	public int getIndex() {
		return index;
	}

	public RequestType getOwner() {
		return owner;
	}

	//Replaces the stored extracted items
	public void replaceItems(List<LineShape> ti) {
		items.clear();
		items.addAll(ti);
	}
}
