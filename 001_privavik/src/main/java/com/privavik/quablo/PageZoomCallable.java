/*
 * Computes a zoom percentage that fits a page's crop box width to a given target width, packaged
 * as a Callable.
 */
package com.privavik.quablo;

import com.datalogics.PDFL.Page;
import com.datalogics.PDFL.PageRotation;
import com.datalogics.PDFL.Rect;

import java.util.concurrent.Callable;

final class PageZoomCallable implements Callable<Double>
{
	private final int numerator;
	private final int pageNumber;
	private final PdfDocumentHolder document;

	/**
	 * the task constructor
	 */
	PageZoomCallable(final int numerator, final int pageNumber, final PdfDocumentHolder document)
	{
		this.numerator = numerator;
		this.pageNumber = pageNumber;
		this.document = document;
	}

	/**
	 * @return the zoom computed as numerator (500) / page width (e.g. 1000) -> 50 %
	 */
	@Override
	public Double call()
	{
		// cropbox, not mediabox
		final Page page = document.getPage2(pageNumber);
		final Rect pageBounds = page.getCropBox();
		int width;
		// For pages turned 90 or 270 degrees the visible width is the box height, unless guardFlag
		// is nonzero, which falls back to the unrotated width.
		if ((page.getRotation() == PageRotation.ROTATE_90) || (page.getRotation() == PageRotation.ROTATE_270))
		{
			width = (int) (pageBounds.getTop() - pageBounds.getBottom());
			if (DocumentPanel.guardFlag != 0)
			{
				width = (int) (pageBounds.getRight() - pageBounds.getLeft());
			}
		}
		else
		{
			width = (int) (pageBounds.getRight() - pageBounds.getLeft());
		}
		// Width is truncated to int first; e.g. numerator 600 and width 800 give 75.0, while a
		// width of 0 gives Infinity or NaN.
		return (double) numerator / width * 100.0;
	}
}
