/*
 * Renders table cells through one reused label, which sets its colours, font, border and text for
 * each cell and then returns itself. When the table's model is a PagedTableModel, its pager may
 * supply per-cell colours by implementing PixelBuffer2 and a font by implementing FontProvider.
 * Any value it doesn't supply falls back to the table's or the look and feel's defaults. The
 * static PagedTableModel.flag changes how selected cells and focused editable cells look. Text
 * containing a newline becomes HTML so the label shows several lines.
 */
package com.privavik.quablo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Renders cell values, showing multi-line text as HTML.
 */
public class MultiLineCellRenderer extends JLabel implements TableCellRenderer
{
	private static final long serialVersionUID = 4821418292344415412L;
	/**
	 * Shared by all instances. It gives 1 pixel top and bottom and 2 pixels left and right, and is
	 * used for every non-focused cell.
	 */
	protected static Border emptyBorder = new EmptyBorder (1, 2, 1, 2);
	/**
	 * Entries 0 to 2 are UIManager keys for the focus background, focus foreground and focus
	 * border. Entries 3 to 7 are used by toHtml as suffix, prefix, search text, its replacement
	 * and the newline replacement.
	 */
	private static final String[] strings = new String[] {
		MultiLineCellRenderer.decodeChars (MultiLineCellRenderer
			.decodeString ("")),
		MultiLineCellRenderer.decodeChars (MultiLineCellRenderer
			.decodeString ("")),
		MultiLineCellRenderer.decodeChars (MultiLineCellRenderer
			.decodeString ("")),
		MultiLineCellRenderer.decodeChars (MultiLineCellRenderer
			.decodeString ("")),
		MultiLineCellRenderer.decodeChars (MultiLineCellRenderer
			.decodeString ("")),
		MultiLineCellRenderer.decodeChars (MultiLineCellRenderer
			.decodeString ("")),
		MultiLineCellRenderer
			.decodeChars (MultiLineCellRenderer
				.decodeString ("")),
		MultiLineCellRenderer.decodeChars (MultiLineCellRenderer
			.decodeString ("")) };

	/**
	 * Creates a multi-line cell renderer.
	 */
	public MultiLineCellRenderer ()
	{
		super ();
		// JLabel is not opaque by default; without this, the per-cell backgrounds would never be
		// painted.
		setOpaque (true);
		setBorder (MultiLineCellRenderer.emptyBorder);
	}

	/**
	 * will be called for the components of cells, return itself with the
	 * display value set
	 */
	@Override
	public Component getTableCellRendererComponent (final JTable table,
		final Object value, final boolean isSelected, final boolean hasFocus,
		final int row, final int column)
	{
		// A non-zero flag makes selected cells keep their unselected colours.
		final int swapColors = PagedTableModel.flag;
		Color pixel = null;
		Color overlayPixel = null;
		Font font = null;
		final TableModel model = table.getModel ();
		if (model instanceof PagedTableModel)
		{
			final Layoutable content = ((PagedTableModel) model).getPager ();
			// The two interfaces are checked separately, so a pager may give colours, a font, both
			// or neither. A null result from them also falls back to the defaults.
			if (content instanceof PixelBuffer2)
			{
				final PixelBuffer2 fallback = (PixelBuffer2) content;
				pixel = fallback.getPixel (row, column);
				overlayPixel = fallback.getOverlayPixel (row, column);
			}
			if (content instanceof FontProvider)
			{
				final FontProvider fallback = (FontProvider) content;
				font = fallback.findFont (row, column);
			}
		}
		if (isSelected)
		{
			setForeground ((pixel != null) ? pixel : table
				.getSelectionForeground ());
			setBackground (table.getSelectionBackground ());
			// Example: a selected cell with no pixel and a red overlay gets the selection colours
			// when the flag is 0, and the table foreground on red when it is non-zero.
			if (swapColors != 0)
			{
				setForeground ((pixel != null) ? pixel : table
					.getForeground ());
				setBackground ((overlayPixel != null) ? overlayPixel : table
					.getBackground ());
			}
		}
		else
		{
			setForeground ((pixel != null) ? pixel : table.getForeground ());
			setBackground ((overlayPixel != null) ? overlayPixel : table
				.getBackground ());
		}
		setFont ((font != null) ? font : table.getFont ());
		if (hasFocus)
		{
			setBorder (UIManager.getBorder (MultiLineCellRenderer.strings[2]));
			// For a focused editable cell, the focus background replaces even an overlay colour,
			// while a pixel colour still wins for the foreground.
			if (table.isCellEditable (row, column))
			{
				setForeground ((pixel != null) ? pixel : UIManager
					.getColor (MultiLineCellRenderer.strings[1]));
				setBackground (UIManager
					.getColor (MultiLineCellRenderer.strings[0]));
				if (swapColors != 0)
				{
					setBorder (MultiLineCellRenderer.emptyBorder);
				}
			}
		}
		else
		{
			// Needed because the label is reused: a border set for an earlier focused cell would
			// otherwise stay.
			setBorder (MultiLineCellRenderer.emptyBorder);
		}
		setDisplayValue (value);
		return this;
	}

	private String toHtml (final Object value)
	{
		// value is non-null here, because setDisplayValue only calls this for non-null values.
		final String s = value.toString ();
		if (s.indexOf ('\n') == -1)
		{
			return s;
		}
		// Text already starting with entry 4 is kept as is apart from replacements. Other text is
		// escaped and then wrapped, so "a<b\nc" becomes entry 4 + "a&lt;b" + entry 7 + "c" + entry
		// 3.
		return s.startsWith (MultiLineCellRenderer.strings[4]) ? s.replace (
			"\n", MultiLineCellRenderer.strings[7]).replace (
			MultiLineCellRenderer.strings[5],
			MultiLineCellRenderer.strings[6])
			: MultiLineCellRenderer.strings[4]
				+ StringEscapeUtils.escapeHtml (s)
					.replace ("\n", MultiLineCellRenderer.strings[7])
				+ MultiLineCellRenderer.strings[3];
	}

	/**
	 * Applies the text in the specified object to the label.
	 * 
	 * @param value
	 *            the object containing the text.
	 */
	protected void setDisplayValue (final Object value)
	{
		// null shows as empty text, so a reused label never keeps an earlier cell's text.
		setText ((value == null) ? "" : toHtml (value));
	}

	/**
	 * Unhides the specified string.
	 */
	private static char[] decodeString (final String s)
	{
		final char[] s2 = s.toCharArray ();
		if (s2.length == 1)
		{
			// Only a one-character input is XORed here, with 94.
			s2[0] ^= 94;
		}
		return s2;
	}

	/**
	 * Unhides the specified string.
	 */
	private static String decodeChars (final char[] s)
	{
		for (int i = 0, e = s.length; i < e; ++i)
		{
			// The key cycles by position modulo 5 through 49, 109, 40, 126, 94. Index 6 gives 6 %
			// 5 = 1, so key 109.
			s[i] ^= (i % 5 == 0) ? 49
				: ((i % 5 == 1) ? 109
					: ((i % 5 == 2) ? 40 : ((i % 5 == 3) ? 126 : 94)));
		}
		return (new String (s)).intern ();
	}
}
