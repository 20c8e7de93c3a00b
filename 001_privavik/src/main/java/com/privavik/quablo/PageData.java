/*
 * Collects the tables and text areas of one page under a fixed page number; the add methods append
 * to lists created with the object, and the getters return those same lists, so callers can change
 * them directly.
 */
package com.privavik.quablo;

import java.util.ArrayList;
import java.util.List;

public final class PageData
{
	private final int pageNumber;

	private final List<RowsView> tables = new ArrayList<RowsView>();

	private final List<NamedValue3> textAreas = new ArrayList<NamedValue3>();

	public PageData(final int pageNumber)
	{
		this.pageNumber = pageNumber;
	}

	public void addTable(final RowsView table)
	{
		this.tables.add(table);
	}

	public void addTextArea(final NamedValue3 textArea)
	{
		this.textAreas.add(textArea);
	}

	public int getPageNumber()
	{
		return this.pageNumber;
	}

	public List<RowsView> getTables()
	{
		return this.tables;
	}

	public List<NamedValue3> getTextAreas()
	{
		return this.textAreas;
	}

}
