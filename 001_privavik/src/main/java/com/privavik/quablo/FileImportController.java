/*
 * Keeps the documents of one project and drives the work done on them. Local files and downloaded
 * URLs become ProjectFile items, which are checked for access, added to the ProjectStore and
 * handed to background tasks through the executor. Results and prompts go out as events on the
 * eventBus. registerItem pairs each item with a ReportView key in keysByItem and itemsByKey, and
 * the two maps must stay in step because many calls arrive with a key and find the item through
 * them. Table edits are written into a SparseGrid on the item's root, and page or region work goes
 * through the shared TablePipeline, which is initialized before each use and reset after it.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;
import com.google.common.collect.Lists;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileCleaningTracker;
import org.apache.commons.io.IOUtils;

/**
 * The constructor registers three listeners on the event bus, so an instance starts receiving
 * events as soon as it is built. The only synchronization in the class is the block in
 * registerItem; the other state is read and written without locks.
 */
public final class FileImportController
{
    /**
     * Appended to item names when files are copied out and when they are listed in the export
     * prompt, so both places build matching target names.
     */
    private static final String fileExtension;
    /**
     * Table of 53 text constants filled once in the static block and read by fixed index
     * throughout the class, as label keys or as message fragments. Reordering entries would change
     * which text each call site uses.
     */
    private static final String[] strings;

    static
    {
        // Sized 53 to match the highest index read elsewhere in the class, which is 52 in
        // loadSingle.
        String[] values = new String[53];
        fileExtension = decode(toChars(""));
        values[0] = decode(toChars(""));
        values[1] = decode(toChars(""));
        values[2] = decode(toChars(""));
        values[3] = decode(toChars(""));
        values[4] = decode(toChars(""));
        values[5] = decode(toChars(""));
        values[6] = decode(toChars(""));
        values[7] = decode(toChars(""));
        values[8] = decode(toChars(""));
        values[9] = decode(toChars(""));
        values[10] = decode(toChars(""));
        values[11] = decode(toChars(""));
        values[12] = decode(toChars(""));
        values[13] = decode(toChars(""));
        values[14] = decode(toChars(""));
        values[15] = decode(toChars(""));
        values[16] = decode(toChars(""));
        values[17] = decode(toChars(""));
        values[18] = decode(toChars(""));
        values[19] = decode(toChars(""));
        values[20] = decode(toChars(""));
        values[21] = decode(toChars(""));
        values[22] = decode(toChars(""));
        values[23] = decode(toChars(""));
        values[24] = decode(toChars(""));
        values[25] = decode(toChars(""));
        values[26] = decode(toChars(""));
        values[27] = decode(toChars(""));
        values[28] = decode(toChars(""));
        values[29] = decode(toChars(""));
        values[30] = decode(toChars(""));
        values[31] = decode(toChars(""));
        values[32] = decode(toChars(""));
        values[33] = decode(toChars(""));
        values[34] = decode(toChars(""));
        values[35] = decode(toChars(""));
        values[36] = decode(toChars(""));
        values[37] = decode(toChars(""));
        values[38] = decode(toChars(""));
        values[39] = decode(toChars(""));
        values[40] = decode(toChars(""));
        values[41] = decode(toChars(""));
        values[42] = decode(toChars(""));
        values[43] = decode(toChars(""));
        values[44] = decode(toChars(""));
        values[45] = decode(toChars(""));
        values[46] = decode(toChars(""));
        values[47] = decode(toChars(""));
        values[48] = decode(toChars(""));
        values[49] = decode(toChars(""));
        values[50] = decode(toChars(""));
        values[51] = decode(toChars(""));
        values[52] = decode(toChars(""));
        // The final field is assigned only after every slot has been filled, so no reader can see
        // a partly built table.
        strings = values;
    }

    /**
     * Project store for the items. Its addItem result decides whether importFiles treats a file as
     * newly added or as already present.
     */
    private final ProjectStore model;
    /**
     * Filled by addPending. selectItem removes a matching item from this list and shows the delete
     * prompt.
     */
    private final List<ProjectFile> pendingItems = new ArrayList<>();
    /**
     * Filled by addCompleted. selectItem removes a matching item from this list and shows the
     * remove prompt, but only when the item was not found in pendingItems.
     */
    private final List<ProjectFile> completedItems = new ArrayList<>();
    /**
     * Items marked active by saveItem and addActive. getSelectedKeys and saveModified iterate this
     * set, and removeActive and reset take items out of it.
     */
    private final Set<ProjectFile> activeItems = new HashSet<>();
    private final ExportController exporter;
    /**
     * Rebuilt from scratch by setPages. Its size also sets the step count in analyzeItem.
     */
    private final Map<PdfWorkspace, FileOperations> handlersByPage = new HashMap<>();

    /**
     * Shared pipeline. Callers pair initProcessors with reset, usually in try/finally, so one
     * operation's processors do not leak into the next.
     */
    final TablePipeline renderState;
    final Controller2 eventBus;
    Bundle listener;
    final Controller executor;
    final ExternalRunner helper;
    /**
     * Item-to-key half of the pairing. registerItem and findItem write both halves, and
     * removeItem, unregisterItem and reset clear both.
     */
    final Map<ProjectFile, ReportView> keysByItem = new HashMap<>();

    /**
     * Key-to-item half of the pairing. Lookups through it return null for a key that was never
     * registered or has been removed.
     */
    private final Map<ReportView, ProjectFile> itemsByKey = new HashMap<>();
    /**
     * Page index per key, written by setPageIndex. requestPage unboxes the stored entry with
     * intValue, so a key passed there without an index raises a NullPointerException.
     */
    private final Map<ReportView, Integer> pageIndices = new HashMap<>();
    /**
     * Tracks locked temporary files with their ProjectFile as the marker. The commons-io tracker
     * deletes a file once its marker object has been garbage collected.
     */
    private final FileCleaningTracker tempFiles = new FileCleaningTracker();

    /**
     * Set to true by setSourcePath and setOutputDir and reported by isDirty.
     */
    private boolean dirty;
    /**
     * Passed into BatchProcessTask and FileCollectTask.
     */
    private boolean readOnly;

    private String sourcePath = "";
    private String outputDir = "";

    /**
     * Static, so key ids increase across all instances, starting at 0. It is incremented only
     * inside registerItem's synchronized block.
     */
    private static int nextKeyId = 0;
    static int mode;
    static int counter;
    static int flowCount;

    /**
     * Settings loaded at construction. addRegion reads its padding values from it, and it is
     * passed to the pipeline and to separator creation. setProfile replaces and saves it.
     */
    private ErrorDetails profile;

    /**
     * Set by selectItem. It becomes null when the chosen key has no item.
     */
    private ProjectFile selectedItem;
    /**
     * Starts as true and is overwritten by handleResponse. It is passed to ExtractTask in
     * runOperation.
     */
    private boolean produceReport = true;

    /**
     * Loading the profile can show dialogs before the model exists. The exporter receives this
     * controller and the shared pipeline, and the three listeners are added last, after every
     * final field has been assigned.
     */
    public FileImportController(final Controller2 eventBus, final Controller executor)
    {
        renderState = new TablePipeline();
        this.eventBus = eventBus;
        this.executor = executor;
        this.profile = loadProfile();
        this.model = new ProjectStore(eventBus);
        this.helper = new ExternalRunner();
        this.exporter = new ExportController(this, renderState, eventBus, executor);
        eventBus.addListener(new EventDispatcher2(this, eventBus));
        eventBus.addListener(new ClientEventHandler(this, eventBus));
        eventBus.addListener(new SessionEventHandler(this, model));
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so "TRUE" becomes true
     * and "yes" becomes false. Any exception, such as a missing option making v null, resets the
     * flag to true. The whole map is then forwarded to the pipeline.
     */
    public void handleResponse(final ValueMap valueMap)
    {
        final ValueSource v = valueMap.get(ExtractionOption.PRODUCE_REPORT);
        try {
            this.produceReport = Boolean.parseBoolean(v.getValue().toString());
        } catch (Exception ignored) { this.produceReport = true; }
        this.renderState.setOptions(valueMap);
    }

    public ElementIterable newPageSource()
    {
        return new OwnerIterable(this, ProviderRegistry.getProviders());
    }

    public Controller getExecutor()
    {
        return executor;
    }

    /**
     * Maps each active item to its key. An active item with no key adds null, and the result is a
     * new set, so callers can change it freely.
     */
    public Set<ReportView> getSelectedKeys()
    {
        final Set<ReportView> items = new HashSet<>();
        for (final ProjectFile item : activeItems)
        {
            items.add(keysByItem.get(item));
        }
        return items;
    }

    public void setListener(final Bundle listener)
    {
        this.listener = listener;
    }

    /**
     * Builds one ProjectFile and routes it to exactly one of four outputs: items when the model
     * adds it, pendingSave when the model declines it, protectedFiles when loading is refused, or
     * errors on ApplicationException. In importFiles the readOnly parameter receives the
     * createWorkspace argument.
     */
    private void addFile(final String[] titleStyle, final boolean encrypted, final List<ProjectFile> items,
                         final List<String> protectedFiles, final List<ProjectFile> pendingSave, final ErrorCollector errors,
                         final int i, final File f, final boolean readOnly, final String sourcePath, final Layout workspaceType)
    {
        try
        {
            // The status is captured when the item is built, so a file created or deleted later is
            // not reflected in it.
            final FileStatus status = f.exists() ? FileStatus.EXIST : FileStatus.NOT_EXIST;
            final ProjectFile item;

            // A title is used only when the array has a non-null entry at this index and the item
            // is either writable or locked. For example, with titleStyle of length 2 and i equal
            // to 2, the item is built without a title.
            if (titleStyle != null 
                && titleStyle.length > i 
                && titleStyle[i] != null 
                && (!readOnly || encrypted) )
            {
                item = new ProjectFile( f, titleStyle[i], status);
            }
            else
            {
                item = new ProjectFile( f, status);
            }

            item.setReadOnly(readOnly);
            item.setPath(sourcePath);
            item.setFormat(workspaceType);
            item.setLocked(encrypted);
            // A locked file is scheduled for deletion at JVM exit and is also tracked, so it can
            // be removed earlier once its item is collected.
            if (encrypted)
            {
                f.deleteOnExit();
                tempFiles.track(f, (Object)item);
            }
            // ensureLoaded can block on the executor and open dialogs. When it returns false, only
            // the path is recorded and the item is never added to the model.
            boolean loaded = ensureLoaded(item);
            if (!loaded)
            {
                protectedFiles.add(item.getPath());
                return;
            }
            // A false result sends the item to pendingSave, which importFiles later reports or
            // opens.
            final boolean added = model.addItem(item);
            if (added)
            {
                items.add(item);
            }
            else
            {
                pendingSave.add(item);
            }
        }
        catch (ApplicationException e)
        {
            errors.add(e);
        }
    }

    /**
     * Finds items that are locked and not shared. When ExternalRunner is enabled, these are
     * removed from the caller's list and from the key maps, a summary is shown, and their paths
     * are dispatched in a DocumentRequest. Otherwise only a header message is shown and the items
     * stay in the list.
     */
    void processItems(final List<ProjectFile> items)
    {
        List<ProjectFile> encryptedItems = new ArrayList<>();
        final Iterator<ProjectFile> iterator = items.iterator();
        while (iterator.hasNext())
        {
            final ProjectFile item = iterator.next();
            final boolean encrypted = item.isLocked();
            if (encrypted)
            {
                final boolean authorized = item.isShared();
                if (!authorized)
                {
                    encryptedItems.add(item);
                    if (ExternalRunner.isEnabled())
                    {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while the list is being walked. The change is visible to the caller,
                        // which is why loadSingle checks the list size after this call.
                        iterator.remove();
                    }
                }
            }
        }
        if (!encryptedItems.isEmpty())
        {
            if (ExternalRunner.isEnabled())
            {
                for (ProjectFile item: encryptedItems)
                {
                    this.removeItem(item);
                }
                List<File> admin = new ArrayList<>();
                for (int i = 0; i < encryptedItems.size(); ++i)
                {
                    admin.add(new File(encryptedItems.get(i).getPath()));
                }
                UiHelper.showMessage(ProjectStore.buildSummary(encryptedItems));
                eventBus.dispatchAll(new DocumentRequest(admin));
            }
            else
            {
                UiHelper.showMessage(ProjectStore.buildHeader(encryptedItems));
            }
        }
    }

    /**
     * Blocks until the task completes. The task may store a value in accessResult, which
     * ensureLoaded reads afterwards.
     */
    private Boolean awaitResult(final ProjectFile item, final Holder<Boolean> accessResult) throws InterruptedException, ExecutionException
    {
        return executor.executeAndGet(new PermissionCheckTask(accessResult, item));
    }

    /**
     * The file name is the text after the last '/', whose character code is 47. A name that is
     * neither supported by ExternalRunner nor already ends in strings[7] gets strings[7] appended.
     */
    private File downloadTarget(final URL url, final File destinationDir)
    {
        String path = url.toString();
        if (path.endsWith(""))
        {
            path = path.substring(0, path.length() - 1);
        }
        String fileName = path.substring(path.lastIndexOf(47) + 1, path.length());
        if (!ExternalRunner.isSupportedFile(fileName) && !fileName.endsWith(FileImportController.strings[7]))
        {
            fileName = fileName + FileImportController.strings[7];
        }
        // mkdir creates only the last directory level, and its result is ignored. A failure shows
        // up later when the output stream is opened.
        destinationDir.mkdir();
        File target = new File(destinationDir, fileName);
        // The last four characters are kept as the extension, so a name shorter than four
        // characters throws StringIndexOutOfBoundsException. For example, with "abcd.efg" the
        // extension is ".efg" and the base is "abcd".
        String ext = fileName.substring(fileName.length() - 4);
        // While the candidate exists, the counter is inserted between the base name and the kept
        // extension, starting at 1 and rising, until a free name is found.
        for (int suffix = 1; target.exists(); suffix = suffix+1) {
            String name = fileName.substring(0, fileName.length() - 4);
            target = new File(destinationDir, name + "" + suffix + ext);
        }
        return target;
    }

    /**
     * Runs PageExtractTask on the executor and waits for it. It returns null when interrupted or
     * when the task fails, instead of throwing.
     */
    private File renderPage(final File pdf, final Set<Integer> pageNumbers, final String masterPassword)
    {
        File copy = null;
        try
        {
            copy = executor.executeAndGet(new PageExtractTask(this, pdf, pageNumbers, masterPassword));
        }
        catch (InterruptedException e)
        {
            return null;
        }
        catch (ExecutionException e2)
        {
            return null;
        }
        return copy;
    }

    /**
     * ALL returns a copy of every project item. Any other scope looks up each key in turn, so an
     * unknown key adds a null entry at its position.
     */
    private Collection<ProjectFile> resolveItems(final SelectionScope scope, final ReportView... keys)
    {
        Collection<ProjectFile> items;
        if (scope == SelectionScope.ALL)
        {
            items = Lists.newArrayList(getItems());
        }
        else
        {
            items = new LinkedList<ProjectFile>();
            for (final ReportView key : keys)
            {
                items.add(itemsByKey.get(key));
            }
        }
        return items;
    }

    /**
     * The selection starts at 0 and can change only when zipped is true and the dialog is shown. 0
     * opens a directory chooser and copies into the chosen directory, returning false if the
     * chooser is cancelled. 2 returns false, and any other value returns true without copying.
     * saveSelection passes its prompt flag as zipped.
     */
    private boolean confirmExport(final List<ProjectFile> items, final boolean zipped)
    {
        final Holder<Integer> selection = new Holder<Integer>();
        selection.setValue(0);
        if (zipped)
        {
            // The prompt text is built from table fragments and labels, with each item's name
            // listed twice per entry: once with fileExtension and once on its own.
            StringBuilder sb = new StringBuilder(FileImportController.strings[4]);
            sb.append(Labels.getLabel(FileImportController.strings[14]));
            sb.append(FileImportController.strings[17]);
            for (final ProjectFile file : items)
            {
                sb.append(file.getName());
                sb.append(fileExtension);
                sb.append(FileImportController.strings[21]);
                sb.append(file.getName());
                sb.append(FileImportController.strings[19]);
            }
            sb.append(FileImportController.strings[16]);
            sb.append(Labels.getLabel(FileImportController.strings[18]));
            sb.append(FileImportController.strings[15]);
            final TitledModalDialog dialog = new ActivationDialog(this, Labels.getLabel(FileImportController.strings[20]),
                sb.toString(), selection, null);
            dialog.buildContent();
            dialog.setVisible(true);
        }
        if (selection.getValue() == 0)
        {
            final File dir = FileChooserHelper.chooseSaveFile(FormatType.DIR, false, null);
            if (dir != null)
            {
                copyFiles(items, dir);
                return true;
            }
            return false;
        }
        else if (selection.getValue() == 2)
        {
            return false;
        }
        return true;
    }

    /**
     * On NamedException, defaults are used and the user is asked whether to keep them; an answer
     * of 0 saves them. On MultiLineException, a formatted message is shown and the details carried
     * by the exception are used instead.
     */
    private ErrorDetails loadProfile()
    {
        ErrorDetails details = null;
        try
        {
            details = ParameterStore.loadDefault();
        }
        catch (NamedException e)
        {
            details = ErrorDetails.createDefault();
            final int result = UiHelper.askConfirmWithTitle(MessageFormat.format(Labels.getLabel(FileImportController.strings[30]),
                e.getName()), Labels.getLabel(FileImportController.strings[32]),
                    0);
            if (result == 0)
            {
                ParameterStore.save(details);
            }
        }
        catch (MultiLineException e6)
        {
            final String text = MessageFormat.format(Labels.getLabel(FileImportController.strings[31]),
                e6.buildText(), BuildInfo.getName());
            UiHelper.showMessage(text);
            details = e6.getDetails();
        }
        return details;
    }

    /**
     * Downloads one URL into a new file in the default folder. Every failure path adds the URL to
     * failures instead of throwing; only a finished, non-cancelled download adds to doneFiles and
     * fileUrls, paired by position.
     */
    private void downloadUrl(final List<URL> failures, final List<File> doneFiles, final List<String> fileUrls, final URL url)
    {
        InputStream is = null;
        FileOutputStream fos = null;
        try
        {
            final File target = downloadTarget(url, UiHelper.getDefaultFolder());
            final ProgressPanel updateHandler = new ProgressPanel();
            TitledModalDialog progressDialog = null;
            try
            {
                fos = new FileOutputStream(target);
                final URLConnection urlConn = url.openConnection();
                
                int length;
                try
                {
                    // getContentLength returns -1 when the length is unknown. That value still
                    // reaches the progress dialog and the rate math below.
                    length = urlConn.getContentLength();
                }
                catch (NullPointerException ex)
                {
                    failures.add(url);
                    return;
                }
                catch (IllegalArgumentException ex2)
                {
                    failures.add(url);
                    return;
                }
                final byte[] buffer = new byte[1024];
                progressDialog = new ButtonPanelStep(Labels.getLabel(FileImportController.strings[12]),
                    Labels.getLabel(FileImportController.strings[13]) + url, updateHandler, length);
                progressDialog.buildContent();
                // Showing the dialog is queued on the Swing event thread, so the download loop
                // does not wait for it.
                SwingUtilities.invokeLater(new ShowDialogTask(this, progressDialog));
                // Integer division rounds down; a length of 5000 bytes gives 4.
                final int totalKb = length / 1024;
                long totalBytes = 0L;
                final long startTime = System.currentTimeMillis();
                is = url.openStream();
                for (int r = is.read(buffer); r != -1; r = is.read(buffer))
                {
                    fos.write(buffer, 0, r);
                    totalBytes += r;
                    if (updateHandler.isReady())
                    {
                        IOUtils.closeQuietly(fos);
                        target.delete();
                    }
                    final long totalTime = System.currentTimeMillis() - startTime;
                    // Elapsed seconds, rounded up. For example, 1200 ms gives 2.
                    final double displayedTime = Math.ceil(totalTime / 1000.0);
                    // Estimated total seconds: elapsed time scaled by total length over bytes read
                    // so far. For example, 2000 ms, 200000 bytes in total and 50000 read gives
                    // 2000*200000/(50000*1000) = 8.
                    final double min = Math.ceil(totalTime * length / (totalBytes * 1000.0));
                    updateHandler.addPoint(null, (int)(totalBytes / 1024L), totalKb, displayedTime, min);
                }
            }
            finally
            {
                if (progressDialog != null)
                {
                    // The Swing event thread runs queued tasks in order, so this dispose runs
                    // after the show task queued earlier.
                    SwingUtilities.invokeLater(progressDialog::dispose); // after ShowDialogTask's show
                }
                IOUtils.closeQuietly(is);
                IOUtils.closeQuietly(fos);
            }
            try
            {
                final File f = target;
                // The cancel state decides the outcome: a cancelled transfer is recorded as a
                // failure even though the loop ran to the end of the stream.
                if (!updateHandler.isReady())
                {
                    doneFiles.add(f);
                    fileUrls.add(url.toString());
                }
                else
                {
                    failures.add(url);
                }
            }
            catch (Exception e2)
            {
                failures.add(url);
            }
        }
        catch (IOException e3)
        {
            failures.add(url);
        }
    }

    /**
     * Always returns at least a 1x1 grid. A TableGrid builds its own cells, a TextAreaNewlineSpec
     * becomes one cell with its label, and null or any other token becomes one placeholder cell.
     */
    private PageSpec[][] buildTable(final Token pageSpec)
    {
        PageSpec[][] cells = null;
        if (pageSpec == null)
        {
            cells = new PageSpec[][] { { new PageSpec("") } };
        }
        else if (pageSpec instanceof TableGrid)
        {
            cells = ((TableGrid)pageSpec).buildCells();
        }
        else if (pageSpec instanceof TextAreaNewlineSpec)
        {
            cells = new PageSpec[][] { { new PageSpec(((TextAreaNewlineSpec)pageSpec).getLabel()) } };
        }
        else
        {
            cells = new PageSpec[][] { { new PageSpec("") } };
        }
        return cells;
    }

    
    /**
     * Copies each item's source file into dir under its name plus fileExtension. An existing
     * target is overwritten only if the user answers 0 and is skipped otherwise. Items that hit an
     * IOException are collected, and after the loop they are reported together in one
     * ApplicationException; the success message appears only when none failed.
     */
    private void copyFiles(final List<ProjectFile> items, final File dir)
    {
        if (!dir.exists())
        {
            // If the directory cannot be created, nothing is copied and the error names the
            // absolute path.
            if (!dir.mkdirs())
            {
                throw new ApplicationException(MessageFormat.format(Labels.getLabel(FileImportController.strings[47]),
                    dir.getAbsolutePath()), Labels.getLabel(FileImportController.strings[46]));
            }
        }
        final List<ProjectFile> errors = new ArrayList<ProjectFile>();
        for (final ProjectFile item : items)
        {
            try
            {
                final File target = new File(dir, item.getName() + fileExtension);
                if (target.exists())
                {
                    final int selection = UiHelper.askConfirm((Object)MessageFormat.format(
                        Labels.getLabel(FileImportController.strings[49]), target.getAbsolutePath()));
                    if (selection != 0)
                    {
                        continue;
                    }
                }
                final File source = new File(item.getPath());
                // Both streams are opened before the try. The finally block closes them quietly,
                // so a failure while closing is not reported.
                final FileInputStream inputStream = new FileInputStream(source);
                final FileOutputStream outputStream = new FileOutputStream(target);
                try
                {
                    IOUtils.copy(inputStream, outputStream);
                }
                finally
                {
                    IOUtils.closeQuietly(inputStream);
                    IOUtils.closeQuietly(outputStream);
                }
            }
            catch (final IOException e)
            {
                errors.add(item);
            }
        }
        if (!errors.isEmpty())
        {
            final StringBuilder sb = new StringBuilder(Labels.getLabel(FileImportController.strings[48]));
            sb.append(FileImportController.strings[11]);
            for (final ProjectFile item2 : errors)
            {
                sb.append(FileImportController.strings[8]);
                sb.append(item2.getName());
                sb.append("\n");
            }
            throw new ApplicationException(sb.toString(), Labels.getLabel(FileImportController.strings[44]));
        }
        UiHelper.showMessage(Labels.getLabel(FileImportController.strings[45]));
    }

    /**
     * Parses three integers from the entries after position i and combines them with type into a
     * LookupKey. The cell goes at the event's row and column shifted by the offsets. Non-numeric
     * text throws NumberFormatException.
     */
    private void applyCell(final int i, final TableRequest event, final String[] details, final ProjectFile item, final String type, final int rowOffset, final int colOffset)
    {
        final LookupKey lookupKey = new LookupKey(Integer.parseInt(details[i + 1]), Integer.parseInt(details[i + 2]),
                Integer.parseInt(details[i + 3]), type);
        item.getRoot().setCell(lookupKey, event.getRow() + rowOffset, event.getColumn() + colOffset);
    }

    /**
     * Does nothing for an unknown target. A missing root is created before any cell is written.
     * Fewer than five values use the type " " and still read entries 1 to 3, so they need at least
     * four values. Exactly five values, or a non-merge event, use entry 4 as the type. Other cases
     * are read as groups of seven.
     */
    private void setCellData(final TableRequest event)
    {
        final String[] details = event.getValues();
        final ProjectFile item = itemsByKey.get(event.getTarget());
        if (item != null)
        {
            if (item.getRoot() == null)
            {
                item.setRoot(new SparseGrid());
            }
            if (details.length < 5)
            {
                applyCell(0, event, details, item, " ", 0, 0);
                return;
            }
            if (details.length == 5 || !event.isMerge())
            {
                applyCell(0, event, details, item, details[4], 0, 0);
                return;
            }
            applyCellRanges(event, details, item);
        }
    }

    /**
     * Reads the values as groups of seven: three key numbers at offsets 1 to 3, a type at 4, a row
     * at 5 and a column at 6. A length that is not a multiple of seven runs past the end of the
     * array.
     */
    private void applyCellRanges(final TableRequest event, final String[] details, final ProjectFile item)
    {
        int minRow = Integer.MAX_VALUE;
        int minCol = Integer.MAX_VALUE;
        // The first pass finds the smallest row and column so the second pass can place cells
        // relative to the group's top-left corner.
        for (int i0 = 0; i0 < details.length; i0 += 7)
        {
            int row = Integer.parseInt(details[i0 + 5]);
            if (row < minRow)
            {
                minRow = row;
            }
            int column = Integer.parseInt(details[i0 + 6]);
            if (column < minCol)
            {
                minCol = column;
            }
        }
        // For example, two groups with rows 3 and 5 in column 2 get offsets (0,0) and (2,0), so
        // they land at the event's row and two rows below it, in the event's column.
        for (int i0 = 0; i0 < details.length; i0 += 7)
        {
            applyCell(i0, event, details, item, details[i0 + 4], Integer.parseInt(details[i0 + 5]) - minRow,
                Integer.parseInt(details[i0 + 6]) - minCol);
        }
    }

    /**
     * processItems can remove entries, so the size is checked afterwards; the method continues
     * only when exactly one item remains. That item is saved, and its key is then dispatched in a
     * SettingsDocumentValue. A missing file is rethrown as ApplicationException with the item's
     * path.
     */
    void loadSingle(final List<ProjectFile> encrypted)
    {
        processItems(encrypted);
        if (encrypted.size() != 1)
        {
            return;
        }
        final ProjectFile item = encrypted.get(0);
        // A hidden item without a label is skipped.
        if (!item.isHidden() || item.getLabel() != null)
        {
            try
            {
                saveItem(item, false);
                final ReportView key = getKey(encrypted.get(0));
                final SettingsDocumentValue event = new SettingsDocumentValue(key);
                eventBus.dispatchAll(event);
            }
            catch (FileNotFoundException e)
            {
                throw new ApplicationException(MessageFormat.format(Labels.getLabel(FileImportController.strings[52]),
                    item.getPath()), Labels.getLabel(FileImportController.strings[51]));
            }
        }
    }

    /**
     * Used by ensureLoaded after the access check fails; ensureLoaded then reads the item's label
     * to decide the outcome.
     */
    private void showItemDialog(final ProjectFile item)
    {
        new PasswordDialog2(item, executor).setVisible(true);
    }

    /**
     * Builds the remove prompt from the key's name. With ExternalRunner enabled, a LoadFileTask
     * for the key goes out with the message; otherwise the message is posted alone with
     * strings[27] appended.
     */
    private void confirmRemove(final ReportView key)
    {
        StringBuilder message = new StringBuilder(MessageFormat.format(
            Labels.getLabel(FileImportController.strings[40]), key.getName()));
        if (ExternalRunner.isEnabled())
        {
            message.append(Labels.getLabel(FileImportController.strings[39]));
            eventBus.postAll(new RunnableMessage(message.toString(), new LoadFileTask(this, key, null)));
        }
        else
        {
            message.append(Labels.getLabel(FileImportController.strings[27]));
            eventBus.postAll(new RunnableMessage(message.toString()));
        }
    }

    /**
     * Same pattern as confirmRemove, but with a different opening, an extra line and a newline
     * before the closing text. Both methods share strings[27] for the case where ExternalRunner is
     * disabled.
     */
    private void confirmDelete(final ReportView key)
    {
        StringBuilder message = new StringBuilder(MessageFormat.format(
            Labels.getLabel(FileImportController.strings[29]), key.getName()));
        message.append(Labels.getLabel(FileImportController.strings[26]));
        message.append("\n");
        if (ExternalRunner.isEnabled())
        {
            message.append(Labels.getLabel(FileImportController.strings[28]));
            eventBus.postAll(new RunnableMessage(message.toString(), new LoadFileTask(this, key, null)));
        }
        else
        {
            message.append(Labels.getLabel(FileImportController.strings[27]));
            eventBus.postAll(new RunnableMessage(message.toString()));
        }
    }

    /**
     * Sorts the files into project files and files for ExternalRunner, adds and merges the project
     * files, and reports leftovers. Collected errors are thrown only at the end, after the items
     * have been merged, any load thread has started and messages have been sent, so the activation
     * runnable is lost when errors occur.
     */
    Runnable importFiles(final File[] files, final String[] titleStyle, final boolean encrypted, final boolean readOnly,
                         final boolean createWorkspace, final String[] sourcePaths, final Layout workspaceType,
                         final boolean autoLoad)
    {
        final List<ProjectFile> items = new ArrayList<ProjectFile>();
        final List<String> protectedFiles = new ArrayList<String>();
        final List<File> admin = new ArrayList<File>();
        final List<ProjectFile> pendingSave = new ArrayList<ProjectFile>();
        final ErrorCollector errors = new ErrorCollector();
        Runnable activation = null;
        int i = 0;
        for (final File f : files)
        {
            // A file becomes a project file when its last four characters match strings[7]
            // ignoring case, or when ExternalRunner does not support it. Names shorter than four
            // characters throw. When sourcePaths is given, it is read at the same index as files,
            // so it must be at least as long.
            if (f.getName().substring(f.getName().length() - 4).equalsIgnoreCase(FileImportController.strings[7]) || !ExternalRunner.isSupportedFile(f.getName())) { String sourcePath =
                (sourcePaths != null) ? sourcePaths[i] : null;
                addFile(titleStyle, encrypted, items, protectedFiles, pendingSave, errors, i, f, createWorkspace, sourcePath, workspaceType);
            }
            else {
                admin.add(f);
            }
            i++;
        }
        if (!items.isEmpty())
        {
            mergeItems(items);
        }
        // One item and several items get different activation tasks. No items leaves the result
        // null.
        if (items.size() == 1)
        {
            activation = new DocumentsTask(this, items);
        }
        else if (items.size() > 1)
        {
            activation = new DocumentsTask2(this, items);
        }
        if (autoLoad && !items.isEmpty())
        {
            // The item processor runs on a plain new thread, not on the executor.
            new Thread(new ItemProcessor(items)).start();
        }
        if (!pendingSave.isEmpty())
        {
            // This readOnly is the method parameter, not the field. When it is set, every pending
            // item is listed. Otherwise a single pending item is opened through an event, and two
            // or more pending items produce no message.
            if (readOnly)
            {
                UiHelper.showMessage(ProjectStore.buildListing(pendingSave));
            }
            else if (pendingSave.size() == 1)
            {
                final ReportViewEvent event = new ReportViewEvent(keysByItem.get(pendingSave.get(0)));
                eventBus.dispatchAll(event);
            }
        }
        if (!admin.isEmpty())
        {
            if (ExternalRunner.isEnabled())
            {
                final DocumentRequest event2 = new DocumentRequest(admin);
                eventBus.postAll(event2);
            }
            else
            {
                // Without ExternalRunner, the files are listed by absolute path and the message is
                // shown later on the Swing event thread.
                final StringBuilder message = new StringBuilder(
                    Labels.getLabel(FileImportController.strings[9]));
                message.append(FileImportController.strings[11]);
                for (final File f : admin)
                {
                    message.append(FileImportController.strings[8]);
                    message.append(f.getAbsolutePath());
                    message.append("\n");
                }
                message.append("\n");
                message.append(Labels.getLabel(FileImportController.strings[10]));
                SwingUtilities.invokeLater(new DialogRunnable(this, message));
            }
        }
        if (!errors.isEmpty())
        {
            throw new PageLoadException(errors);
        }
        return activation;
    }

    void addPending(final List<ProjectFile> items)
    {
        pendingItems.addAll(items);
    }

    void addCompleted(final List<ProjectFile> items)
    {
        completedItems.addAll(items);
    }

    /**
     * Requests the configuration first, then builds a progress tracker with 100 steps per input
     * file. When pages are selected, each file is first replaced by the result of renderPage,
     * which blocks per file. The list is then handed to BatchOpenTask on the executor.
     */
    void scanFiles(final List<File> files, final Layout workspaceType, 
                   final ReportView[] recognized, final Collection<Integer> pageNumbers,
                   final String masterPassword)
    {
        eventBus.dispatchAll(new DocumentRequest(CommandType.REQUEST_CONFIGURATION, null));
        final Map observations = new HashMap();
        final ProgressPanel panel = new ProgressPanel();
        final RateTracker stepHandler = new RateTracker(panel, 100 * files.size());
        List<File> finalFiles = files;
        if (pageNumbers != null && !pageNumbers.isEmpty())
        {
            final Set<Integer> pageSet = new HashSet<Integer>(pageNumbers.size());
            pageSet.addAll(pageNumbers);
            finalFiles = new ArrayList<File>();
            for (final File f: files)
            {
                final File copy = renderPage(f, pageSet, masterPassword);
                finalFiles.add(copy);
            }
        }
        executor.execute(new BatchOpenTask(this, panel, finalFiles, stepHandler, observations, workspaceType, pageNumbers, recognized));
    }

    boolean isDirty()
    {
        return dirty;
    }

    /**
     * Returns the strings[6] label when no errors were collected. Otherwise it returns the
     * strings[5] label formatted with the project name.
     */
    String describeResult(final ErrorCollector exceptionList)
    {
        if (exceptionList.isEmpty())
        {
            return Labels.getLabel(FileImportController.strings[6]);
        }
        return MessageFormat.format(Labels.getLabel(FileImportController.strings[5]),
            model.getProject().getName());
    }

    /**
     * Marks the item as loaded before checking access. If the first check sets the holder to true,
     * a password dialog is shown; a path cleared by that dialog means refusal, and any other
     * outcome is checked again. A failed check opens the item dialog, and a label set there counts
     * as success.
     */
    boolean ensureLoaded(final ProjectFile item)
    {
        try
        {
            final Holder<Boolean> permissionHolder = new Holder<Boolean>();
            item.setLoaded(true);
            Boolean result = awaitResult(item, permissionHolder);
            if (permissionHolder.getValue() != null && permissionHolder.getValue())
            {
                final PasswordDialog dialog = new PasswordDialog(item, executor);
                dialog.setVisible(true);
                if (item.getPath() == null)
                {
                    return false;
                }
                result = awaitResult(item, permissionHolder);
            }
            if (result)
            {
                return true;
            }
            showItemDialog(item);
            if (item.getLabel() != null)
            {
                return true;
            }
            return false;
        }
        catch (InterruptedException e) {
            return false;
        }
        catch (ExecutionException e2)
        {
            // An ApplicationException raised inside the task is rethrown unchanged. Any other
            // cause is wrapped in AppException4.
            if (e2.getCause() instanceof ApplicationException)
            {
                throw (ApplicationException)e2.getCause();
            }
            throw new AppException4(FileImportController.strings[25], e2.getCause());
        }
    }

    /**
     * Clears every handler. The return value says whether any handlers were registered, not
     * whether any of them held data.
     */
    boolean closePages()
    {
        for (final FileOperations handler : handlersByPage.values())
        {
            handler.clearAll();
        }
        return !handlersByPage.isEmpty();
    }

    /**
     * With no keys in the event, the keys of all project items are used instead; items without a
     * key contribute null, which is skipped. For each key, the key is reset, the pages are
     * processed with the event's indices, and then the item's grid and children are dropped.
     * Exceptions are collected per key, and one BatchResult reports them all.
     */
    void applyRegions(final ReportViewArrayEvent event)
    {
        final ErrorCollector exceptionList = new ErrorCollector();
        final int[] versions = event.getIndices();
        ReportView[] keys = event.getValue();
        if (keys == null || keys.length == 0)
        {
            final Set<ProjectFile> allItems = model.getProject().getItems();
            keys = new ReportView[allItems.size()];
            int i = 0;
            for (final ProjectFile item : allItems)
            {
                keys[i++] = keysByItem.get(item);
            }
        }
        for (final ReportView key : keys)
        {
            try
            {
                if (key != null)
                {
                    key.reset();
                    final ProjectFile item2 = findItem(key);
                    if (item2 != null)
                    {
                        renderState.processPages(item2, versions);
                        item2.setRoot(null);
                        item2.clearChildren();
                    }
                }
            }
            catch (Exception ex)
            {
                exceptionList.add(ex);
            }
        }
        final BatchResult result = new BatchResult(exceptionList, describeResult(exceptionList), true);
        eventBus.dispatchAll(result);

    }

    void removeActive(final ProjectFile item)
    {
        activeItems.remove(item);
    }

    /**
     * The progress event is dispatched before the task starts, so listeners get the panel first.
     * The task's step count is the number of project items.
     */
    void startAnalysis(final ValueRule fieldTypes)
    {
        final ProgressPanel progress = new ProgressPanel();
        final TextFilterSpec overrideEvent = new TextFilterSpec(Labels.getLabel(
            FileImportController.strings[35]), progress);
        eventBus.dispatchAll(overrideEvent);
        final RateTracker stepHandler = new RateTracker(progress, model.getProject().count());
        final BatchProcessTask task = new BatchProcessTask(this, eventBus, readOnly, stepHandler, fieldTypes);
        executor.execute(task);
    }

    /**
     * A null key throws. When some page has links, a FileCollectTask runs: on the key when the
     * item has no grid yet, or on an EmptyLayer wrapping the item when it does. Without links, a
     * message is shown instead.
     */
    void analyzeItem(final ReportView key, final ValueRule fieldTypes)
    {
        if (key == null)
        {
            throw new ApplicationException(Labels.getLabel(FileImportController.strings[42]),
                Labels.getLabel(FileImportController.strings[43]));
        }
        if (hasPageContent(key))
        {
            final ProgressPanel progress = new ProgressPanel();
            final TextFilterSpec burstEvent = new TextFilterSpec(Labels.getLabel(
                FileImportController.strings[35]), progress);
            eventBus.dispatchAll(burstEvent);
            final ProjectFile item = itemsByKey.get(key);
            // The step total is one more than the number of page handlers, and the item is stored
            // on the tracker before the task starts.
            final RateTracker stepHandler = new RateTracker(progress, handlersByPage.size() + 1);
            stepHandler.setValue(item);
            FileCollectTask task;
            if (item.getRoot() == null)
            {
                task = new FileCollectTask(this, eventBus, key, readOnly, stepHandler, fieldTypes);
            }
            else
            {
                final EmptyLayer decoder = new EmptyLayer( 0, item);
                task = new FileCollectTask(this, eventBus, decoder, readOnly, stepHandler, fieldTypes);
            }
            executor.execute(task);
            return;
        }
        UiHelper.showMessageWithTitle(Labels.getLabel(FileImportController.strings[41]),
            Labels.getLabel(FileImportController.strings[36]), 2);
    }

    /**
     * Dispatches a progress event whose title is built from table fragments and two labels, then
     * queues BuildTreeTask for the batch on the executor.
     */
    void mergeItems(final Iterable<ProjectFile> batch)
    {
        final ProgressPanel holder = new ProgressPanel();
        final TextFilterSpec event = new TextFilterSpec(FileImportController.strings[4] + Labels.getLabel(FileImportController.strings[3])
            + FileImportController.strings[1] + Labels.getLabel(FileImportController.strings[0]) + FileImportController.strings[2],
                holder);
        this.eventBus.dispatchAll(event);
        BuildTreeTask task = new BuildTreeTask(this, renderState, batch, holder);
        this.executor.execute(task);
    }

    /**
     * Collects separators for each interval from the key's page, runs requestPage for that page,
     * and then dispatches a DocumentSession carrying the separators. Because of this order,
     * listeners receive the GridResult from requestPage before the session event. An unknown key
     * fails with NullPointerException inside the loop.
     */
    void fetchPage(final DelegatingWrapper pageSpec, final int pageNumber, final ReportView key, final List<Interval> tableLayers)
    {
        final List<LineShape> separators = new ArrayList<LineShape>();
        for (final Interval item : tableLayers)
        {
            final ProjectFile menuHost = itemsByKey.get(key);
            final PageState page = menuHost.getEntry(pageNumber);
            final List<LineShape> createdSeparators = TablePipeline.createSeparators(page, pageSpec.getTarget(), item, profile);
            separators.addAll(createdSeparators);
        }
        final ValueMap table = new ValueMap();
        table.put(ExtractionOption.PAGES_TO_PROCESS, new PageSelection2(pageNumber));
        requestPage(pageSpec, key, table, true);
        final DocumentSession event = new DocumentSession(RequestType.RESPONSE, pageSpec, pageNumber, key, tableLayers);
        event.replaceItems(separators);
        eventBus.dispatchAll(event);
    }

    /**
     * Returns the registered providers whose hasChanges is true, in registry order.
     */
    List<PdfWorkspace> getRunnablePages()
    {
        final List<PdfWorkspace> runnables = new ArrayList<PdfWorkspace>();
        for (final PdfWorkspace provider : ProviderRegistry.getProviders())
        {
            if (provider.hasChanges())
            {
                runnables.add(provider);
            }
        }
        return runnables;
    }

    /**
     * Returns the registered providers whose isRunning is true, in registry order.
     */
    List<PdfWorkspace> getEditablePages()
    {
        final List<PdfWorkspace> editables = new ArrayList<PdfWorkspace>();
        for (final PdfWorkspace provider : ProviderRegistry.getProviders())
        {
            if (provider.isRunning())
            {
                editables.add(provider);
            }
        }
        return editables;
    }

    NamedSet getItems()
    {
        return model.getProject();
    }

    Map<PdfWorkspace, FileOperations> getHandlersByPage()
    {
        return handlersByPage;
    }

    String getSourcePath()
    {
        return sourcePath;
    }

    /**
     * Looks in the key map first. If the key is not there, its path is made canonical (falling
     * back to the absolute path on IOException) and compared with each project item's stored path;
     * the last match wins. A match is cached in both maps, so later lookups take the fast path.
     */
    ProjectFile findItem(final ReportView key)
    {
        if (key == null)
        {
            return null;
        }
        ProjectFile item = itemsByKey.get(key);
        if (item != null)
        {
            return item;
        }
        final File f = new File(key.getPath());
        String canonicalPath;
        try
        {
            canonicalPath = f.getCanonicalPath();
        }
        catch (IOException e)
        {
            canonicalPath = f.getAbsolutePath();
        }
        for (final ProjectFile file : model.getProject().getItems())
        {
            if (file.getPath().equals(canonicalPath))
            {
                item = file;
            }
        }
        if (item != null)
        {
            itemsByKey.put(key, item);
            keysByItem.put(item, key);
        }
        return item;
    }

    ProjectFile getSelectedItem()
    {
        return selectedItem;
    }

    ErrorDetails getProfile()
    {
        return profile;
    }

    ExportController getExporter()
    {
        return exporter;
    }

    String getOutputDir()
    {
        return outputDir;
    }

    ReportView getKey(final ProjectFile item)
    {
        return keysByItem.get(item);
    }

    /**
     * Handles four table operations: SET_DATA with values writes cells, REMOVE_COMPOSITE_TABLE
     * drops the grid and children, ADD_COMPOSITE_TABLE creates a grid if there is none, and
     * CLEAN_CELL removes one cell. Any other operation is ignored.
     */
    void applyEvent(final TableRequest event)
    {
        final ProjectFile item = itemsByKey.get(event.getTarget());
        if (event.getValue() == TableOperation.SET_DATA && event.getValues() != null)
        {
            setCellData(event);
        }
        else if (event.getValue() == TableOperation.REMOVE_COMPOSITE_TABLE)
        {
            if (item == null)
            {
                return;
            }
            item.setRoot(null);
            item.clearChildren();
        }
        else if (event.getValue() == TableOperation.ADD_COMPOSITE_TABLE)
        {
            if (item == null)
            {
                return;
            }
            if (item.getRoot() == null)
            {
                item.setRoot(new SparseGrid());
            }
        }
        else if (event.getValue() == TableOperation.CLEAN_CELL)
        {
            item.getRoot().removeCell(event.getRow(), event.getColumn());
        }
    }

    /**
     * When prompt is set and the flag from UiHelper is false, it returns true at once. A null
     * selection means all shared project items; otherwise each key is looked up. An empty list
     * returns true, and anything else goes to confirmExport with prompt as the zipped flag.
     */
    boolean saveSelection(final Iterable<ReportView> selection, final boolean prompt)
    {
        if (prompt && !UiHelper.getFlagThree())
        {
            return true;
        }
        List<ProjectFile> items = new ArrayList<>();
        if (selection == null)
        {
            for (final ProjectFile item : model.getProject())
            {
                if (item.isShared())
                {
                    items.add(item);
                }
            }
        }
        else
        {
            for (final ReportView key : selection)
            {
                items.add(itemsByKey.get(key));
            }
        }
        if (items.isEmpty())
        {
            return true;
        }
        return confirmExport(items, prompt);
    }

    /**
     * verifyExists can throw FileNotFoundException before any state changes. The page is shown
     * only when prompt is set and the item is loaded. The item is then marked active and given a
     * key. A null item does nothing.
     */
    void saveItem(final ProjectFile item, final boolean prompt) throws FileNotFoundException
    {
        if (item != null)
        {
            item.verifyExists();
            if (prompt && item.isLoaded())
            {
                exporter.showPage(item, false);
            }
            addActive(item);
            registerItem(item);
        }
    }

    boolean hasContent(final ProjectFile item)
    {
        return hasPageContent(getKey(item));
    }

    /**
     * Returns true as soon as some page has a non-empty link list. A key with zero pages returns
     * false.
     */
    boolean hasPageContent(final ReportView key)
    {
        final int pageCount = key.getPageCount();
        for (int i = 0; i < pageCount; ++i)
        {
            final DocumentModel page = key.getPage(i);
            if (!page.links().isEmpty())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Items with no entries are removed after the loop, so the set is not changed while it is
     * being iterated. Every other item is given a key.
     */
    void removeItems(final NamedSet index)
    {
        final List<ProjectFile> docs = new ArrayList<ProjectFile>();
        for (final ProjectFile item : index)
        {
            if (item.getEntryCount() == 0)
            {
                docs.add(item);
            }
            else
            {
                registerItem(item);
            }
        }
        for (final ProjectFile doc : docs) {
            index.removeItem(doc);
        }
    }

    ProjectFile getItem(final ReportView key)
    {
        return itemsByKey.get(key);
    }

    /**
     * Needs at least two keys; otherwise it does nothing. The loop takes the left edge from
     * starts, the right edge from ends, the top from the largest start y and the bottom from the
     * smallest end y. The summed areas must equal the bounding box, either exactly or shrunk by 6
     * in each dimension; otherwise an ApplicationException is thrown.
     */
    void layoutRegions(final Set<LookupKey> subsetFilter, final ReportView key, final DelegatingWrapper pageSpec,
                       final int pageIndex)
    {
        if (subsetFilter.size() <= 1)
        {
            return;
        }
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = -1;
        int maxY = -1;
        int area = 0;
        for (final LookupKey item : subsetFilter)
        {
            final Interval ts = item.getStyle();
            if (ts.getStart().getX() < minX)
            {
                minX = ts.getStart().getX();
            }
            if (ts.getStart().getY() > maxY)
            {
                maxY = ts.getStart().getY();
            }
            if (ts.getEnd().getX() > maxX)
            {
                maxX = ts.getEnd().getX();
            }
            if (ts.getEnd().getY() < minY)
            {
                minY = ts.getEnd().getY();
            }
            area += ts.getWidth() * ts.getHeight();
        }
        // For example, cells starting at (0,10) and (10,10) and ending at (10,0) and (20,0), each
        // reporting width and height 10, give a box of 20*10 = 200, which matches the sum of 100 +
        // 100.
        final int calcArea = (maxX - minX) * (maxY - minY);
        final int calcArea2 = (maxX - minX - 6) * (maxY - minY - 6);
        if (area != calcArea && area != calcArea2)
        {
            throw new ApplicationException(Labels.getLabel(FileImportController.strings[33]),
                Labels.getLabel(FileImportController.strings[34]));
        }
        // The region is attached before requestPage, so the rebuilt grid covers the merged box.
        // The resulting GridResult is posted rather than dispatched.
        pageSpec.attachTo(new BoundedRegion(new GridPoint(minX, maxY),
            new GridPoint(maxX, minY)));
        final ValueMap table = new ValueMap();
        table.put(ExtractionOption.PAGES_TO_PROCESS, new PageSelection2(pageIndex));
        requestPage(pageSpec, key, table, true);
        final Token newSpec = pageSpec.getModel();
        final PageSpec[][] cells = buildTable(newSpec);
        final GridResult e = new GridResult(cells, newSpec instanceof TableGrid, key, pageSpec, pageIndex);
        eventBus.postAll(e);
    }

    /**
     * A null array is ignored. Anything else is passed to the bus in one call.
     */
    void publish(final TypedValue... items)
    {
        if (items != null)
        {
            eventBus.dispatchAll(items);
        }
    }

    void addActive(final ProjectFile item)
    {
        activeItems.add(item);
    }

    /**
     * Downloads each URL in turn. All successful files are posted together, even if others failed,
     * and only then are the failures thrown as one MultiUrlException. readOnly is passed to
     * setIncludeDirectories.
     */
    void downloadAll(final URL[] files, final boolean readOnly)
    {
        List<URL> failures = new ArrayList<URL>();
        List<File> doneFiles = new ArrayList<File>();
        List<String> fileUrls = new ArrayList<String>();
        for (final URL url : files)
        {
            downloadUrl(failures, doneFiles, fileUrls, url);
        }
        if (doneFiles.size() > 0)
        {
            final FileSourceOptions addEvent = new FileSourceOptions(
                doneFiles.toArray(new File[doneFiles.size()]),
                fileUrls.toArray(new String[fileUrls.size()]));
            addEvent.setIncludeDirectories(readOnly);
            eventBus.postAll(addEvent);
        }
        if (failures.size() > 0)
        {
            throw new MultiUrlException(failures);
        }
    }

    void setPageIndex(final ReportView key, final int i)
    {
        pageIndices.put(key, i);
    }

    /**
     * Drops the item's key and page index, then passes the item to model.addItems.
     */
    void removeItem(final ProjectFile item)
    {
        final ReportView key = keysByItem.remove(item);
        if (key != null)
        {
            itemsByKey.remove(key);
            pageIndices.remove(key);
        }
        model.addItems(new ProjectFile[] { item });
    }

    /**
     * Clears the key pairing and page index for the key and passes the item to model.addItems. If
     * the item was shared, every shared project item whose File equals this path is marked
     * unshared. File.equals compares path names, not canonical files.
     */
    ProjectFile unregisterItem(final ReportView key)
    {
        final ProjectFile item = itemsByKey.remove(key);
        if (item != null)
        {
            keysByItem.remove(item);
            model.addItems(new ProjectFile[] { item });
            pageIndices.remove(key);
            if (item.isShared())
            {
                final File pdf = new File(item.getPath());
                for (final ProjectFile d : model.getProject())
                {
                    if (d.isShared())
                    {
                        boolean match = (new File(d.getPath())).equals(pdf);
                        if (match)
                        {
                            d.setShared(false);
                        }
                    }
                }
            }
        }
        return item;
    }

    /**
     * Dispatches a true BooleanValue3, then scans the paths of all project items with no layout,
     * keys, page filter or password.
     */
    void exportAll()
    {
        final List<File> exportFiles = new ArrayList<File>();
        for (final ProjectFile item : getItems())
        {
            exportFiles.add(new File(item.getPath()));
        }
        eventBus.dispatchAll(new BooleanValue3(Boolean.TRUE));
        scanFiles(exportFiles, null, null, null, null);
    }

    /**
     * A shared item is not rotated here. After a confirmation, it is sent out as a DocumentRequest
     * with a rotated format listener. Other items are rotated in place by RotationTask, which
     * blocks until it finishes; afterwards, events for the page and the grid are posted.
     */
    void rotateItem(final ReportView key, final int pageNumberChosen, final Direction direction)
    {
        final ProjectFile item = itemsByKey.get(key);
        if (item == null)
        {
            return;
        }
        if (item.isShared())
        {
            final int result = UiHelper.askConfirm((Object)Labels.getLabel(FileImportController.strings[22]));
            if (result != 0)
            {
                return;
            }
            final ReportView[] affectedKeys = { key };
            final DocumentRequest event = new DocumentRequest(Collections.singletonList(new File(item
                .getPath())));
            event.setListener(item.getFormat().rotate(direction));
            event.setPageRanges(affectedKeys);
            eventBus.postAll(event);
            return;
        }
        // -1 means every page. For example, 3 gives the range 3 to 4, exclusive at the end, so
        // only page 3; -1 on an item with 10 entries gives pages 0 to 9.
        int startPage = pageNumberChosen;
        int endPage = pageNumberChosen + 1;
        if (startPage == -1)
        {
            startPage = 0;
            endPage = item.getEntryCount();
        }
        // The loop asks at most once: it stops at the first page in the range that has table
        // entries, and a refusal aborts the rotation.
        for (int i = startPage; i < endPage; ++i)
        {
            final SortedItemSet spec = item.getEntry(i).lookup(DocumentZone.TABLE);
            if (!spec.isEmpty())
            {
                final int result = UiHelper.askConfirm((Object)Labels.getLabel(FileImportController.strings[23]));
                if (result != 0)
                {
                    return;
                }
                break;
            }
        }
        renderState.initProcessors(profile, true);
        try
        {
            executor.executeAndGet(new RotationTask(this, startPage, endPage, item, direction));
            eventBus.postAll(new IndexedReportViewEvent(key, pageNumberChosen, true), new GridResult(key));
        }
        catch (InterruptedException e2)
        {
            throw new AppException4(Labels.getLabel(FileImportController.strings[24]), e2);
        }
        catch (ExecutionException e3)
        {
            throw new AppException4(Labels.getLabel(FileImportController.strings[24]),
                e3);
        }
        renderState.reset();
    }

    /**
     * The new profile is saved immediately, not deferred.
     */
    void setProfile(final ErrorDetails profile)
    {
        this.profile = profile;
        ParameterStore.save(this.profile);
    }

    /**
     * The map is cleared first. If wrapping or clearing a provider throws ApplicationException, a
     * false result is published and the exception is rethrown, leaving only the providers handled
     * so far in the map.
     */
    void setPages(final List<PdfWorkspace> inputCollection)
    {
        try
        {
            handlersByPage.clear();
            for (final PdfWorkspace provider : inputCollection)
            {
                final FileOperations handler = ProviderRegistry.wrap(provider);
                handler.clearAll();
                handlersByPage.put(provider, handler);
            }
            final BooleanResult input = new BooleanResult(Boolean.TRUE);
            publish(input);
        }
        catch (ApplicationException e)
        {
            final BooleanResult input2 = new BooleanResult(Boolean.FALSE);
            publish(input2);
            throw e;
        }
    }

    void setSourcePath(final String sourcePath)
    {
        this.sourcePath = sourcePath;
        dirty = true;
    }

    /**
     * An item found in pendingItems gets the delete prompt and nothing else, even if it is also in
     * completedItems. An item found only in completedItems gets the remove prompt.
     */
    void selectItem(final ReportView key)
    {
        selectedItem = itemsByKey.get(key);
        if (pendingItems.remove(itemsByKey.get(key)))
        {
            confirmDelete(key);
            return;
        }
        if (completedItems.remove(itemsByKey.get(key)))
        {
            confirmRemove(key);
        }
    }

    void setReadOnly(final Boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    void setOutputDir(final String outputDir)
    {
        this.outputDir = outputDir;
        dirty = true;
    }

    void showHelp()
    {
        final TextMessage event = new TextMessage(Labels.getLabel(FileImportController.strings[50]));
        eventBus.dispatchAll(event);
    }

    /**
     * Resets the given keys, then asks once for each resolved item that already has a grid. A
     * refusal dispatches a CompletionEvent and stops before any work starts. Otherwise a progress
     * event is dispatched and ExtractTask runs on the executor.
     */
    void runOperation(final SelectionScope selection, final ValueRule fieldTypes, final int startIndex, final ReportView... list)
    {
        for (final ReportView key : list)
        {
            key.reset();
        }
        final ProgressPanel progress = new ProgressPanel();
        final Collection<ProjectFile> items = resolveItems(selection, list);
        for (final ProjectFile item : items)
        {
            if (item.getRoot() != null)
            {
                final int result = UiHelper.askConfirmWithTitle(Labels.getLabel(FileImportController.strings[37]),
                    Labels.getLabel(FileImportController.strings[36]), 2);
                if (result != 0)
                {
                    final CompletionEvent resetEvent = new CompletionEvent();
                    eventBus.dispatchAll(resetEvent);
                    return;
                }
            }
        }
        final TextFilterSpec overrideEvent = new TextFilterSpec(Labels.getLabel(FileImportController.strings[38]), progress);
        eventBus.dispatchAll(overrideEvent);
        executor.execute(new ExtractTask(this, renderState, eventBus, produceReport, items, startIndex, fieldTypes, progress));
    }

    /**
     * The padding is half of each minimum path setting. The top-left corner is x minus the padding
     * and y plus the buffer; the bottom-right is x plus width plus the padding and y minus height
     * minus the buffer, so y grows upward here.
     */
    DelegatingWrapper addRegion(final Rectangle2D area, final ReportView key, final int i, final boolean extract, final boolean render)
    {
        final int buffer = profile.getValue(ConfigKey.MINIMUM_PATH_HEIGHT).intValue() / 2;
        final int horizontalPadding = profile.getValue(ConfigKey.MINIMUM_PATH_WIDTH).intValue() / 2;
        final int minX = (int)area.getX();
        final int minY = (int)area.getY();
        final int width = (int)area.getWidth();
        final int height = (int)area.getHeight();
        // For example, an area at (100,500) of size 200 by 50, with height setting 10 and width
        // setting 20, gives a buffer of 5 and padding of 10, so corners (90,505) and (310,445).
        final GridPoint maxBound = new GridPoint(minX - horizontalPadding, minY + buffer);
        final GridPoint minBound = new GridPoint(minX + horizontalPadding + width, minY - height - buffer);
        CellType type = CellType.TEXT_AREA_BORDER;
        if (extract)
        {
            type = CellType.TABLE_GRID;
        }
        final GridLayer frame = new GridLayer( maxBound, minBound, type);
        final PageState page = itemsByKey.get(key).getEntry(i);
        if (page != null)
        {
            page.addEvent(frame);
            
            // Rendering runs the pipeline between initProcessors and reset. Without render, only
            // the boundary is drawn.
            if (render)
            {
                renderState.initProcessors(profile, false);
                try
                {
                    renderState.applyToPage(page, frame, extract);
                }
                finally
                {
                    renderState.reset();
                }
            } else
            {
                renderState.drawBoundary(frame, page);
            }    
            // Returns the link that the key's page holds for the new frame. It returns null when
            // the item has no page at that index.
            final DelegatingWrapper zone = key.getPage(i).findLink(frame);
            return zone;
        }
        return null;
    }

    /**
     * Clears the key maps, the active set, the page indices and the exporter's dirty state. The
     * pending and completed lists and the page handlers are left as they are.
     */
    void reset()
    {
        itemsByKey.clear();
        keysByItem.clear();
        activeItems.clear();
        exporter.clearDirty();
        pageIndices.clear();
    }

    /**
     * Does nothing for an unknown key. With clearExisting, the grids are rebuilt between
     * initProcessors and reset, and any failure is collected rather than thrown. The batch result
     * and the grid result are then dispatched together in one call.
     */
    void requestPage(final DelegatingWrapper pageSpec, final ReportView key, final ValueMap options, final boolean clearExisting)
    {
        final ErrorCollector exceptionList = new ErrorCollector();
        final ProjectFile item = itemsByKey.get(key);
        if (item != null)
        {
            if (clearExisting)
            {
                try
                {
                    renderState.initProcessors(profile, false);
                    try {
                        renderState.updateGrids(item, options);
                    } finally {
                        renderState.reset();
                    }
                }
                catch (Exception e)
                {
                    exceptionList.add(e);
                }
            }
            String title = describeResult(exceptionList);
            final Token newSpec = pageSpec.getModel();
            final PageSpec[][] cells = buildTable(newSpec);
            final GridResult e = new GridResult(cells, newSpec instanceof TableGrid, key, pageSpec, pageIndices.get(key).intValue());
            BatchResult batchEvent = new BatchResult(exceptionList, title, false);
            eventBus.dispatchAll(batchEvent, e);
        }
    }

    /**
     * Shows every active page and collects the failures. The BatchResult carries the keys of the
     * active items as its selection.
     */
    void saveModified()
    {
        if (activeItems.isEmpty())
        {
            return;
        }
        final ErrorCollector exceptionList = new ErrorCollector();
        for (final ProjectFile item2 : activeItems)
        {
            try
            {
                exporter.showPage(item2, false);
            }
            catch (final Exception e2)
            {
                exceptionList.add(e2);
            }
        }
        final String message = describeResult(exceptionList);
        final BatchResult event = new BatchResult(exceptionList, message, true);
        final Set<ReportView> keys = new HashSet<ReportView>();
        for (final ProjectFile item2 : activeItems)
        {
            keys.add(keysByItem.get(item2));
        }
        event.setSelection(keys);
        eventBus.dispatchAll(event);
    }

    /**
     * Locking on keysByItem makes the check and the insert one step, so two threads cannot give
     * the same item two keys. Calling it again for the same item returns the existing key.
     */
    ReportView registerItem(final ProjectFile item)
    {
        synchronized (keysByItem)
        {
            ReportView key = keysByItem.get(item);
            if (key == null)
            {
                key = new CachedPages(item, nextKeyId++);
                itemsByKey.put(key, item);
                keysByItem.put(item, key);
            }
            return key;
        }
    }
    
    /**
     * Keys follow the selection's iteration order. An item without a key adds null at its
     * position.
     */
    ItemList2 createSelection(final NamedSet selection)
    {
        final List<ReportView> keys = new ArrayList<ReportView>();
        for (final ProjectFile item : selection)
        {
            keys.add(keysByItem.get(item));
        }
        final ItemList2 itemList = new ItemList2(selection, keys);
        return itemList;
    }

    /**
     * Only a single-character input gets an extra XOR with 0x3d before decode runs. Longer inputs
     * pass through unchanged.
     */
    private static char[] toChars(final String s)
    {
        final char[] chars = s.toCharArray();
        if (chars.length == 1)
        {
            chars[0] ^= 0x3d;
        }
        return chars;
    }

    // Restores a string constant by XOR-ing each char with a five-step key.
    private static String decode(final char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            // The XOR key cycles through five values by position. For example, the character at
            // index 7 has 7 % 5 = 2 and uses 97.
            switch (i % 5)
            {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 61;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern returns the pooled instance, so equal constants resolve to one shared String.
        return new String(chars).intern();
    }
}
