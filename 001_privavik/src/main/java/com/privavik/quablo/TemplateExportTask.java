/*
 * Exports each extracted document through an Apache Velocity template into one output file per
 * document. The template path, output folder, overwrite flag and same-folder flag are held in four
 * field bindings. isBusy validates those settings and throws ApplicationException on the first
 * problem it finds. removeNode builds a VelocityEngine and loads the template; addNode then fills
 * a PageGroup model from each page's tables and text rows and merges it into the chosen output
 * file, so addNode relies on a template set by an earlier removeNode, and selectNode clears both.
 * appendMode, set by putIntSetting and cleared by refresh2, decides whether removeNode keeps the
 * list of numbered output files.
 */
package com.privavik.quablo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * Exports extracted documents through an Apache Velocity template.
 */
public final class TemplateExportTask extends NamedBase {
    /**
     * Required template binding; the chooser offers only files with the listed extensions, while
     * isBusy separately checks the lowercased name's ending.
     */
    @FieldLabel(text = "Template file")
    @Required
    @FileChooser(extensions = { "xml", "XML" }, description = "Template file", filesOnly = true)
    public final FieldBinding<File> templateFile = createBinding();

    /**
     * When true, output goes next to each source document, and addNode and isBusy ignore
     * outputFolder.
     */
    @FieldLabel(text = "Export in Same Folder")
    public final FieldBinding<Boolean> exportSameFolder = createBinding();

    @FieldLabel(text = "Output folder")
    public final FieldBinding<File> outputFolder = createBinding();

    /**
     * When false, addNode steers clear of existing files by trying numbered names.
     */
    @FieldLabel(text = "Overwrite")
    public final FieldBinding<Boolean> overwrite = createBinding();

    /**
     * Created in removeNode and cleared in selectNode; template is loaded from it.
     */
    private VelocityEngine velocityEngine;

    /**
     * While true, removeNode keeps generatedFiles instead of clearing it.
     */
    private boolean appendMode;

    private File currentOutputFile;

    /**
     * Numbered output names tried in addNode; the unnumbered first name is never recorded.
     */
    private final List<File> generatedFiles = new ArrayList<>();

    private Template template;

    public static boolean bulkMode;

    public TemplateExportTask() {
        // Default template path: two stored strings joined by the platform separator.
        this(new File(new StringBuilder(encodedStrings[10]).append(File.separator).append(encodedStrings[11]).toString()));
    }

    public TemplateExportTask(File file) {
        initFromFile(file);
    }

    @Override
    public boolean isBusy() {
        // Same-folder export needs no output folder; otherwise a null folder is rejected before
        // the template is checked.
        if (!exportSameFolder.getValue() && outputFolder.getValue() == null) {
            throw new ApplicationException(Messages2.getMessage(encodedStrings[2]),
                    Messages2.getMessage(encodedStrings[1]));
        }
        File inputFile = templateFile.getValue();
        if (inputFile == null) {
            throw new ApplicationException(Messages2.getMessage(encodedStrings[6]),
                    Messages2.getMessage(encodedStrings[4]));
        } else if (!(inputFile.exists() && inputFile.getName().toLowerCase().endsWith(encodedStrings[7]))) {
            throw new ApplicationException(Messages2.getMessage(encodedStrings[5]),
                    Messages2.getMessage(encodedStrings[3]));
        }
        return true;
    }

    @Override
    public void selectNode(ReportView document) {
        // Drops the engine and the template; addNode cannot merge until removeNode loads them
        // again.
        template = null;
        velocityEngine = null;
    }

    @Override
    public void refresh2() {
        // Leaves append mode, so the next removeNode clears generatedFiles.
        appendMode = false;
    }

    @Override
    public PairedPanel createView(ItemCallback callback) {
        return new PathSettingsPanel(this, callback);
    }

    @Override
    public String getTitle() {
        return Messages2.getMessage(encodedStrings[12]);
    }

    @Override
    public Icon getIcon() {
        return loadIcon(encodedStrings[8]);
    }

    @Override
    public String getOutputPath() {
        return encodedStrings[0];
    }

    @Override
    public File[] getFiles() {
        // Holds the file written by the latest addNode; it is null before any addNode.
        return new File[] { currentOutputFile };
    }

    @Override
    public void removeNode(ReportView document) {
        // Outside append mode, each run starts with an empty list of numbered files.
        if (!appendMode) {
            generatedFiles.clear();
        }
        try {
            velocityEngine = new VelocityEngine();
            // The engine gets the template's parent folder as a property, and the template is then
            // loaded by its bare file name.
            String tfp = templateFile.getValue().getParentFile().getAbsolutePath();
            velocityEngine.setProperty(encodedStrings[22], tfp);
            // userDir is null when the key is empty or the system property is unset; the second
            // property is then left at the engine's default.
            String userDir = encodedStrings[9].isEmpty() ? null : System.getProperty(encodedStrings[9]);
            if (userDir != null) {
                velocityEngine.setProperty(encodedStrings[19],
                        new StringBuilder(userDir).append(File.separator).append("").append(BuildInfo.getName())
                        .append(File.separator).append(encodedStrings[20]).toString()
                );
            }
            // init must follow every setProperty call, because Velocity reads its configuration
            // while initialising.
            velocityEngine.init();
            template = velocityEngine.getTemplate(templateFile.getValue().getName());
        } catch (ParseErrorException e) {
            throw new ApplicationException(Messages2.getMessage(encodedStrings[18]),
                    MessageFormat.format(errorFormat, templateFile.getValue().getAbsolutePath()), e);
        } catch (ResourceNotFoundException e) {
            throw new ApplicationException(Messages2.getMessage(encodedStrings[18]),
                    MessageFormat.format(errorFormat, templateFile.getValue().getAbsolutePath()), e);
        } catch (Exception e) {
            // Any other failure during engine setup or template loading is wrapped in
            // AppException4.
            throw new AppException4(encodedStrings[21], e);
        }
    }

    @Override
    public String getName2() {
        // Serialises the settings in the order output folder, template, overwrite, same folder. It
        // prefers canonical paths and falls back to absolute ones when canonicalisation throws; a
        // null file adds nothing.
        StringBuilder builder = new StringBuilder();
        if (outputFolder.getValue() != null) {
            try {
                builder.append(outputFolder.getValue().getCanonicalPath());
            } catch (IOException e) {
                builder.append(outputFolder.getValue().getAbsolutePath());
            }
        }
        builder.append("");
        if (templateFile.getValue() != null) {
            try {
                builder.append(templateFile.getValue().getCanonicalPath());
            } catch (IOException e) {
                builder.append(templateFile.getValue().getAbsolutePath());
            }
        }
        builder.append("");
        builder.append(overwrite.getValue());
        builder.append("");
        builder.append(exportSameFolder.getValue());
        return builder.toString();
    }

    @Override
    public void setName(String value) {
        // Parts are read by position, in the order getName2 writes them, so at least four are
        // needed; a blank part leaves that setting unchanged.
        String[] parts = value.split("");

        if (!parts[0].trim().isEmpty()) {
            outputFolder.setValue(new File(parts[0].trim()));
        }

        if (!parts[1].trim().isEmpty()) {
            templateFile.setValue(new File(parts[1].trim()));
        }

        if (!parts[2].trim().isEmpty()) {
            overwrite.setValue(Boolean.valueOf(parts[2].trim()));
        }

        if (!parts[3].trim().isEmpty()) {
            exportSameFolder.setValue(Boolean.valueOf(parts[3].trim()));
        }
    }

    @Override
    public void putSetting(String key, String value) {
    }

    @Override
    public void putIntSetting(String key, int value) {
        // The key and value are ignored; clearing the list and entering append mode makes the next
        // removeNode keep what is gathered from here on.
        generatedFiles.clear();
        appendMode = true;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void addNode(ReportView document) {
        // The output name is the document's base name plus a stored suffix; String.valueOf turns a
        // null base name into "null".
        String fileName = new StringBuilder(String.valueOf(document.getBaseName())).append(encodedStrings[14]).toString();
        if (exportSameFolder.getValue()) {
            // The folder is the document path with its file name cut off the end, so /a/b/doc.pdf
            // minus doc.pdf gives /a/b/.
            currentOutputFile = new File(document.getPath().substring(0,
                    document.getPath().length() - document.getFileName().length()), fileName);
        } else {
            currentOutputFile = new File(outputFolder.getValue(), fileName);
        }

        int fCount = 1;
        // Without overwrite, try numbered names until one does not exist yet
        while (!overwrite.getValue() && currentOutputFile.exists()) {
            // Numbered names start at 1 and extend fileName, which already carries the first
            // suffix. If both the plain name and the one numbered 1 exist, the name numbered 2 is
            // used.
            if (exportSameFolder.getValue()) {
                currentOutputFile = new File(document.getPath().substring(0,
                        document.getPath().length() - document.getFileName().length()),
                        new StringBuilder(fileName).append("").append(fCount).append(encodedStrings[13]).toString());
            } else {
                currentOutputFile = new File(outputFolder.getValue(),
                        new StringBuilder(fileName).append("").append(fCount).append(encodedStrings[13]).toString());
            }
            // Each numbered candidate is recorded, including the one finally used.
            generatedFiles.add(currentOutputFile);
            fCount++;
        }
        // Builds the model the template sees: one PageData per page with that page's height, a
        // RowsView per CellGrid from labels() and a NamedValue3 text area per StringCollector from
        // ports().
        PageGroup exportablePage = new PageGroup(document.getFileName());
        int pageCount = document.getPageCount();
        for (int i = 0; i < pageCount; i++) {
            DocumentModel currentPageDocument = document.getPage(i);
            PageData currentExportablePage = new PageData(currentPageDocument.height());
            for (CellGrid table : currentPageDocument.labels()) {
                currentExportablePage.addTable(new RowsView(table));
            }
            for (StringCollector textAreaRow : currentPageDocument.ports()) {
                currentExportablePage.addTextArea(new NamedValue3(joinWithBlanks(textAreaRow)));
            }
            exportablePage.addPage(currentExportablePage);
        }
        VelocityContext context = new VelocityContext();
        // The template reaches this model under the key stored at index 15.
        context.put(encodedStrings[15], exportablePage);
        try {
            PrintWriter writer = null;
            try {
                // Opening the stream creates or truncates the target file; a failure to open it
                // surfaces as an IOException, which is reported with the output path.
                writer = new PrintWriter(new FileOutputStream(currentOutputFile));
                template.merge(context, writer);
            } catch (IOException e) {
                throw new ApplicationException(Messages2.getMessage(encodedStrings[17]), MessageFormat.format(Messages2.getMessage(encodedStrings[16]),
                        currentOutputFile.getAbsolutePath()), e);
            } finally {
                // Closing in finally releases the file even when merging throws.
                if (writer != null) {
                    writer.close();
                }
            }
        } catch (MethodInvocationException e) {
            // A MethodInvocationException raised during the merge is reported against the template
            // file, not the output file.
            throw new ApplicationException(Messages2.getMessage(encodedStrings[18]),
                    MessageFormat.format(errorFormat, templateFile.getValue().getAbsolutePath()), e);
        }
    }

    /**
     * Each string is followed by the blank separator, so the result ends with one; an empty
     * collector gives an empty string.
     */
    private String joinWithBlanks(StringCollector wlist) {
        StringBuilder result = new StringBuilder();
        for (String string : wlist) {
            result.append(string);
            result.append(LineSeparators.BLANK_CHAR.getValue());
        }
        return result.toString();
    }

    /**
     * Defaults: overwrite on and export beside the source. The output folder comes from the path
     * in the system property named by the key at index 9 when that path exists.
     */
    private void initFromFile(File file) {
        overwrite.setValue(Boolean.TRUE);
        templateFile.setValue(file);
        exportSameFolder.setValue(Boolean.TRUE);
        File prefsCache = new File(encodedStrings[9].isEmpty() ? "" : System.getProperty(encodedStrings[9]));
        if (prefsCache.exists()) {
            outputFolder.setValue(prefsCache);
        } else {
            outputFolder.setValue(new File(""));
        }
    }

    private static final String errorFormat;

    static {
        // Runs before encodedStrings is assigned, since static initialisers run in textual order;
        // it calls decodeString directly and never reads that array.
        errorFormat = Messages2.getMessage(decodeString(decodeChars("")));
    }

    /**
     * Computed once at class load; the code refers to entries only by index, so their order must
     * be kept.
     */
    private static final String[] encodedStrings = {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    /**
     * A one-character input gets an extra XOR with 30.
     */
    private static char[] decodeChars(String s) {
        char[] result = s.toCharArray();
        if (result.length == 1) {
            result[0] ^= 30;
        }
        return result;
    }

    /**
     * The key cycles through 19, 118, 105, 81 and 30 by index modulo 5; the result is interned.
     */
    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 19;
                    break;
                case 1:
                    chars[i] ^= 118;
                    break;
                case 2:
                    chars[i] ^= 105;
                    break;
                case 3:
                    chars[i] ^= 81;
                    break;
                default:
                    chars[i] ^= 30;
            }
        }
        String d = new String(chars);
        return d.intern();
    }
}
