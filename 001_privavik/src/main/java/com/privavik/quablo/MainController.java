/*
 * Builds the application's main window: a Swing frame whose centre is a DockingFrames split
 * station holding fixed tool views (file tree, console, guide, preview, report, PDF, export, OCR
 * settings) plus per-document views tracked in dockablesByKey. The constructor stores its
 * collaborators and then runs initUi, which installs error handling, title, menu, toolbar,
 * docking, edge title bars and event-bus listeners in that order. Most dock-action wiring is
 * deferred to the event thread with SwingUtilities.invokeLater. Before exiting, verifyLicense
 * calls detachDockables, which pulls per-document views out before the layout is saved.
 * rebuildLayout resets the station to the PDF view plus open documents. Every piece of text comes
 * from the static labels table, filled once by the static initializer.
 */
package com.privavik.quablo;

import bibliothek.extension.gui.dock.theme.EclipseTheme;
import bibliothek.gui.DockController;
import bibliothek.gui.DockFrontend;
import bibliothek.gui.DockStation;
import bibliothek.gui.Dockable;
import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.SplitDockStation;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.gui.dock.action.actions.SimpleSelectableAction;
import bibliothek.gui.dock.station.split.SplitDockGrid;
import bibliothek.gui.dock.themes.NoStackTheme;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class MainController extends JFrame {

    private static final long serialVersionUID = -7852228087639974111L;
    final FileImportController appState;
    private final ElementIterable session;
    private final boolean licensed;
    private DefaultDockable compositeDockable;
    private DefaultDockable consoleDockable;
    /**
     * Preference key that checkFirstRun reads; it is set in the static initializer before any
     * entry of the labels table.
     */
    private static final String prefKey;
    DefaultDockable outlineDockable;
    final Controller dataSource;
    private SplitDockStation rootStation;
    DockPanel reportPanel;
    private DefaultDockable reportDockable;
    private TabbedResultPanel pdfPanel;
    private DefaultDockable exportDockable, ocrDockable, previewDockable;
    private DefaultDockable pdfDockable;
    private TableOwner2 previewPanel;
    DocumentationPanel guidePanel;
    DefaultDockable pdfViewDockable;
    DefaultDockable openDockable;
    /**
     * A LinkedHashMap, so detachDockables and rebuildLayout visit document views in the order they
     * were added; closeDockableByKey removes entries, and reaching empty is what triggers its
     * all-null DockEvent.
     */
    final Map<ReportView, DefaultDockable> dockablesByKey = new LinkedHashMap<ReportView, DefaultDockable>();
    DockController dockController;
    DefaultDockable guideDockable;
    DockFrontend dockFrontend;
    ZoomOwner menuBar;
    ErrorReporter2 exceptionHandler;
    MainToolBar navigatorPanel;
    boolean dirty;
    final Controller2 eventBus;
    /**
     * Read only in initUi: in debug mode, any non-zero value replaces the suffixed title with the
     * plain build name.
     */
    public static int mode;

    // Decodes the obfuscated string table.
    static {
        // Forty-three slots, indexed 0 to 42 by the rest of the class; some entries are passed to
        // Labels.getLabel as keys, others are used directly as text, a font name, a thread name, a
        // preference node or dock names.
        String[] strings = new String[43];
        prefKey = charsToString(stringToChars(""));
        strings[0] = charsToString(stringToChars(""));
        strings[1] = charsToString(stringToChars(""));
        strings[2] = charsToString(stringToChars(""));
        strings[3] = charsToString(stringToChars(""));
        strings[4] = charsToString(stringToChars(""));
        strings[5] = charsToString(stringToChars(""));
        strings[6] = charsToString(stringToChars(""));
        strings[7] = charsToString(stringToChars(""));
        strings[8] = charsToString(stringToChars(""));
        strings[9] = charsToString(stringToChars(""));
        strings[10] = charsToString(stringToChars(""));
        strings[11] = charsToString(stringToChars(""));
        strings[12] = charsToString(stringToChars(""));
        strings[13] = charsToString(stringToChars(""));
        strings[14] = charsToString(stringToChars(""));
        strings[15] = charsToString(stringToChars(""));
        strings[16] = charsToString(stringToChars(""));
        strings[17] = charsToString(stringToChars(""));
        strings[18] = charsToString(stringToChars(""));
        strings[19] = charsToString(stringToChars(""));
        strings[20] = charsToString(stringToChars(""));
        strings[21] = charsToString(stringToChars(""));
        strings[22] = charsToString(stringToChars(""));
        strings[23] = charsToString(stringToChars(""));
        strings[24] = charsToString(stringToChars(""));
        strings[25] = charsToString(stringToChars(""));
        strings[26] = charsToString(stringToChars(""));
        strings[27] = charsToString(stringToChars(""));
        strings[28] = charsToString(stringToChars(""));
        strings[29] = charsToString(stringToChars(""));
        strings[30] = charsToString(stringToChars(""));
        strings[31] = charsToString(stringToChars(""));
        strings[32] = charsToString(stringToChars(""));
        strings[33] = charsToString(stringToChars(""));
        strings[34] = charsToString(stringToChars(""));
        strings[35] = charsToString(stringToChars(""));
        strings[36] = charsToString(stringToChars(""));
        strings[37] = charsToString(stringToChars(""));
        strings[38] = charsToString(stringToChars(""));
        strings[39] = charsToString(stringToChars(""));
        strings[40] = charsToString(stringToChars(""));
        strings[41] = charsToString(stringToChars(""));
        strings[42] = charsToString(stringToChars(""));
        // The table is published only after every slot is filled, and instance code reads it only
        // after class initialization has finished.
        labels = strings;
    }

    /**
     * Fields are assigned before initUi because initUi and the panels it builds read eventBus,
     * session, dataSource and licensed.
     */
    public MainController(Controller2 bus, ElementIterable iter, Controller cont,
                          boolean licensed, FileImportController importer) {
        this.licensed = licensed;
        this.appState = importer;
        UiHelper.setMainFrame(this);

        eventBus = bus;
        session = iter;
        dataSource = cont;
        initUi();
    }

    /**
     * The panel's document is cleared before the dockable leaves its parent, and listeners are
     * unregistered afterwards. An unknown key is a no-op apart from the focus request. Closing the
     * last document dispatches a DockEvent with every argument null.
     */
    void closeDockableByKey(ReportView key) {
        DefaultDockable dropTarget = dockablesByKey.remove(key);
        if (dropTarget != null) {
            DockUtil.findPanel(dropTarget).setDocument(null);
            DockUtil.removeFromParent(dropTarget, dockController);
            DockUtil.findPanel(dropTarget).unregisterListeners();

            if (dockablesByKey.isEmpty()) {
                eventBus.dispatchAll(new DockEvent(null, null, null, null));
            }
        }

        getContentPane().requestFocusInWindow();
    }

    /**
     * The check starts in the given state, and toggling it is handled by DockSelectionListener for
     * this owner. Attaching it to the dockable is queued on the event thread, so it happens after
     * the current event finishes.
     */
    void addPreviewCheck(DefaultDockable owner, boolean active) {
        SimpleSelectableAction.Check checkAction = new SimpleSelectableAction.Check();
        checkAction.setIcon(IconLoader.loadIcon(IconId.PREVIEW));
        checkAction.setText(Labels.getLabel(labels[23]));
        checkAction.setSelected(active);
        checkAction.addSelectableListener(new DockSelectionListener(this, owner));
        SwingUtilities.invokeLater(new AddActionTask(this, owner, checkAction));
    }

    /**
     * Two buttons are built: one for all documents via SelectionSubmitListener, one for this owner
     * via DockableSelectionListener. Both are handed together to ActionOffersSetter in a single
     * queued task.
     */
    void addCloseActions(DefaultDockable owner) {
        SimpleButtonAction closeAllAction = new SimpleButtonAction();
        closeAllAction.setText(Labels.getLabel(labels[42]));
        closeAllAction.setIcon(IconLoader.loadIcon(IconId.CLOSE_ALL));
        closeAllAction.addActionListener(new SelectionSubmitListener(this));
        SimpleButtonAction closeSingleAction = new SimpleButtonAction();
        closeSingleAction.setText(Labels.getLabel(labels[41]));
        closeSingleAction.setIcon(IconLoader.loadIcon(IconId.CLOSE_DOCUMENT));
        closeSingleAction.addActionListener(new DockableSelectionListener(this, owner));
        SwingUtilities.invokeLater(new ActionOffersSetter(this, owner, closeSingleAction, closeAllAction));
    }

    /**
     * initDocking gives each of the nine tool views one such button. The listener is bound to that
     * owner, and the action is installed later on the event thread.
     */
    private void addCloseAction(DefaultDockable owner, DockPosition direction) {
        SimpleButtonAction closeAction = new SimpleButtonAction();
        closeAction.setText(Labels.getLabel(labels[38]));
        closeAction.setIcon(IconLoader.loadIcon(IconId.CLOSE_DOCUMENT));
        closeAction.addActionListener(new DockableDragListener2(this, owner));
        SwingUtilities.invokeLater(new DockableActionOffersSetter(this, owner, closeAction));
    }

    /**
     * Queues DockDropTask2 for this dockable rather than acting during the current event.
     */
    final void closeLater(DefaultDockable owner) {
        SwingUtilities.invokeLater(new DockDropTask2(this, owner));
    }

    /**
     * navigatorPanel is created only once, so repeated calls reuse the same toolbar.
     */
    private JPanel createContentPanel(Controller2 bus) {
        if (navigatorPanel == null) {
            navigatorPanel = new MainToolBar(bus, dataSource);
        }

        JPanel holder = new JPanel(new BorderLayout());
        holder.add(navigatorPanel);
        // Without a license a footer button is added. Its caption is built from label entries
        // around the remaining-day count from LicenseState.OK, and clicking it runs WebLinkAction.
        if (!licensed) {
            JPanel footer = new GradientPanel2(this, new BorderLayout(0, 5));
            JButton promptButton = new JButton(new StringBuilder(labels[31]).append(LicenseState.OK.getRemainingDays()).append(" ").
                    append(Labels.getLabel(labels[27])).append(labels[24]).append(Labels.getLabel(labels[26])).append(labels[28]).toString());
            promptButton.setForeground(Color.white);
            promptButton.setFocusable(false);
            promptButton.setFont(new Font(labels[29], Font.BOLD, 12));
            promptButton.setContentAreaFilled(false);
            promptButton.setBorder(BorderFactory.createEmptyBorder());
            promptButton.addActionListener(new WebLinkAction());

            footer.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
            footer.add(promptButton);

            holder.add(footer);
            holder.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 10));
        }
        return holder;
    }

    /**
     * Queues a ReloadTask2 on the event thread, so callers off that thread can request a refresh.
     */
    final void updateLater() {
        SwingUtilities.invokeLater(new ReloadTask2(this));
    }

    private void initUi() {
        FileChooserHelper.setFrame(this);
        // Installed first so that failures in the rest of the setup reach ErrorReporter2.
        initErrorHandling();
        // In debug mode the title is the build name plus a label suffix, unless mode is non-zero.
        // Outside debug mode it is always the plain build name.
        if (ExternalRunner.isDebugMode()) {
            setTitle(new StringBuilder(String.valueOf(BuildInfo.getName())).append(labels[32]).toString());
            if (mode != 0) {
                setTitle(BuildInfo.getName());
            }
        } else {
            setTitle(BuildInfo.getName());
        }
        Image iconImg = IconLoader.loadIcon(IconId.APPLICATION_LOGO).getImage();
        if (iconImg != null) {
            setIconImage(iconImg);
        }

        // The frame does not close by itself; WindowCloseHandler decides what a close request
        // does.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowCloseHandler(this, null));

        setLayout(new BorderLayout());
        setJMenuBar(getMainMenuBar());

        add(createContentPanel(eventBus));

        // Must run before the title bars below, which take the dockables that initDocking creates
        // and would otherwise receive null.
        initDocking();

        add(rootStation.getComponent());

        JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
        bottomPanel.add(new DockTitleBar(Labels.getLabel(labels[1]), IconLoader.loadIcon(IconId.PREVIEW), DockPosition.SOUTH, previewDockable));
        bottomPanel.add(new DockTitleBar(Labels.getLabel(labels[4]), IconLoader.loadIcon(IconId.REPORT), DockPosition.SOUTH, reportDockable));
        bottomPanel.add(new DockTitleBar(Labels.getLabel(labels[13]), new ScaledImageIcon(IconLoader.loadIcon(IconId.COMPOSITE), 16, 16), DockPosition.SOUTH, compositeDockable));
        bottomPanel.add(new DockTitleBar(Labels.getLabel(labels[3]), IconLoader.loadIcon(IconId.CONSOLE), DockPosition.SOUTH, consoleDockable));
        add(bottomPanel);

        JPanel westPanel = new JPanel(new VerticalFlowLayout(4 + 1, 0, 0));
        westPanel.add(new DockTitleBar(Labels.getLabel(labels[19]), new ScaledImageIcon(IconLoader.loadIcon(IconId.OPEN), 16, 16), DockPosition.WEST, openDockable));
        westPanel.add(new DockTitleBar(Labels.getLabel(labels[18]), new ScaledImageIcon(IconLoader.loadIcon(IconId.PDFICON), 16, 16), DockPosition.WEST, pdfDockable));
        westPanel.add(new DockTitleBar(Labels.getLabel(labels[15]), new ScaledImageIcon(IconLoader.loadIcon(IconId.EXPORT), 16, 16), DockPosition.WEST, exportDockable));
        westPanel.add(new DockTitleBar(Labels.getLabel(labels[14]), new ScaledImageIcon(IconLoader.loadIcon(IconId.OCR), 16, 16), DockPosition.WEST, ocrDockable));
        add(westPanel);

        JPanel eastPanel = new JPanel(new VerticalFlowLayout(4 + 1, 0, 0));
        eastPanel.add(new DockTitleBar(Labels.getLabel(labels[22]), new ScaledImageIcon(IconLoader.loadIcon(IconId.GUIDE), 16, 16), DockPosition.EAST, guideDockable));
        add(eastPanel);

        registerListeners();
        // The background thread is named from the label table and drives BackgroundRunner with the
        // shared event bus.
        new Thread(new BackgroundRunner(eventBus), labels[34]).start();

        // The first-run notice is checked only when ExternalRunner is not enabled.
        if (!ExternalRunner.isEnabled()) {
            checkFirstRun();
        }
    }

    private void initErrorHandling() {
        exceptionHandler = new ErrorReporter2(this, dataSource, eventBus);
        // The default handler covers threads with no handler of their own, the current thread gets
        // it explicitly, and UncaughtHandlerInstaller is queued to run on the event thread.
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        SwingUtilities.invokeLater(new UncaughtHandlerInstaller(this));
        Thread.currentThread().setUncaughtExceptionHandler(exceptionHandler);
    }

    private void initDocking() {
        dockController = new DockController();
        rootStation = new SplitDockStation();
        DockLayout.setSplitStation(rootStation);
        dockController.add(rootStation);
        // The Eclipse theme is wrapped in NoStackTheme, and a custom title factory is registered
        // under a label key before colors and the station theme are applied.
        EclipseTheme baseTheme = new EclipseTheme();
        NoStackTheme clean = new NoStackTheme(baseTheme);
        dockController.setTheme(clean);
        dockController.getDockTitleManager().registerTheme(labels[12], new TitleFactory(null));
        DockLayout.applyColors(dockController.getColors());
        rootStation.updateTheme();

        FileTreePanel treeContent = new FileTreePanel(eventBus);
        openDockable = new DefaultDockable(treeContent, Labels.getLabel(labels[19]),
                new ScaledImageIcon(IconLoader.loadIcon(IconId.OPEN), 16, 16));


        ConsolePanel consoleContent = new ConsolePanel(eventBus);
        consoleDockable = new DefaultDockable(consoleContent, Labels.getLabel(labels[3]), IconLoader.loadIcon(IconId.CONSOLE));

        guidePanel = new DocumentationPanel(eventBus);
        guideDockable = new DefaultDockable(guidePanel, Labels.getLabel(labels[22]), IconLoader.loadIcon(IconId.GUIDE));

        JScrollPane scrollPanelWrapper = new JScrollPane(new MainPanel(eventBus));
        pdfViewDockable = new DefaultDockable(scrollPanelWrapper, Labels.getLabel(labels[11]), IconLoader.loadIcon(IconId.PDFICON));

        previewPanel = new TableOwner2(eventBus, dataSource, this);
        previewDockable = new DefaultDockable(previewPanel, Labels.getLabel(labels[1]), IconLoader.loadIcon(IconId.PREVIEW));

        CellTablePanel tabs = new CellTablePanel(eventBus, this);
        compositeDockable = new DefaultDockable(tabs, Labels.getLabel(labels[13]), new ScaledImageIcon(IconLoader.loadIcon(IconId.COMPOSITE), 16, 16));

        reportPanel = new DockPanel(eventBus, this);
        reportDockable = new DefaultDockable(reportPanel, Labels.getLabel(labels[4]), IconLoader.loadIcon(IconId.REPORT));

        pdfPanel = new TabbedResultPanel(eventBus, dataSource);
        pdfDockable = new DefaultDockable(pdfPanel, Labels.getLabel(labels[18]), IconLoader.loadIcon(IconId.PDFICON));

        WorkspacePanel exportPanel = new WorkspacePanel(session, eventBus, dataSource);
        exportDockable = new DefaultDockable(new JScrollPane(exportPanel), Labels.getLabel(labels[15]), new ScaledImageIcon(IconLoader.loadIcon(IconId.EXPORT), 16, 16));
        ocrDockable = new DefaultDockable(new JScrollPane(new SettingsPanel(eventBus)), Labels.getLabel(labels[14]), new ScaledImageIcon(IconLoader.loadIcon(IconId.OCR), 16, 16));
        outlineDockable = new DefaultDockable(new GradientDropPanel(eventBus), Labels.getLabel(labels[9]), IconLoader.loadIcon(IconId.PDFICON));
        // The frontend is created after every dockable exists, with DockIgnoreFilter deciding
        // which entries it ignores and rootStation as both named root and default station.
        dockFrontend = new DockFrontend(dockController, this);
        dockFrontend.setIgnoreForEntry(new DockIgnoreFilter(this));
        dockFrontend.addRoot(labels[5], rootStation);
        dockFrontend.setDefaultStation(rootStation);

        // addView skips any view whose name is empty, so such a view is never registered with the
        // frontend.
        addView(labels[21], guideDockable);
        addView(labels[0], pdfViewDockable);

        addView(labels[17], consoleDockable);
        addView(labels[10], openDockable);
        addView(labels[2], exportDockable);
        addView(labels[8], ocrDockable);
        addView(labels[7], previewDockable);
        addView(labels[6], compositeDockable);
        addView(labels[16], reportDockable);
        addView(labels[20], pdfDockable);

        rootStation.addDockStationListener(new DockStationListener(this));

        // The ten fixed views that may stay on the root station. outlineDockable is not among
        // them, so the loop below removes it if the station holds it.
        Set<Dockable> dockables = new HashSet<Dockable>();
        dockables.add(consoleDockable);

        dockables.add(openDockable);
        dockables.add(exportDockable);
        dockables.add(ocrDockable);
        dockables.add(previewDockable);

        dockables.add(compositeDockable);
        dockables.add(pdfViewDockable);
        dockables.add(reportDockable);
        dockables.add(pdfDockable);
        dockables.add(guideDockable);
        try {
            // invokeAndWait blocks until SaveDockablesTask has run on the event thread.
            SwingUtilities.invokeAndWait(new SaveDockablesTask(this, dockables));
            // Remove every default dockable on the root station that is not one of the known views.
            boolean removed = true;
            // Each removal shifts the station's indices, so the scan restarts after every removal
            // and stops only when a full pass removes nothing. For example, with [pdfView, X, Y],
            // the first pass removes X, the second removes Y and the third changes nothing.
            while (removed) {
                removed = false;
                for (int position = 0; position < rootStation.getDockableCount(); position++) {
                    if (rootStation.getDockable(position) instanceof DefaultDockable
                            && !dockables.contains(rootStation.getDockable(position))) {
                        rootStation.removeDockable(rootStation.getDockable(position));
                        removed = true;
                        break;
                    }
                }
            }
        } catch (InterruptedException | InvocationTargetException ex) {
            // If the wait is interrupted or the task throws, the station is rebuilt from scratch
            // instead.
            rebuildLayout();
        }
        // Panels receive their dockables only after the layout is settled.
        reportPanel.setDockable(reportDockable);
        previewPanel.setDockable(previewDockable);
        treeContent.setDockable(openDockable);

        tabs.setDockable(compositeDockable);
        exportPanel.setDockable(exportDockable);
        // Each tool view gets its own close button; the position argument matches the edge title
        // bar created for that view in initUi.
        addCloseAction(previewDockable, DockPosition.SOUTH);
        addCloseAction(reportDockable, DockPosition.SOUTH);
        addCloseAction(consoleDockable, DockPosition.SOUTH);
        addCloseAction(compositeDockable, DockPosition.SOUTH);
        addCloseAction(openDockable, DockPosition.WEST);

        addCloseAction(pdfDockable, DockPosition.WEST);
        addCloseAction(exportDockable, DockPosition.WEST);
        addCloseAction(ocrDockable, DockPosition.WEST);
        addCloseAction(guideDockable, DockPosition.EAST);
    }

    private void addView(String name, Dockable view) {
        if (!name.isEmpty()) {
            dockFrontend.addDockable(name, view);
        }
    }

    /**
     * Lazily creates a single ZoomOwner, so repeated calls return the same menu bar.
     */
    private ZoomOwner getMainMenuBar() {
        if (menuBar == null) {
            menuBar = new ZoomOwner(this, eventBus);
        }
        return menuBar;
    }

    /**
     * The outline and every per-document view are dragged out of their parents, and documents are
     * also dropped from the frontend. As a result the saved layout holds only the fixed views.
     */
    private void detachDockables() {
        if (outlineDockable.getDockParent() != null) {
            outlineDockable.getDockParent().drag(outlineDockable);
        }

        Iterator<DefaultDockable> iter = dockablesByKey.values().iterator();
        while (iter.hasNext()) {
            DefaultDockable cur = iter.next();
            dockFrontend.remove(cur);
            DockStation parent = cur.getDockParent();
            if (parent != null) {
                parent = cur.getDockParent();
                parent.drag(cur);
            }
        }
        // Any failure while saving deletes the layout file rather than leaving it as written.
        try {
            DockLayout.saveLayout(dockFrontend, this);
        } catch (Exception ex) {
            DockLayout.deleteLayoutFile();
        }
    }

    /**
     * Four handlers on the shared bus, each bound to this frame.
     */
    private void registerListeners() {
        eventBus.addListener(new DockingEventHandler(this, null));
        eventBus.addListener(new GridRefreshListener(this, null));
        eventBus.addListener(new ProjectEventListener(this, null));
        eventBus.addListener(new ErrorMessageListener(this, null));
    }

    /**
     * Skipped in debug mode. Otherwise it reads a boolean flag under prefKey in a user preference
     * node, defaulting to false, and while the flag is false it starts DelayedWindowThread with
     * that node.
     */
    private void checkFirstRun() {
        if (!ExternalRunner.isDebugMode()) {
            Preferences prefs = Preferences.userRoot().node(labels[40]);
            boolean notified = prefs.getBoolean(prefKey, false);
            if (!notified) {
                new DelayedWindowThread(this, labels[39], prefs).start();
            }
        }
    }

    DefaultDockable getExportDockable() {
        return exportDockable;
    }

    /**
     * Every fixed tool view is dragged from its parent and has its parent reference cleared, so
     * the station starts empty and the views are detached.
     */
    void rebuildLayout() {
        rootStation.removeAllDockables();
        if (consoleDockable.getDockParent() != null) {
            consoleDockable.getDockParent().drag(consoleDockable);
            consoleDockable.setDockParent(null);
        }
        if (previewDockable.getDockParent() != null) {
            previewDockable.getDockParent().drag(previewDockable);
            previewDockable.setDockParent(null);
        }
        if (compositeDockable.getDockParent() != null) {
            compositeDockable.getDockParent().drag(compositeDockable);
            compositeDockable.setDockParent(null);
        }
        if (openDockable.getDockParent() != null) {
            openDockable.getDockParent().drag(openDockable);
            openDockable.setDockParent(null);
        }
        if (exportDockable.getDockParent() != null) {
            exportDockable.getDockParent().drag(exportDockable);
            exportDockable.setDockParent(null);
        }
        if (reportDockable.getDockParent() != null) {
            reportDockable.getDockParent().drag(reportDockable);
            reportDockable.setDockParent(null);
        }
        if (pdfDockable.getDockParent() != null) {
            pdfDockable.getDockParent().drag(pdfDockable);
            pdfDockable.setDockParent(null);
        }
        if (guideDockable.getDockParent() != null) {
            guideDockable.getDockParent().drag(guideDockable);
            guideDockable.setDockParent(null);
        }
        if (ocrDockable.getDockParent() != null) {
            ocrDockable.getDockParent().drag(ocrDockable);
            ocrDockable.setDockParent(null);
        }
        SplitDockGrid newLayout = new SplitDockGrid();

        // The PDF view and each open document are all placed in the same cell (0, 0, 1, 1), so the
        // rebuilt tree puts them in one area. The fixed tool views are not re-added here.
        newLayout.addDockable(0, 0, 1, 1, pdfViewDockable);
        Iterator<DefaultDockable> iter = dockablesByKey.values().iterator();
        while (iter.hasNext()) {
            Dockable obs = iter.next();
            newLayout.addDockable(0, 0, 1, 1, obs);
        }
        rootStation.dropTree(newLayout.toTree());
    }

    /**
     * task.isDone() is read right after dispatchAll returns, so the check depends on listeners
     * marking the task during dispatch.
     */
    void verifyLicense() {
        DocumentIterableTask task = new DocumentIterableTask(null, true);
        eventBus.dispatchAll(task);
        // On failure it dispatches an IntegerValue of 0, saves the layout without documents,
        // starts HaltWatchdog and then exits with status 0.
        if (!task.isDone()) {
            IntegerValue exitCode = new IntegerValue(0);
            eventBus.dispatchAll(exitCode);
            detachDockables();
            new HaltWatchdog(this, labels[37]).start();
            System.exit(0);
        }
    }

    /**
     * Only single-character inputs are changed, by an extra XOR with 6; inputs of any other length
     * pass through as their characters.
     */
    private static char[] stringToChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 6;
        }
        return chars;
    }

    /**
     * The array is changed in place: each char is XORed with one of five constants chosen by its
     * index mod 5, so index 7 (7 % 5 = 2) uses 91. The result is interned, so equal entries share
     * one String instance.
     */
    private static String charsToString(char[] chars) {
        for (int i = 0, l = chars.length; i < l; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 106;
                    break;
                case 1:
                    chars[i] ^= 51;
                    break;
                case 2:
                    chars[i] ^= 91;
                    break;
                case 3:
                    chars[i] ^= 54;
                    break;
                default:
                    chars[i] ^= 6;
            }
        }
        return new String(chars).intern();
    }

    /**
     * Filled only by the static initializer and never reassigned.
     */
    private static final String[] labels;
}
