package com.privavik.quablo;

import com.datalogics.PDFL.Color;
import com.datalogics.PDFL.Container;
import com.datalogics.PDFL.Content;
import com.datalogics.PDFL.Document;
import com.datalogics.PDFL.Element;
import com.datalogics.PDFL.Form;
import com.datalogics.PDFL.Image;
import com.datalogics.PDFL.LibraryException;
import com.datalogics.PDFL.Matrix;
import com.datalogics.PDFL.OptionalContentContext;
import com.datalogics.PDFL.Page;
import com.datalogics.PDFL.PageRotation;
import com.datalogics.PDFL.Path;
import com.datalogics.PDFL.PermissionRequestOperation;
import com.datalogics.PDFL.Rect;
import com.datalogics.PDFL.Style;
import com.datalogics.PDFL.StyleTransition;
import com.datalogics.PDFL.Text;
import com.datalogics.PDFL.TextRun;
import com.datalogics.PDFL.Word;
import com.privavik.quablo.messages.Messages;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.omg.CORBA.StringHolder;

/**
 * Extracts the pages of a PDF document into page models.
 */
public final class PageEntityExtractor extends StatefulAction {

    private final ErrorCollector errors = new ErrorCollector();
    private final boolean ignoreErrors;
    private boolean hasFailed;
    private static final String[] encodedStrings = new String[] {
        decode(toChars("")),         //  0
        decode(toChars("")),         //  1
        decode(toChars("")),         //  2
        decode(toChars("")),      //  3
        decode(toChars("")),   //  4
        decode(toChars("")),     //  5
        decode(toChars("")),    //  6
        decode(toChars("")),               //  7
        decode(toChars("")),   //  8
        decode(toChars("")), //  9
        decode(toChars("")),  // 10
        decode(toChars("")),                   // 11
        decode(toChars("")),                     // 12
        decode(toChars("")),    // 13
        decode(toChars("")), // 14
        decode(toChars("")),             // 15
        decode(toChars("")),              // 16
        decode(toChars("")),                         // 17
    };

    public PageEntityExtractor(final ErrorDetails details,
                               final boolean ignoreErrors) {
        super(details);
        this.ignoreErrors = ignoreErrors;
    }

    @Override
    public void reset() {
    }

    @Override
    public void apply(final ProjectFile projectFile,
                      final ExtractionMode mode,
                      final Checkable checkable) throws AppException {
        hasFailed = false;
        logError(Messages.getMessage(encodedStrings[11]), null);

        try {
            LOG.info(MessageFormat.format(
                Messages.getMessage(encodedStrings[8]),
                projectFile.getName()));
            final Document doc = PdfPageTools.openDocument(
                projectFile.getCanonicalPath(),
                projectFile.getPath());
            checkCopyPermission(doc, projectFile);
            try {
                extractPages(projectFile, doc, checkable);
                if (hasFailed) {
                    throw new ApplicationException(MessageFormat.format(
                        Messages.getMessage(encodedStrings[10]),
                        new StringBuilder(encodedStrings[12])
                            .append(projectFile.getName())
                            .append(encodedStrings[7])
                            .toString()),
                        Messages.getMessage(encodedStrings[9]),
                        new PageLoadException(errors));
                }
            }
            finally {
                doc.close();
                doc.delete();
            }
        }
        catch (final AppException ie) {
            throw ie;
        }
        catch (final Exception e) {
            logError(MessageFormat.format(
                Messages.getMessage(encodedStrings[13]),
                projectFile.getName()), e);

            throw new QuabloException(e);
        }
    }

    @Override
    public void applyTo(final ProjectFile projectFile,
                        final PageState source,
                        final ExtractionMode mode) {
        if (mode == ExtractionMode.ENTITIES_EXTRACTION) {
            final Document doc = PdfPageTools.openDocument(
                projectFile.getCanonicalPath(),
                projectFile.getPath());
            checkCopyPermission(doc, projectFile);
            try {
                final Page page = doc.getPage(source.getWidth());

                if (getState().get(ExtractionOption.ROTATE_PAGE) != null) {
                    final Layout added = source.rotate(
                        (Direction) getState().get(ExtractionOption.ROTATE_PAGE)
                            .getValue());

                    try {
                        PdfPageTools.rotatePageBack(page, added);
                    }
                    catch (final LibraryException e) {
                        throw new ApplicationException(
                            Messages.getMessage(encodedStrings[0]),
                            Messages.getMessage(encodedStrings[1]),
                            e);
                    }
                }
                source.clearHistory();
                source.copyFrom(
                    buildPageModel(doc, page, source.getWidth(),
                        new StringInterner()));
            }
            finally {
                doc.close();
                doc.delete();
            }
        }
    }

    @Override
    public void finish() {
        logError(Messages.getMessage(encodedStrings[3]), null);
    }

    /**
     * Returns {@code true} when {@code element} is one of types of elements to
     * be extracted, otherwise returns {@code false}.
     * <p>
     * Only paths, images and text are extractable.
     *
     * @param element PDFL {@code Element}
     * @return {@code true} when given {@code element} should be proceeded for
     *         extraction; {@code false} otherwise
     */
    private boolean isExtractable(final Element element) {
        boolean isExtractable;
        if (element instanceof Path || element instanceof Image ||
            element instanceof Text) {
            isExtractable = true;
        }
        else {
            isExtractable = false;
        }

        return isExtractable;
    }

    private void extractText(final PageState result,
                             final Element textBlock,
                             final int indentX,
                             final int indentY,
                             final StringInterner interner,
                             final double additionalOffsetX,
                             final double additionalOffsetY) {
        final Text text = (Text) textBlock;
        try {
            int charStart = 0;

            for (int runIndex = 0, runCount = text.getNumberOfRuns();
                 runIndex < runCount;
                 runIndex++) {
                try {
                    final TextRun run = text.getRun(runIndex);
                    final String originalText = run.getText();
                    final String trimmedText = originalText.trim();

                    if (!trimmedText.isEmpty()) {
                        //if there's only one word, add one word
                        if (trimmedText.indexOf(' ') == -1) {
                            if (trimmedText.length() == originalText.length()) {
                                final double[] rCol = new double[2];
                                final GridPoint[] corners =
                                    computeElementBounds(run, result, indentX,
                                        indentY, rCol,
                                        additionalOffsetX, additionalOffsetY);
                                addTextRun(result, run, originalText, rCol,
                                    corners, interner);
                            }
                            else {
                                addWordRun(result, indentX, indentY, text,
                                    charStart, run, trimmedText,
                                    originalText.indexOf(trimmedText), runIndex,
                                    interner);
                            }
                        }
                        else {
                            final StringTokenizer tokenizer = new StringTokenizer(
                                originalText, " ", true);
                            int offset = 0;

                            while (tokenizer.hasMoreTokens()) {
                                final String word = tokenizer.nextToken();

                                if (!word.trim().isEmpty()) {
                                    addWordRun(result, indentX, indentY, text,
                                        charStart, run, word, offset, runIndex,
                                        interner);
                                }

                                offset += word.length();
                            }
                        }
                    }

                    charStart += originalText.length();
                }
                catch (final LibraryException e) {
                    hasFailed = true;
                    errors.add(e);
                }
            }
        }
        catch (final LibraryException e) {
            throw new TextExtractionException(encodedStrings[14], e);
        }
    }

    private void logError(final String message, final Throwable e) {
        if (e == null) {
            LOG.info(message);
            return;
        }

        final String trace = GeometryUtils.formatStackTrace(e.getStackTrace());
        LOG.error(new StringBuilder(message).append(trace).toString());
    }

    /**
     * Asks permission to copy if necessary.
     *
     * @param document project path document
     * @param projectFile project entity
     * @throws PermissionException when copying the document is not permitted
     */
    private void checkCopyPermission(final Document document,
                                     final ProjectFile projectFile) {
        if (projectFile.isHidden() && (projectFile.getLabel() == null ||
                                       !document.permRequest(
                                           projectFile.getLabel(),
                                           PermissionRequestOperation.COPY))) {
            throw new PermissionException(projectFile.getName());
        }
    }

    /**
     * Adds new text token (made from text run) to either conversion cache or
     * page state.
     *
     * @param result conversion cache or page state
     * @param run run of text
     * @param word textual representation of given text run
     * @param rCol rotation coordinates of given text run
     * @param grid bounding box of given text run
     * @param interner string interner needed to conserve memory
     * @return token made from text run
     */
    private TextToken addTextRun(final PageState result,
                                 final TextRun run,
                                 final String word,
                                 final double[] rCol,
                                 final GridPoint[] grid,
                                 final StringInterner interner) {

        final Matrix matrix = run.getMatrix();
        final Layout orientation =
            rotationFor(matrix, result.getOrientation());
        final TextToken token = new TextToken(word, grid[0], grid[1],
            rCol[0], rCol[1], orientation);
        token.setAngle(fontSizeOf(run, matrix));

        result.addEvent(token);
        final String fullFontName = run.getFont().getName();
        if (fullFontName.contains(encodedStrings[15])) {
            token.setLabel(TextAttribute.BOLD, encodedStrings[17]);
        }

        if (fullFontName.contains(encodedStrings[16])) {
            token.setLabel(TextAttribute.ITALIC, encodedStrings[17]);
        }
        int comaIdx = fullFontName.indexOf(',');
        if (comaIdx == -1) {
            comaIdx = fullFontName.length();
        }

        final int plusIdx = fullFontName.indexOf('+') + 1;
        if (fullFontName.contains("") &&
            plusIdx < comaIdx) {
            token.setLabel(TextAttribute.FONT_NAME,
                fullFontName.substring(plusIdx, comaIdx));
        }
        else {
            token.setLabel(TextAttribute.FONT_NAME,
                fullFontName.substring(0, comaIdx));
        }

        token.setLabel(TextAttribute.COLOR,
            toStyleColor(run.getGraphicState().getFillColor()).toString());

        token.remapLabels(interner);

        return token;
    }

    /**
     * Parses the given page content, processes its elements and adds elements
     * which match filters to either conversion cache or page state.
     *
     * @param doc the document which has the page
     * @param result conversion cache or page state
     * @param page the page to be processed
     * @param indentX bounding box of the page
     * @param indentY bounding box of the page
     * @param interner string interner needed to conserve memory
     */
    private void processPage(final Document doc,
                             final PageState result,
                             final Page page,
                             final int indentX,
                             final int indentY,
                             final StringInterner interner) {
        Content content = null;

        try {
            content = page.getContent();
            if (content == null) {
                return;
            }

            for (int elementNumber = 0,
                     numberOfElements = content.getNumElements();
                 elementNumber < numberOfElements; elementNumber++) {
                final Element currentElement =
                    content.getElement(elementNumber);

                // forms and visible containers are only descended into
                if (currentElement instanceof Form) {
                    processContentWithOffset(((Form) currentElement)
                            .getContent(), result, page, indentX, indentY,
                        interner, currentElement.getMatrix().getH(),
                        currentElement.getMatrix().getV());
                    continue;
                }

                if (currentElement instanceof Container) {
                    if (!((Container) currentElement)
                        .isCurrentlyVisible(new OptionalContentContext(doc))) {
                        continue;
                    }

                    processContentWithOffset(
                        ((Container) currentElement).getContent(), result, page,
                        indentX, indentY, interner,
                        currentElement.getMatrix().getH(),
                        currentElement.getMatrix().getV());
                    continue;
                }

                if (isExtractable(currentElement)) {
                    final GridPoint[] corners = computeElementBounds(
                        currentElement, result, indentX, indentY, null, 0, 0);
                    addElement(result, page, currentElement, corners[0],
                        corners[1], indentX, indentY, interner, 0, 0);
                }

                currentElement.delete();
            }
        }
        catch (final Exception e) {
            logError(Messages.getMessage(encodedStrings[5]), e);

            if (e instanceof LibraryException) {
                hasFailed = true;
                errors.add(e);
                return;
            }

            throw new QuabloException(e);
        }
        finally {
            if (content != null) {
                content.delete();
            }
        }
    }

    /**
     * Computes bounding box of a single {@code element}.
     *
     * @param element element to compute bounding box for
     * @param result conversion cache or page state
     * @param indentX bounding box of the page
     * @param indentY bounding box of the page
     * @param rCol output variable where rotation coordinates will be passed
     * @param additionalOffsetX offsets that have been possibly involved in
     *        computation (basically for elements referenced from Form
     *        objects)
     * @param additionalOffsetY offsets that have been possibly involved in
     *        computation (basically for elements referenced from Form
     *        objects)
     * @return array with two elements - a tuple (X, Y) for left-bottom corner
     *         of the box and a tuple (X, Y) for top-right corner
     */
    private GridPoint[] computeElementBounds(final Element element,
                                             final PageState result,
                                             final int indentX,
                                             final int indentY,
                                             final double[] rCol,
                                             final double additionalOffsetX,
                                             final double additionalOffsetY) {
        final Rect elementBBox = element.getBoundingBox();

        return computeBoundingPoints(result, indentX, indentY, rCol,
            elementBBox, element.getMatrix(),
            additionalOffsetX, additionalOffsetY);
    }

    /**
     * Computes bounding box of the supplied {@code Rect}.
     *
     * @param result conversion cache or page state
     * @param indentX bounding box of the page
     * @param indentY bounding box of the page
     * @param rCol output variable where rotation coordinates will be passed
     * @param elementBBox bounding rectangular
     * @param matrix element's matrix
     */
    private GridPoint[] computeBoundingPoints(final PageState result,
                                              final int indentX,
                                              final int indentY,
                                              final double[] rCol,
                                              final Rect elementBBox,
                                              final Matrix matrix,
                                              final double additionalOffsetX,
                                              final double additionalOffsetY) {
        // map the box to page coordinates according to the page orientation
        final double x0;
        final double y0;
        final double x1;
        final double y1;

        final Layout layout = result.getOrientation();

        if (layout == Layout.ROTATION_0) {
            x0 = (double) elementBBox.getBottom() - indentX;
            y1 = (double) elementBBox.getRight() - indentY;
            x1 = (double) elementBBox.getTop() - indentX;
            y0 = (double) elementBBox.getLeft() - indentY;
        }
        else if (layout == Layout.ROTATION_180) {
            x0 = (double) result.getHeight() - elementBBox.getTop() - indentX;
            y1 = (double) result.getRotation() - elementBBox.getLeft() -
                 indentY;
            x1 = (double) result.getHeight() - elementBBox.getBottom()
                 - indentX;
            y0 = (double) result.getRotation() - elementBBox.getRight() -
                 indentY;
        }
        else if (layout == Layout.ROTATION_270) {
            y0 = (double) result.getRotation() - elementBBox.getTop() - indentY;
            y1 = (double) result.getRotation() - elementBBox.getBottom()
                 - indentY;
            x0 = (double) elementBBox.getLeft() - indentX;
            x1 = (double) elementBBox.getRight() - indentX;
        }
        else {
            y0 = (double) elementBBox.getBottom() - indentY;
            y1 = (double) elementBBox.getTop() - indentY;
            x0 = (double) result.getHeight() - elementBBox.getRight() -
                 indentX;
            x1 = (double) result.getHeight() - elementBBox.getLeft() - indentX;
        }

        final double column0 = y0 + additionalOffsetX;
        final double row0 = x1 + additionalOffsetY;
        final double column1 = y1 + additionalOffsetX;
        final double row1 = x0 + additionalOffsetY;
        elementBBox.delete();

        final GridPoint[] corners =
            new GridPoint[] { new GridPoint((int) column0, (int) row0),
                              new GridPoint((int) column1, (int) row1) };

        final Layout rotation = rotationFor(matrix, result.getOrientation());

        if (rCol != null) {
            switch (rotation) {
                case ROTATION_90:
                    rCol[0] = row1;
                    rCol[1] = row0;
                    break;
                case ROTATION_270:
                    rCol[0] = row0;
                    rCol[1] = row1;
                    break;
                case ROTATION_180:
                    rCol[0] = column1;
                    rCol[1] = column0;
                    break;
                default:
                    rCol[0] = column0;
                    rCol[1] = column1;
                    break;
            }
        }

        return corners;
    }

    /**
     * Converts a PDFL color to a style color.
     *
     * @param pdfLib PDFL color
     * @return converted color
     */
    private DataSource toStyleColor(final Color pdfLib) {
        final String space = pdfLib.getSpace().getName();
        final List valueList = pdfLib.getValue();
        final ColorSpace2 settings = ColorSpace2.getFromDLName(space);
        final double[] values = new double[valueList.size()];

        for (int i = 0; i < values.length; i++) {
            values[i] = ((Double) valueList.get(i)).doubleValue();
        }

        return ColorFactory.create(settings, values);
    }

    /**
     * Gets a page from a live document.
     *
     * @param projectFile the project entry relating to the page
     * @param doc the document from which to fetch the page
     * @param page page number
     * @return desired page
     */
    private Page getPage(final ProjectFile projectFile,
                         final Document doc,
                         final int page) {
        try {
            return doc.getPage(page);
        }
        catch (final Exception e) {
            logError(MessageFormat.format(
                Messages.getMessage(encodedStrings[6]),
                projectFile.getName(), Integer.valueOf(page)), e);
            throw new QuabloException(e);
        }
    }

    /**
     * Computes the font size of the text run for the given <tt>matrix</tt> used for
     * it.
     * 
     * @param run to compute the font size for
     * @param matrix {@link Matrix} used for given text run
     * @return size of font used by the {@code run} 
     */
    private double fontSizeOf(final TextRun run, final Matrix matrix) {
        double result = run.getTextState().getFontSize();
        if (Double.compare(matrix.getB(), 0.0) == 0) {
            result *= matrix.getA();
        }

        return Math.max(result, 6.0);
    }

    /**
     * Gets the number of pages in a document.
     *
     * @param projectFile the project entry relating to the document
     * @param doc the document from which to fetch the page
     * @return number of pages of given document
     */
    private int getPageCount(final ProjectFile projectFile,
                             final Document doc) {
        try {
            return doc.getNumPages();
        }
        catch (final Exception e) {
            logError(MessageFormat.format(
                Messages.getMessage(encodedStrings[4]), projectFile.getName()),
                e);
            throw new QuabloException(e);
        }
    }

    /**
     * Computes the rotation of the text from its matrix, relative to the
     * given layout.
     * 
     * @param matrix shift and skew
     * @param layout existing rotation
     * @return {@link Layout} for text
     */
    private Layout rotationFor(final Matrix matrix, final Layout layout) {
        final double sinus = matrix.getA();
        final double cosinus = -matrix.getC();

        final Layout rotation;
        if (Double.compare(sinus, 0.0) == 0) {
            if (cosinus > 0.0) {
                rotation = Layout.ROTATION_90;
            }
            else {
                rotation = Layout.ROTATION_270;
            }
        }
        else if (sinus > 0.0) {
            rotation = Layout.ROTATION_0;
        }
        else {
            rotation = Layout.ROTATION_180;
        }

        return rotation.subtract(layout);
    }

    /**
     * Adds a path or an image to the result, or extracts the words of a text.
     *
     * @param result conversion cache or page state
     * @param page the page to be processed
     * @param element the element to be processed
     * @param corner1 bounding box point
     * @param corner2 bounding box point
     * @param indentX horizontal indentation of the page crop box
     * @param indentY vertical indentation of the page crop box
     * @param interner string interner needed to conserve memory
     * @param additionalOffsetX horizontal offset of the enclosing content
     * @param additionalOffsetY vertical offset of the enclosing content
     */
    private void addElement(final PageState result,
                            final Page page,
                            final Element element,
                            final GridPoint corner1,
                            final GridPoint corner2,
                            final int indentX,
                            final int indentY,
                            final StringInterner interner,
                            final double additionalOffsetX,
                            final double additionalOffsetY) {
        if (element instanceof Path) {
            if (page.getBBox().inRect(element.getBoundingBox())) {
                return;
            }

            final PathNode path = new PathNode(corner1, corner2);
            path.setTarget(toStyleColor(((Path) element).getGraphicState()
                .getFillColor()));

            result.addEvent(path);
        }

        if (element instanceof Image) {
            final ImageContent image = new ImageContent(corner1, corner2);
            result.addEvent(image);
        }

        if (element instanceof Text) {
            extractText(result, element, indentX, indentY, interner,
                additionalOffsetX, additionalOffsetY);
        }
    }

    /**
     * Adds new text token (made from word run) to either conversion cache or
     * page state.
     *
     * @param result conversion cache or page state
     * @param indentX bounding box of the page
     * @param indentY bounding box of the page
     * @param text the text to be processed
     * @param charStart the index of the first character to extract
     * @param run run of text
     * @param word textual representation of given text run
     * @param offset offset in the text run where we can find the requested word.
     * @param runIndex run index
     * @param interner string interner needed to conserve memory
     */
    private TextToken addWordRun(final PageState result,
                                 final int indentX,
                                 final int indentY,
                                 final Text text,
                                 final int charStart,
                                 final TextRun run,
                                 final String word,
                                 final int offset,
                                 final int runIndex,
                                 final StringInterner interner) {
        final double[] rCol1 = new double[2];
        final double[] rCol2 = new double[2];

        int rightCharIndex = Math.min(
            charStart + offset + word.length() - 1,
            text.getNumberOfCharacters() - 1);
        if (rightCharIndex < 0) {
            rightCharIndex = 0;
        }

        final int firstCharIndex = Math.min(charStart + offset,
            text.getNumberOfCharacters() - 1);

        if (text.findTextRunIndexForCharacter(firstCharIndex) == runIndex &&
            text.findTextRunIndexForCharacter(rightCharIndex) == runIndex) {
            final GridPoint[] corner1 = computeBoundingPoints(result, indentX,
                indentY, rCol1,
                text.getBoundingBoxForCharacter(firstCharIndex),
                run.getMatrix(), 0.0, 0.0);
            final GridPoint[] corner2 = computeBoundingPoints(result, indentX,
                indentY, rCol2,
                text.getBoundingBoxForCharacter(rightCharIndex),
                run.getMatrix(), 0.0, 0.0);

            final GridPoint[] corners = new GridPoint[2];

            if (corner1[0].getRow() >= corner2[0].getRow()) {
                corners[0] = corner1[0];
                corners[1] = corner2[1];
            }
            else {
                corners[0] = corner2[0];
                corners[1] = corner1[1];
            }

            rCol1[1] = rCol2[1];

            return addTextRun(result, run, word, rCol1, corners, interner);
        }

        return addSubRun(result, indentX, indentY, text, charStart, run, word,
            offset, interner);
    }

    /**
     * Adds new text token (made from word run) to either conversion cache or
     * page state.
     *
     * @param result conversion cache or page state
     * @param indentX bounding box of the page
     * @param indentY bounding box of the page
     * @param text the text to be processed
     * @param charStart the index of the first character to extract
     * @param run run of text
     * @param word textual representation of given text run
     * @param offset offset in the text run where we can find the requested word.
     * @param interner string interner needed to conserve memory
     */
    private TextToken addSubRun(final PageState result,
                                final int indentX,
                                final int indentY,
                                final Text text,
                                final int charStart,
                                final TextRun run,
                                final String word,
                                final int offset,
                                final StringInterner interner) {
        final double[] rCol = new double[2];
        final GridPoint[] corners =
            computeElementBounds(run, result, indentX, indentY, rCol, 0.0, 0.0);

        final int length = run.getText().length();

        final double start = offset * (rCol[1] - rCol[0]) / length;
        final double end =
            (length - offset - word.length()) * (rCol[1] - rCol[0]) / length;
        rCol[0] += start;
        rCol[1] -= end;
        final int x0 = (int) (corners[0].getColumn() + start);
        final int y0 = (int) (corners[1].getColumn() - end);
        corners[0].setColumn(x0);
        corners[1].setColumn(y0);

        return addTextRun(result, run, word, rCol, corners, interner);
    }

    /**
     * Parses the given {@code content}, processes its elements and adds
     * elements which match filters to either conversion cache or page state.
     *
     * @param content content of parent element
     * @param result conversion cache or page state
     * @param page PdfPage object {@code content} is attached to
     * @param indentX bounding box of the page
     * @param indentY bounding box of the page
     * @param interner string interner needed to conserve memory
     * @param offsetX offsets that will be involved in an element's bounding
     *        box computation
     * @param offsetY offsets that will be involved in an element's bounding
     *        box computation
     */
    private void processContentWithOffset(final Content content,
                                          final PageState result,
                                          final Page page,
                                          final int indentX,
                                          final int indentY,
                                          final StringInterner interner,
                                          final double offsetX,
                                          final double offsetY) {
        for (int elementNumber = 0,
                 numberOfElements = content.getNumElements();
             elementNumber < numberOfElements; elementNumber++) {
            final Element currentElement = content.getElement(elementNumber);

            if (currentElement instanceof Form) {
                processContentWithOffset(
                    ((Form) currentElement).getContent(),
                    result,
                    page,
                    indentX,
                    indentY,
                    interner,
                    offsetX + currentElement.getMatrix().getH(),
                    offsetY + currentElement.getMatrix().getV());
                continue;
            }

            if (currentElement instanceof Container) {
                processContentWithOffset(
                    ((Container) currentElement).getContent(),
                    result,
                    page,
                    indentX,
                    indentY,
                    interner,
                    offsetX + currentElement.getMatrix().getH(),
                    offsetY + currentElement.getMatrix().getV());
                continue;
            }

            if (isExtractable(currentElement)) {
                final GridPoint[] corners = computeElementBounds(
                    currentElement, result, indentX, indentY, null, offsetX,
                    offsetY);
                addElement(result, page, currentElement, corners[0], corners[1],
                    indentX, indentY, interner, offsetX, offsetY);
            }
        }
    }

    /**
     * Extracts pages of one document and inserts them into the project.
     *
     * @param projectFile the document which has the pages to extract
     * @param doc the document which has the pages to extract
     * @param guard guard object which will be called to decide whether
     *        extraction should be stopped
     * @throws AppException when extraction has been cancelled
     */
    private void extractPages(final ProjectFile projectFile,
                              final Document doc,
                              final Checkable guard)
        throws AppException {
        LOG.info(MessageFormat.format(
            Messages.getMessage(encodedStrings[2]), projectFile.getName()));

        processAllPages(projectFile, doc, guard);
    }

    /**
     * Builds a bidimensional model page from a live document page.
     *
     * @param doc the document which has the page
     * @param page the live page
     * @param pageNumber the projectFile pageNumber
     * @param stringInterner see {@link StringInterner}
     * @return a page with bidimensional elements
     */
    private PageState buildPageModel(final Document doc,
                                     final Page page,
                                     final int pageNumber,
                                     final StringInterner stringInterner) {
        Orientation2 orientation = Orientation2.VERTICAL;

        int height;
        int width;
        int moveX = 0;
        int moveY = 0;
        Layout layout = Layout.ROTATION_0;
        Rect cropBox;

        final PageRotation rotation = page.getRotation();

        try {
            cropBox = page.getCropBox();

            if (rotation == PageRotation.ROTATE_90) {
                moveX = (int) (-cropBox.getLeft());
                height = (int) (cropBox.getRight() - moveX);
                moveY = (int) cropBox.getBottom();
                width = (int) (cropBox.getTop() - moveY);
                orientation = Orientation2.HORIZONTAL;
                layout = Layout.ROTATION_90;
            }
            else if (rotation == PageRotation.ROTATE_270) {
                moveX = (int) (-cropBox.getLeft());
                height = (int) (cropBox.getRight() - moveX);
                moveY = (int) cropBox.getBottom();
                width = (int) (cropBox.getTop() - moveY);
                orientation = Orientation2.HORIZONTAL;
                layout = Layout.ROTATION_270;
            }
            else {
                if (rotation == PageRotation.ROTATE_180) {
                    layout = Layout.ROTATION_180;
                }

                moveX = (int) cropBox.getBottom();
                height = (int) (cropBox.getTop() - moveX);
                moveY = (int) cropBox.getLeft();
                width = (int) (cropBox.getRight() - moveY);
            }
            cropBox.delete();
        }
        catch (final Exception e) {
            height = (int) evaluate(ConfigKey.DEFAULT_PAGE_HEIGHT);
            width = (int) evaluate(ConfigKey.DEFAULT_PAGE_WIDTH);
        }

        final PageState result = new PageState(pageNumber, width, height,
            orientation, layout);
        processPage(doc, result, page, moveX, moveY, stringInterner);

        return result;
    }

    /**
     * Extracts all pages from a single, live document into bidimensional
     * format.
     *
     * @param projectFile the project file relating to the document
     * @param doc the document from which to fetch the pages
     * @param guard guard object
     * @throws AppException when extraction has been cancelled
     */
    private void processAllPages(final ProjectFile projectFile,
                                 final Document doc,
                                 final Checkable guard) throws AppException {
        final int pageCount = getPageCount(projectFile, doc);
        final StringInterner stringInterner = new StringInterner();

        for (int i = 0; i < pageCount; i++) {
            if (guard.check()) {
                throw new AppException();
            }

            final Page page = getPage(projectFile, doc, i);

            try {
                final PageState entry = buildPageModel(doc, page, i,
                    stringInterner);
                projectFile.addEntry(entry);
            }
            finally {
                page.delete();
            }
        }
    }

    private void addStyleTransitions(final Word word,
                                     final TextToken token,
                                     final StringInterner interner) {
        for (final Object element : word.getStyleTransitions()) {
            final Style style = ((StyleTransition) element).getStyle();
            final double fontSize = style.getFontSize();
            token.setLabel(TextAttribute.FONT_SIZE, String.valueOf(fontSize));
            token.remapLabels(interner);
            style.delete();
        }
    }

    private void addContainsFlag(final TextToken token,
                                 final StringHolder text,
                                 final TextAttribute name,
                                 final String fragment) {
        token.setLabel(name, Boolean.valueOf(text.value.toLowerCase(
            Locale.ENGLISH).contains(fragment)).toString());
    }

    /**
     * Converts the encoded string to characters for decoding.
     *
     * @param word encoded string
     * @return characters of {@code word}
     */
    private static char[] toChars(final String word) {
        final char[] result = word.toCharArray();
        if (result.length == 1) {
            result[0] ^= 63;
        }

        return result;
    }

    /**
     * Decodes an encoded string.
     *
     * @param str encoded characters
     * @return decoded string
     */
    private static String decode(final char[] str) {
        for (int i = 0, length = str.length; i < length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 88;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 6;
                    break;
                case 3:
                    key = 29;
                    break;
                default:
                    key = 63;
                    break;
            }
            str[i] ^= key;
        }

        return new String(str).intern();
    }
}
