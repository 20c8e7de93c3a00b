/*
 * Groups a page's text tokens into line segments and merges words that sit close together. reset
 * loads three tolerances from configuration; until it runs they are zero, and a zero overlap
 * tolerance makes collectSegments skip every seed. applyTo uses every TOKEN item on the page,
 * while applyWith first narrows the tokens to a grid layer's bounds. Each segment is first merged
 * word by word, then pruned of near tokens, and finally added to the page state.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Class TokenDefragmenter.
 */
public final class TokenDefragmenter extends PageProcessor {
	/**
	 * Multiplier for the largest gap at which two words merge; mergeNearbyWords scales it by the
	 * first word's getAngle value.
	 */
	private double interTokenDistanceTolerance;
	/**
	 * Fraction of a token's height, or of its width for 90/270 styles, used on each side of it as
	 * the same-line window.
	 */
	private double verticalOverlapTolerance;
	/**
	 * Extra columns allowed left of a grid layer's start in applyWith, truncated to int.
	 */
	private int outOfTableTolerance;
	
	/**
	 * Instantiates a new token defragmenter.
	 *
	 * @param errDetails the err details
	 */
	public TokenDefragmenter(ErrorDetails errDetails) {
		super(errDetails);
	}
	
	/**
	 * Reset.
	 */
	@Override
	public void reset() {
		interTokenDistanceTolerance = evaluate(ConfigKey.DEFRAGGER_INTER_TOKEN_DISTANCE_TOLERANCE);
		verticalOverlapTolerance = evaluate(ConfigKey.VERTICAL_TOKENS_OVERLAPPING_PERCENTAGE_DISTANCE_TOLERANCE);
		outOfTableTolerance = (int) evaluate(ConfigKey.OUT_OF_TABLE_GRID_TOLERANCE);
	}
	
	@Override
	public void applyTo(ProjectFile configuration, PageState eventBus, ExtractionMode states) {
		SortedItemSet tokens = eventBus.lookup(DocumentZone.TOKEN);
		collectSegments(eventBus, tokens);
	}
	
	@Override
	public void applyWith(PageState eventBus, GridLayer segments, ExtractionMode states) {
		SortedItemSet tokens2 = eventBus.lookup(DocumentZone.TOKEN);
		if (tokens2.isEmpty() == false) {
			GridPoint start = segments.getStart();
			GridPoint end = segments.getEnd();
			// Keeps tokens in the layer's row span whose columns run from outOfTableTolerance
			// before the start column up to the end column. For example, start column 100 with
			// tolerance 5 admits tokens from column 95.
			SortedItemSet tokens = SortedItemSet.copyOf(SortedItemSet.copyOf(tokens2.getSpan(end.getRow(), start.getRow())).getRange(start.getColumn() - outOfTableTolerance, end.getColumn()));
			collectSegments(eventBus, tokens);
		}
	}
	


	/**
	 * Removes tokens following token i while isNearTo holds, stopping at the first that is not
	 * near; each candidate is tested against token i, not against the last one removed.
	 */
	private void mergeAdjacentSegments(NewLineToken segment, PageState eventBus) {
		int i = 0;
		while (i < segment.size() - 1) {
			TextToken token1 = (TextToken) segment.itemAt(i);
			for (int j = i+1; j < segment.size(); j++) {
				TextToken token2 = (TextToken) segment.itemAt(j);
				
				if (token1.isNearTo(token2)) {
					segment.removeAt(j);
					eventBus.contains(token2);
					// removeAt shifted the next token into slot j, so that slot is tested again.
					j--;	
				} else {
					break;
				}
			}
			i++;
		}
	}


	private NewLineToken createSegmentGroup(TextToken token1) {
		GridPoint point1 = new GridPoint(token1.getStart());
		GridPoint point2 = new GridPoint(token1.getEnd());
		NewLineToken res = new NewLineToken(point1, point2);
		res.addItem(token1);
		return res;
	}

	private void mergeNearbyWords(NewLineToken segmentGroup, PageState eventBus) {
		List<Token> allWords;
		// Inserting at the front reverses the segment for a page rotated 180.
		if (eventBus.getOrientation() == Layout.ROTATION_180) {
			allWords = new ArrayList<>(segmentGroup.size());
			for (Token token : segmentGroup) {
				allWords.add(0, token);
			}
		} else {
			allWords = GeometryUtils.toList(segmentGroup);
		}
		for (int i = 0; i < allWords.size() - 1; i++) {
			TextToken word1 = (TextToken) allWords.get(i);
			TextToken word2 = (TextToken) allWords.get(i + 1);
			double angle = word1.getAngle();
			Layout style = word1.getStyle();
			double distance;
			boolean isMergeValid;
			// The gap and order test follow word1's style. For 90 and plain text, the gap is
			// word2's start minus word1's end; for 270 and 180, it is word1's end minus word2's
			// start. With tolerance 2 and angle value 2, a gap of 3 is below 4 and merges.
			if (style == Layout.ROTATION_90) {
				distance = word2.getTextStart() - word1.getTextEnd();
				isMergeValid = word1.getTextStart() < word2.getTextStart();
			} else if (style == Layout.ROTATION_270) {
				distance = word1.getTextEnd() - word2.getTextStart();
				isMergeValid = word1.getTextStart() > word2.getTextStart();
			} else if (style == Layout.ROTATION_180) {
				distance = word1.getTextEnd() - word2.getTextStart();
				isMergeValid = word1.getTextEnd() >= word2.getTextEnd();
			} else {
				distance = word2.getTextStart() - word1.getTextEnd();
				isMergeValid = word1.getTextStart() < word2.getTextStart();
			}
			if (distance < interTokenDistanceTolerance * angle && isMergeValid) {
				eventBus.containsAny(word2);
				allWords.remove(word2);
				segmentGroup.removeItem(word2);
				StringBuilder sb = new StringBuilder();
				String label1 = word1.getLabel();
				String label2 = word2.getLabel();
				sb.append(label1);
				double gap = word1.getTextEnd() - word2.getTextStart();
				double expectedGap = word2.getTextEnd() - word2.getTextStart();
				// label2 is left out only when label1 already ends with it and gap exceeds 80% of
				// word2's extent; for example, gap 10 against extent 10 is above 8.
				if (!label1.endsWith(label2) || !(gap > expectedGap * .8)) {
					sb.append(label2);
				}
				word1.setText(sb.toString());
				GeometryUtils.mergeInto(word1, word2);
				word1.setTextEnd(word2.getTextEnd());
				
				// Stays on word1 so it is compared with the word that now follows it.
				i--;
			} 
		}		
		
	}

	/**
	 * Groups the tokens lying on the same line into segments and adds each segment to the page state.
	 */
	private void collectSegments(PageState eventBus, SortedItemSet tokens) {
		SortedItemSet remainingTokens = SortedItemSet.copyOf(tokens);
		while (remainingTokens.isEmpty() == false) {
			// The first remaining token seeds a new segment; it and every token it claims leave
			// the remaining set, so each pass shrinks it.
			TextToken token1 = (TextToken) remainingTokens.removeFirst();
			NewLineToken segment = createSegmentGroup(token1);
			Layout style = token1.getStyle();
			// Rotated 90/270 text is matched by column, other text by row. For example, row 200,
			// height 10 and tolerance 0.3 give rows 197 to 203.
			if (style == Layout.ROTATION_90 || style == Layout.ROTATION_270) {
				int col = token1.getStart().getColumn();
				double tolerance = token1.getWidth() * verticalOverlapTolerance;
				int minVal = (int) (col - tolerance);
				int maxVal = (int) (col + tolerance);
				// An empty or inverted window, as with zero tolerance, drops the already removed
				// seed without adding a segment.
				if (minVal >= maxVal)
					continue;
				SortedItemSet matchingTokens = SortedItemSet.copyOf(remainingTokens.getRange(minVal, maxVal));
				
				for (Token token2 : matchingTokens) {
					if (((TextToken) token2).getStyle() == token1.getStyle()) {
						segment.addItem(token2);
						remainingTokens.remove(token2);
					}
				}
			} else {
				int row = token1.getStart().getRow();
				double tolerance = token1.getHeight() * verticalOverlapTolerance;
				int minVal = (int) (row - tolerance);
				int maxVal = (int) (row + tolerance);
				if (minVal >= maxVal)
					continue;
				SortedItemSet matchingTokens = SortedItemSet.copyOf(remainingTokens.getSpan(minVal, maxVal));
				
				for (Token token2 : matchingTokens) {
					if (((TextToken) token2).getStyle() == token1.getStyle()) {
						segment.addItem(token2);
						remainingTokens.remove(token2);
					}
				}
			}
			// Both merge steps compare list neighbours, so the segment is ordered first.
			segment.ensureSorted();
			mergeNearbyWords(segment, eventBus);
			mergeAdjacentSegments(segment, eventBus);
			eventBus.addEvent(segment);
		}
	}

	@Override
	protected String getLabel() {
		return Messages.getMessage(label);
	}
	
	private final static String label = decode(toChars(""));

	private static char[] toChars(String indexed) {
		char[] chars = indexed.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x4c;
		}
		return chars;
	}

	/**
	 * XORs each char in place with a mask chosen by index modulo 5 and returns the interned
	 * string.
	 */
	private static String decode(final char[] encoded) {
		final char[] buff = encoded;
		for (int i = 0, m = buff.length; i < m; i++) {
			char previous = buff[i];
			int mask = 0;
			switch (i % 5) {
			case 0:
				mask = 0x38;
				break;
			case 1:
				mask = 0x15;
				break;
			case 2:
				mask = 0xe;
				break;
			case 3:
				mask = 0x5d;
				break;
			default:
				mask = 0x4c;
			}
			buff[i] = (char) (previous ^ mask);
		}
		return new String(buff).intern();
	}
}
