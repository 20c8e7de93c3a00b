package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.util.List;

/** Classifies document zones as textual or tabular zones, based on
 * the content of each line in a zone.
 */
public final class TableZoneDetector extends PageProcessor {

    private double blankCharPercentage;
    private double spaceTolerance;
    private int minColumnsCount;
    private static final String encodedKey = decode(toChars(""));


    /** Measures the average angle of the tokens in the argument container.
     * @return the average angle of the tokens.
     */
    private static double averageLineScore(
            final Iterable<Token> container) {
        double sum = 0;
        int total = 0;
        for (Token token : container) {
            total++;
            sum += lineScore(token);
        }
        return sum / total;
    }


    /** Calculates the percentage of lines with potential tabular content
     * in the argument data structure.
     * @param zone a data structure containing text lines, by location.
     * @return a measure of the percentage of table-like lines in the zone.
     */
    private static double tableLinePercentage(final DocumentLineZone zone) {
        double total = 0;
        double matches = 0;
        for (Token line : zone) {
            total++;
            if (line.kind() == NodeKind.TABLE_LINE) {
                matches++;
            }
        }
        return matches * 100 / total;
    }


    /** Returns the angle of the argument text token.
     * @param frame the token to evaluate.
     * @return the angle of the token.
     */
    private static double lineScore(final Token frame) {
        final TextToken input = (TextToken) frame;
        return input.getAngle();
    }


    /** Checks if the page area is likely to contain a table or
     * another column-organized content.
     * @param candidate the container of candidate elements.
     * @return <code>true</code> if elements in the container are likely
     * to belong to a table, <code>false</code> otherwise.
     */
    private static boolean isTableZone(final DocumentLineZone candidate) {
        if (candidate instanceof PageEvent) {
            final GridLayer page = ((PageEvent) candidate).getPage();
            switch (page.getContext()) {
                case TEXT_AREA_BORDER:
                    return true;
                case TABLE_GRID:
                    return page.size() >= 2;
                default:
                    throw new EnumException(
                            page.getContext());
            }
        }
        return false;
    }


    /** Creates a processor for page zones.
     * @param config a configuration descriptor for the processor.
     */
    public TableZoneDetector(final ErrorDetails config) {
        super(config);
    }


    @Override
    public void reset() {
        blankCharPercentage =
                this.evaluate(ConfigKey.BLANK_CHAR_PERCENTAGE);
        spaceTolerance =
                evaluate(ConfigKey.SPACE_EVALUATION_TOLERANCE);
        minColumnsCount = (int) evaluate(ConfigKey.MIN_COLUMNS_COUNT);
    }


    @Override
    public void applyTo(final ProjectFile source, final PageState state,
            final ExtractionMode mode) {
        final SortedItemSet text = state.lookup(DocumentZone.DOCUMENT_ZONE);
        if (text != null) {
            classifyZones(GeometryUtils.toList(text));
        }
    }


    @Override
    public void applyWith(final PageState pageModel,
            final GridLayer pageLayout, final ExtractionMode mode) {
        applyTo(null, pageModel, ExtractionMode.AUTOMATIC_RECOGNITION);
    }


    /** Calculates gap statistics over the argument text line.
     * @param line a text line to evaluate.
     * @param lineWidth the line width.
     * @return the gap calculation results.
     */
    private WeightedIndex gapStatistics(final NewLineToken line,
            final int lineWidth) {
        int count = 0;
        double blankCharCount = 0;
        for (int i = 0; i < lineWidth - 1; i++) {
            final Token next = line.itemAt(i);
            // distance between the following token and the current one
            final int delta = line.itemAt(i + 1).getStart().getColumn()
                    - next.getEnd().getColumn();
            final int tolerance = 10;
            if (delta > tolerance) {
                count++;
            }
            blankCharCount += delta;
        }
        return new WeightedIndex(
                blankCharCount, count);
    }


    /** Classifies the argument zone according to its apparent content.
     * @param zone the zone to be classified.
     */
    private void classifyZone(final DocumentLineZone zone) {
        classifyLines(zone);
        if (isTableZone(zone) || tableLinePercentage(zone) > 55) {
            zone.setKind(NodeKind.TABLE_ZONE);
            return;
        }
        zone.setKind(NodeKind.TEXT_ZONE);
    }


    /** Classified the argument zone's lines based on their content.
     * @param zone the zone to classify.
     */
    private void classifyLines(final DocumentLineZone zone) {
        for (Token line : zone) {
            final NewLineToken item = (NewLineToken) line;
            final int width = item.count();
            final double blankMean = averageLineScore(item);
            double evaluationValue = (width - 1) * blankMean;
            final double minAcceptableDelta =
                    evaluationValue * blankCharPercentage;
            double tolerance = (width - 1) * spaceTolerance;
            final WeightedIndex stats = gapStatistics(item, width);
            if (stats.getWeight() > minAcceptableDelta + tolerance
                    || stats.getOrder() >= minColumnsCount - 1) {
                if (zone.size() > 1) {
                    line.setKind(NodeKind.TABLE_LINE);
                    continue;
                }
            }
            line.setKind(NodeKind.TEXT_LINE);
        }
    }


    /** Classifies the passed zones according to their content.
     * @param zones the zones to be processed.
     */
    private void classifyZones(final List<Token> zones) {
        for (Token zone : zones) {
            final DocumentLineZone frame = (DocumentLineZone)  zone;
            classifyZone(frame);
        }
    }


    @Override
    protected String getLabel() {
        return Messages.getMessage(encodedKey);
    }


        private static
    @SuppressWarnings("fallthrough")
    char[] toChars(final String input) {
        final char[] chars = input.toCharArray();
        switch (chars.length) {
            case 1:
                chars[0] ^= 'H';
            default:
                return chars;
        }
    }


        private static
    @SuppressWarnings("fallthrough")
    String decode(final char[] input) {
        final char[] chars = input;
        for (int i = 0, n = chars.length; i < n; i++) {
            int mask = 0;
            switch (i % 0x05) {
                case 0: mask = 24; break;
                case 1: mask = 'y'; break;
                case 2: mask = '0'; break;
                case 3: mask = '%'; break;
                case 4:
                default:
                    mask = 'H';
                    break;
            }
            chars[i] ^= mask;
        }
        return new String(chars).intern();
    }
}
