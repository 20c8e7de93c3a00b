/*
 * Stand-in for the commercial PDF library com.datalogics.PDFL, which cannot be had:
 * only the members the project calls, handing their work on to Apache PDFBox.
 */
package com.datalogics.PDFL;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.contentstream.PDFGraphicsStreamEngine;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.contentstream.operator.OperatorName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.documentinterchange.markedcontent.PDPropertyList;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDFontDescriptor;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImage;
import org.apache.pdfbox.pdmodel.graphics.optionalcontent.PDOptionalContentGroup;
import org.apache.pdfbox.pdmodel.graphics.optionalcontent.PDOptionalContentProperties;
import org.apache.pdfbox.pdmodel.graphics.state.PDGraphicsState;
import org.apache.pdfbox.util.Vector;

/**
 * Reads a page into {@link Content}: one {@link Text} per BT ... ET with a {@link TextRun}
 * per text operator and a box per character, a {@link Path} per painted path, an
 * {@link Image} per drawn image. Forms are flattened into the page; hidden optional
 * content is skipped. Boxes are in unrotated user space, y up.
 */
class ContentEngine extends PDFGraphicsStreamEngine {
    private final PDPage page;
    private final PDOptionalContentProperties optionalContent;
    private final Content content = new Content();
    private Text text;
    private TextRun run;
    private int runDepth;
    private int hiddenDepth;
    private int markedDepth;
    private Rect pathBox;
    private final Point2D.Float current = new Point2D.Float();

    ContentEngine(PDDocument document, PDPage page) {
        super(page);
        this.page = page;
        this.optionalContent = document.getDocumentCatalog().getOCProperties();
    }

    Content read() throws IOException {
        processPage(page);
        return content;
    }

    // ---- text ----

    @Override
    public void beginText() throws IOException {
        super.beginText();
        text = new Text(matrixOf(getGraphicsState()));
    }

    @Override
    public void endText() throws IOException {
        super.endText();
        if (text != null && !text.runs.isEmpty()) {
            text.boundingBox = null;
            for (TextRun r : text.runs) {
                text.boundingBox = r.boundingBox.union(text.boundingBox);
            }
            content.elements.add(text);
        }
        text = null;
    }

    @Override
    public void showTextString(byte[] string) throws IOException {
        beginRun();
        super.showTextString(string);
        endRun();
    }

    @Override
    public void showTextStrings(COSArray array) throws IOException {
        beginRun();
        super.showTextStrings(array);
        endRun();
    }

    private void beginRun() {
        if (runDepth++ > 0 || text == null || hiddenDepth > 0) {
            return;
        }
        PDGraphicsState state = getGraphicsState();
        Matrix matrix = new Matrix(getTextMatrix().multiply(state.getCurrentTransformationMatrix()));
        PDFont font = state.getTextState().getFont();
        run = new TextRun(matrix, new Font(font == null ? "" : font.getName()),
                new GraphicState(new Color(state.getNonStrokingColor())),
                new TextState(state.getTextState().getFontSize()));
    }

    private void endRun() {
        if (--runDepth > 0) {
            return;
        }
        if (run != null && run.boundingBox != null) {
            text.runs.add(run);
        }
        run = null;
    }

    @Override
    protected void showGlyph(org.apache.pdfbox.util.Matrix trm, PDFont font, int code, Vector displacement)
            throws IOException {
        super.showGlyph(trm, font, code, displacement);
        if (run == null) {
            return;
        }
        String unicode = font.toUnicode(code);
        if (unicode == null || unicode.isEmpty()) {
            return;
        }
        float descent = -200f;
        float ascent = 800f;
        PDFontDescriptor descriptor = font.getFontDescriptor();
        if (descriptor != null && descriptor.getAscent() != 0) {
            descent = descriptor.getDescent();
            ascent = descriptor.getAscent();
        }
        float width = displacement.getX() / unicode.length();
        for (int i = 0; i < unicode.length(); i++) {
            float x0 = width * i;
            Rect box = transformBox(trm, x0, descent / 1000f, x0 + width, ascent / 1000f);
            run.text.append(unicode.charAt(i));
            run.boundingBox = box.union(run.boundingBox);
            text.charBoxes.add(box);
            text.charRuns.add(Integer.valueOf(text.runs.size()));
        }
    }

    private static Rect transformBox(org.apache.pdfbox.util.Matrix m, float x0, float y0, float x1, float y1) {
        Rect box = null;
        float[][] corners = {{x0, y0}, {x1, y0}, {x0, y1}, {x1, y1}};
        for (float[] c : corners) {
            Point2D.Float p = m.transformPoint(c[0], c[1]);
            box = new Rect(p.x, p.y, p.x, p.y).union(box);
        }
        return box;
    }

    // ---- paths ----

    private void addPoint(Point2D p) {
        Rect r = new Rect(p.getX(), p.getY(), p.getX(), p.getY());
        pathBox = r.union(pathBox);
    }

    @Override
    public void appendRectangle(Point2D p0, Point2D p1, Point2D p2, Point2D p3) {
        addPoint(p0);
        addPoint(p1);
        addPoint(p2);
        addPoint(p3);
        current.setLocation(p0);
    }

    @Override
    public void moveTo(float x, float y) {
        addPoint(new Point2D.Float(x, y));
        current.setLocation(x, y);
    }

    @Override
    public void lineTo(float x, float y) {
        addPoint(new Point2D.Float(x, y));
        current.setLocation(x, y);
    }

    @Override
    public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        addPoint(new Point2D.Float(x1, y1));
        addPoint(new Point2D.Float(x2, y2));
        addPoint(new Point2D.Float(x3, y3));
        current.setLocation(x3, y3);
    }

    @Override
    public Point2D getCurrentPoint() {
        return current;
    }

    @Override
    public void closePath() {
    }

    @Override
    public void endPath() {
        pathBox = null;
    }

    @Override
    public void strokePath() {
        paintPath();
    }

    @Override
    public void fillPath(int windingRule) {
        paintPath();
    }

    @Override
    public void fillAndStrokePath(int windingRule) {
        paintPath();
    }

    private void paintPath() {
        if (pathBox != null && hiddenDepth == 0) {
            PDGraphicsState state = getGraphicsState();
            content.elements.add(new Path(pathBox, matrixOf(state),
                    new GraphicState(new Color(state.getNonStrokingColor()))));
        }
        pathBox = null;
    }

    @Override
    public void clip(int windingRule) {
    }

    @Override
    public void shadingFill(COSName shadingName) {
    }

    // ---- images ----

    @Override
    public void drawImage(PDImage pdImage) {
        if (hiddenDepth > 0) {
            return;
        }
        org.apache.pdfbox.util.Matrix ctm = getGraphicsState().getCurrentTransformationMatrix();
        content.elements.add(new Image(transformBox(ctm, 0, 0, 1, 1), new Matrix(ctm)));
    }

    // ---- forms and optional content ----

    @Override
    public void showForm(PDFormXObject form) throws IOException {
        if (hiddenDepth == 0 && !isHidden(form.getCOSObject().getDictionaryObject(COSName.OC))) {
            super.showForm(form);
        }
    }

    /** Resolves a BDC's named property list from the resources, which PDFBox leaves as a name. */
    @Override
    protected void processOperator(Operator operator, List<COSBase> operands) throws IOException {
        if (OperatorName.BEGIN_MARKED_CONTENT_SEQ.equals(operator.getName()) && operands.size() == 2
                && operands.get(1) instanceof COSName && getResources() != null) {
            PDPropertyList properties = getResources().getProperties((COSName) operands.get(1));
            if (properties != null) {
                operands = Arrays.asList(operands.get(0), properties.getCOSObject());
            }
        }
        super.processOperator(operator, operands);
    }

    @Override
    public void beginMarkedContentSequence(COSName tag, COSDictionary properties) {
        super.beginMarkedContentSequence(tag, properties);
        markedDepth++;
        if (hiddenDepth > 0 || (COSName.OC.equals(tag) && isHidden(properties))) {
            hiddenDepth++;
        }
    }

    @Override
    public void endMarkedContentSequence() {
        super.endMarkedContentSequence();
        if (markedDepth > 0) {
            markedDepth--;
            if (hiddenDepth > 0) {
                hiddenDepth--;
            }
        }
    }

    /** True for an optional content group (or a membership of groups) that is turned off. */
    private boolean isHidden(COSBase base) {
        if (!(base instanceof COSDictionary) || optionalContent == null) {
            return false;
        }
        COSDictionary dict = (COSDictionary) base;
        if (COSName.OCG.equals(dict.getCOSName(COSName.TYPE))) {
            return !optionalContent.isGroupEnabled(new PDOptionalContentGroup(dict));
        }
        if (COSName.OCMD.equals(dict.getCOSName(COSName.TYPE))) {
            COSBase groups = dict.getDictionaryObject(COSName.OCGS);
            if (groups instanceof COSDictionary) {
                return isHidden(groups);
            }
            if (groups instanceof COSArray) {
                COSArray array = (COSArray) groups;
                for (int i = 0; i < array.size(); i++) {
                    if (!isHidden(array.getObject(i))) {
                        return false;
                    }
                }
                return array.size() > 0;
            }
        }
        return false;
    }

    private static Matrix matrixOf(PDGraphicsState state) {
        return new Matrix(state.getCurrentTransformationMatrix());
    }
}
