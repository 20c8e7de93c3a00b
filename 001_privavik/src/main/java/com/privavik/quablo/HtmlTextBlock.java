/*
 * Groups tokens into a block sorted by TextToken.verticalOrder and renders its text tokens in two
 * ways. getLabel joins their labels and token text into plain text and, in the same pass, cuts
 * that text into OcrOptions runs that share italic, bold, angle, colour and font. toHtml wraps
 * each label in markup pieces from the strings table. Both results are cached: an accepted
 * addItem, removeItem and removeAt drop the caches and the segment list, and getSegments rebuilds
 * them through getLabel. Tokens that are not TextToken instances are skipped by both.
 */
package com.privavik.quablo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class HtmlTextBlock extends ItemList {
	/**
	 * Style runs, filled only by getLabel; the list is empty after any change until the label is
	 * built again.
	 */
	private final List<OcrOptions> segments = new ArrayList<OcrOptions>();
	private String htmlCache;
	/**
	 * Set to false after an accepted add, so the next rendering sorts the items before walking
	 * them.
	 */
	private boolean built = false;
   public HtmlTextBlock(
                 final GridPoint pair, final GridPoint pair2) {
		super(pair, pair2, TextToken.verticalOrder);
	}
	/**
	 * Caches are reset only when the superclass took the item; a rejected add keeps the current
	 * text, markup and segments.
	 */
	@Override
	public boolean addItem(final Token addend) {
		final boolean added = super.addItem(addend);
		if (added) {
			built = false;
			textCache = null;
			htmlCache = null;
			segments.clear();
		}
		return added;
	}

	/**
	 * A null textCache means the segments were cleared, so getLabel runs first to refill them.
	 */
	public List<OcrOptions> getSegments() {
		if (textCache == null) {
			getLabel();
		}
		return segments;
	}
   /**
    * Each text token gets the opening bold and italic pieces, then a font piece around its
    * FONT_NAME label, then a colour piece only when the parsed colour is neither enabled nor
    * visible. After that come the label escaped with escapeHtml and the closing pieces in reverse
    * order, italic before bold, so they nest. The token's text comes last.
    */
   public String toHtml() {
		if (htmlCache == null) {
			if (!built) {
				this.items.ensureSorted();
			}
			built = true;
			int oldLine = Integer.MAX_VALUE;
			boolean firstTextItem = true;
			final StringBuilder sb = new StringBuilder(strings[2]);
			for (final Token token : this.items) {
				String tokenLabel;
				if (token instanceof TextToken) {
					// Skipping the first text token means oldLine + 3 is never computed while
					// oldLine still holds Integer.MAX_VALUE, where it would overflow.
					if (!firstTextItem) {
						final int currentLine = token.getStart().getRow();
						// A separator is added when the token starts fewer than three rows below
						// where the previous one ended. End row 10 and start row 12 give 13 > 12,
						// so a separator is added; start row 13 gives none.
						if ((oldLine + 3) > currentLine) {
							sb.append(strings[6]);
						}
					}
					oldLine = token.getEnd().getRow();
					firstTextItem = false;
					final TextToken textToken = (TextToken)token;
					if (textToken.getLabel(TextAttribute.BOLD) != null) {
						sb.append(strings[8]);
					}
					if (textToken.getLabel(TextAttribute.ITALIC) != null) {
						sb.append(strings[3]);
					}
					final DataSource color = ColorFactory.parse(textToken.getLabel(TextAttribute.COLOR));
					sb.append(new StringBuilder(strings[7])
					.append(textToken.getLabel(TextAttribute.FONT_NAME))
					.append(strings[5]).toString());
					if (!color.isEnabled() && !color.isVisible()) {
						sb.append(new StringBuilder(strings[4])
						.append(color.getName())
						.append("")
						.toString());
					}
					sb.append("");
					tokenLabel = textToken.getLabel();
					sb.append(StringEscapeUtils.escapeHtml(tokenLabel));
					sb.append(strings[0]);
					if (textToken.getLabel(TextAttribute.ITALIC) != null) {
						sb.append(strings[9]);}
					if (textToken.getLabel(TextAttribute.BOLD) != null) {
						sb.append(strings[10]);}
					sb.append(token.text());
				}
			}
			sb.append(strings[1]);
			htmlCache = sb.toString().trim();
		}
		return htmlCache;
	}
	/**
	 * Markup and separator pieces, each made by passing a literal through toXorChars and xorDecode
	 * when the class loads; the indexes are fixed by their uses in this class.
	 */
	private final static String[] strings = new String[] {
		xorDecode(toXorChars("")),  
		xorDecode(toXorChars("")),  
		xorDecode(toXorChars("")),  
		xorDecode(toXorChars("")),  
		xorDecode(toXorChars("")), 
	    xorDecode(toXorChars(""))  ,
		xorDecode(toXorChars("")),  
		xorDecode(toXorChars("")),  
		xorDecode(toXorChars("")),  
		xorDecode(toXorChars("")),  
		xorDecode(toXorChars("")),  
		xorDecode(toXorChars("")), 
	};


	/**
	 * Five parallel lists get one entry for every character of a token's label and text: italic
	 * and bold flags, rounded angle, parsed colour and font name. The newlines added between
	 * tokens get no entry.
	 */
	@Override
	public final String getLabel() {
		if (textCache == null) {
			if (!built) {
				this.items.ensureSorted();
			}
			built = true;
			int oldLine = Integer.MAX_VALUE;
			boolean firstTextItem = true;
			final StringBuilder sb = new StringBuilder();
			final List<Boolean> itali = new ArrayList<Boolean>();
			final List<Boolean> bold = new ArrayList<Boolean>();
			final List<Integer> angle = new ArrayList<Integer>();
			final List<DataSource> colour = new ArrayList<DataSource>();
			final List<String> fontName = new ArrayList<String>();
			for (final Token token : this.items) {
				String tokenLabel;
				String tokenText;
				if (token instanceof TextToken) {
					if (!firstTextItem) {	
						final int currentLine = token.getStart().getRow();
						if ((oldLine + 3) > currentLine) {
							sb.append("\n");
						}
					}
					oldLine = token.getEnd().getRow();	
					firstTextItem = false;
					final TextToken textToken = (TextToken)token;
					tokenLabel = textToken.getLabel();
					tokenText = token.text();
					// Because of the rounding, angles of 0.4 and -0.3 both count as 0 and stay in
					// one run.
					final int angleToken = (int)Math.round(textToken.getAngle()); 
					final String fontToken = textToken.getLabel(TextAttribute.FONT_NAME);
					final DataSource colourToken = ColorFactory.parse(textToken.getLabel(TextAttribute.COLOR));
					// one style entry per character of label and separator
					for (int a = 0; a < (tokenLabel.length() + tokenText.length()); a++) {
						itali.add(textToken.getLabel(TextAttribute.ITALIC) != null);
						bold.add(textToken.getLabel(TextAttribute.BOLD) != null);
						angle.add(angleToken);
						colour.add(colourToken);
						fontName.add(fontToken);
					}
					sb.append(tokenLabel);
					sb.append(tokenText);
				}
			}
			textCache = sb.toString().trim();
			
			// Any change in one of the five attributes closes the run [lastIndex, a) and opens a
			// new run at a. For example, entries bold, bold, plain give [0, 2) bold and then a
			// final run from 2. With no text tokens the lists stay empty and no segment is made.
			if (itali.size() > 0) {
				int lastIndex = 0;
				boolean lastItali = itali.get(0);
				boolean lastBold = bold.get(0);
				int lastAngle = angle.get(0);
				DataSource lastColour = colour.get(0);
				String lastFontName = fontName.get(0);;
				for (int a = 1; a < itali.size(); a++) {
					if ((itali.get(a) != lastItali) 
						|| (bold.get(a) != lastBold) 
						|| ((int)angle.get(a) != (int)lastAngle)
						|| (!colour.get(a).equals(lastColour))
						|| (!fontName.get(a).equals(lastFontName))) {
						segments.add(new OcrOptions(lastIndex, a, lastItali, lastBold, lastAngle, lastColour, lastFontName));
						lastIndex = a;
						lastItali = itali.get(a);	
						lastBold = bold.get(a);
						lastAngle = angle.get(a);
						lastColour = colour.get(a);
						lastFontName = fontName.get(a);
					}
				}
				// The final run ends at the length of the trimmed text, not at the entry count.
				segments.add(new OcrOptions(lastIndex, textCache.length(), lastItali, lastBold, lastAngle, lastColour, lastFontName)); 
			}
		}
		return textCache;
	}

	
	@Override
	public final DocumentZone type() {
		return DocumentZone.CELL;
	}

	@Override
	public final String text() {
		return LineSeparators.BLANK_CHAR.getValue();
	}

	/**
	 * Null means stale; getLabel rebuilds it together with the segment list.
	 */
	private String textCache;




	
	/**
	 * Caches are cleared before delegating, whatever the superclass returns.
	 */
	@Override
	public boolean removeItem(final Token token) {
		textCache = null;
		htmlCache = null;
		segments.clear();
		return super.removeItem(token);
	}

	
	@Override
	public void removeAt(final int index) {
		textCache = null;
		htmlCache = null;
		segments.clear();
		super.removeAt(index);
	}

	
	@Override
	public final String toString() {
		return new StringBuilder("").append(getLabel()).append(strings[11]).append(super.toString()).append("").toString();
	}

	
	@Override
	protected final boolean accepts(final DocumentZone zone) {
		if (zone == DocumentZone.TOKEN) return true;
		return false;
	}
	/**
	 * A one-character input is first XORed with 82; longer and empty inputs pass through
	 * unchanged.
	 */
	private static char[] toXorChars(final String input) {
		final char[] chars = input.toCharArray();
		if (chars.length == 1) chars[0] ^= (char)82;
		return chars;
	}

	/**
	 * XORs each character in place with one of five values chosen by its position modulo 5, then
	 * interns the result; applying the same key twice restores the input.
	 */
	private static String xorDecode(final char[] chars) {
		for (int a = 0, len = chars.length; a < len; a++) {
			int keySource = 0;
			switch (a % 5) {
			   case(0): keySource = (char)2; break;
			   case (1): keySource = (char)86; break;
			   case (2): keySource = (char)56; break;
			   case (3): keySource = (char)34; break;
               default: keySource = (char)82; break;
			}
			final int keyOffset = keySource ^ chars[a];
		    chars[a] = (char)(keyOffset);
		}
		return new String(chars).intern();
	}
}
