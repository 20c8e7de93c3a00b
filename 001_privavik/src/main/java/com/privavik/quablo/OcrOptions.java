/*
 * Immutable set of OCR settings fixed by the constructor and read through getters, with a string
 * form built from part of them.
 */
package com.privavik.quablo;

public class OcrOptions
{
	private final int pageCount;
	private final boolean autoRotate;
	private final boolean deskew;
	private final int dpi;
	private final String language;
	private final int quality;
	private final DataSource format;
	
	/**
	 * Argument order differs from field order: deskew comes before autoRotate, and the language
	 * comes last.
	 */
	public OcrOptions(int n, int dpi, boolean deskew, boolean autoRotate, int quality, DataSource format, String lang)
	{
		this.pageCount = n;
		this.dpi = dpi;
		this.deskew = deskew;
		this.autoRotate = autoRotate;
		this.quality  = quality;
		this.format = format;
		this.language = lang;
	}

	public DataSource getFormat()
	{
		return format;
	}
	
	public int getDpi()
	{
		return dpi;
	}

	public String getLanguage()
	{
		return language;
	}

	public int getQuality()
	{
		return quality;
	}
	
	public int getPageCount()
	{
		return pageCount;
	}
	
	public boolean isDeskew()
	{
		return deskew;
	}

	public boolean isAutoRotate()
	{
		return autoRotate;
	}
	
	/**
	 * Joins deskew, autoRotate, quality, format and language with dashes; page count and DPI are
	 * not part of it, and a null format throws NullPointerException.
	 */
	@Override
	public String toString()
	{
		String s = deskew + "-" + autoRotate + "-" + quality + "-" + format.toString() + "-" + language;
		return s;
	}
}
