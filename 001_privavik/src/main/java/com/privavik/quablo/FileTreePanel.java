/*
 * Builds a dockable Swing panel with a toolbar (add, remove, close, sort), a status label and a
 * filtered file tree with a search panel, and ties it to a Controller2. The constructor registers
 * two listeners on the controller, creates the mouse handler, lays out the components, then posts
 * a TextValue holding the default file name. Listener classes call back into addFiles,
 * removeFiles, closeFiles, sortTree and applySelection, which turn document lists into events
 * posted to the controller. Tree refreshes are queued on the Swing event thread through
 * refreshLater and updateTree.
 */
package com.privavik.quablo;

import bibliothek.gui.dock.DefaultDockable;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.dnd.DropTarget;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * Displays a panel with a JTree displaying the contents of a corpus of loaded files.
 *
 */
public final class FileTreePanel extends JPanel {

	private static final long serialVersionUID = 4272088453570282674L;
    JButton addButton;
    private final transient EventDispatcher transferListener;
    JButton closeButton;
    private final transient ViewEventListener selectionListener;
	/**
	 * Direction used by the next sortTree call; it starts true and flips after each sort.
	 */
	boolean sortAscending;
    DefaultDockable dockable;

    private final transient MouseListener mouseListener;
    final Controller2 taskRunner;
    private TreeNodeSearchFilter treeFilter;
    JButton removeButton;
    final Map<String, Integer> badgeCounts;
    private JScrollPane scrollPane;
    JButton sortButton;
    JLabel statusLabel;
    JTree tree;
    private BookTreeCellRenderer cellRenderer;
    BookTreeNode rootNode;
    /**
     * volatile so that a write on one thread is visible to reads on another, such as the Swing
     * event thread.
     */
    volatile boolean ready;
    /**
     * Changed only when NamedValue2.counter is non-zero, and then set from the value read at the
     * start of construction.
     */
    public static int constructedCount;
    /**
     * Ten label keys resolved once at class load and looked up by index for tooltips and node
     * labels.
     */
    private static final String[] strings = { xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")) };

    /**
     * Creates a new file tree panel.
     *
     * @param taskRunner the action controller for handling file-related actions
     */
    public FileTreePanel(Controller2 taskRunner) {
        super();

        // Both listeners receive this panel before construction finishes and are registered on the
        // controller a few lines below.
        this.transferListener = new ToolbarStateListener(this);
        this.selectionListener = new TreeUpdateListener(this);
        this.sortAscending = true;
        this.ready = true;
        this.taskRunner = taskRunner;
        badgeCounts = new HashMap<String, Integer>();

        final int count = constructedCount;

        taskRunner.addListener(selectionListener);
        taskRunner.addListener(transferListener);
        // Must exist before layoutComponents, because createTreePanel attaches it to the tree.
        mouseListener = new TreeMouseHandler(this, taskRunner);

        layoutComponents();
        // Posted after layoutComponents, so the tree and buttons already exist when this event is
        // sent.
        taskRunner.postAll(new TextValue(ProjectStore.defaultFileName));

        if(NamedValue2.counter != 0) {
            constructedCount = count + 1;
        }
    }

    /**
     * Sets the dockable.
     *
     * @param dockable the dockable
     */
    public void setDockable(DefaultDockable dockable) {
        this.dockable = dockable;
    }

    /**
     * Initialises the "Add files" button.
     */
    private void initAddButton() {
        addButton = new JButton(IconLoader.loadIcon(IconId.ADD_FILES));
        addButton.setToolTipText(Labels.getLabel(strings[7]));
        // The add, remove and close buttons start disabled; the sort button is left enabled.
        addButton.setEnabled(false);
        addButton.addActionListener(new OpenFilesListener(taskRunner));
    }

    /**
     * Initialises the close corpus button.
     */
    private void initCloseButton() {
        closeButton = new JButton();
        closeButton.setIcon(IconLoader.loadIcon(IconId.CLOSE_CORPUS));
        closeButton.setToolTipText(Labels.getLabel(strings[9]));
        closeButton.setEnabled(false);
        closeButton.addActionListener(new ClearSelectionListener(this));
    }

    /**
     * Initialises the remove files button.
     */
    private void initRemoveButton() {
        removeButton = new JButton();
        removeButton.setIcon(IconLoader.loadIcon(IconId.REMOVE_FILES));
        removeButton.setToolTipText(Labels.getLabel(strings[8]));
        removeButton.setEnabled(false);
        removeButton.addActionListener(new SelectionListener2(this));
    }

    /**
     * Initialises the sort toggle button.
     */
    private void initSortButton() {
        // Starts with the descending icon while sortAscending is still true.
        sortButton = new JButton(IconLoader.loadIcon(IconId.SORT_DESCENDING));
        sortButton.setToolTipText(Labels.getLabel(strings[0]));
        sortButton.addActionListener(new SortToggleListener(this));
    }

    private JLabel getStatusLabel() {
        // Created lazily and reused on later calls, so the border is set only once.
        if (statusLabel == null) {
            statusLabel = new JLabel();
            statusLabel.setBorder(BorderFactory.createEtchedBorder());
        }
        return statusLabel;
    }

    /**
     * Returns the toolbar with the action buttons.
     *
     * @return a new toolbar
     */
    private JToolBar createToolBar() {
        JToolBar toolbar = new JToolBar();

        toolbar.setFloatable(false);
        toolbar.setBorder(BorderFactory.createEtchedBorder());

        // add files button
        initAddButton();
        toolbar.add(addButton);

        // remove files button
        initRemoveButton();
        toolbar.add(removeButton);

        // close corpus button
        initCloseButton();
        toolbar.add(closeButton);

        // separator
        toolbar.addSeparator();

        // sort button
        initSortButton();
        toolbar.add(sortButton);

        return toolbar;
    }

    /**
     * Returns the panel with the root tree panel and the tree search panel.
     *
     * @return a new panel
     */
    private JPanel createTreePanel() {
        // The tree, model and scroll pane are built only on the first call; later calls reuse them
        // but wrap them in a new container and TreeSearchPanel.
        if (scrollPane == null) {
            rootNode = new BookTreeNode(ProjectStore.defaultFileName);

            // setup a TreeModel that filters the TreeNodes
            treeFilter = new TreeNodeSearchFilter();
            FilteredTreeModel model = new FilteredTreeModel(rootNode, treeFilter);

            tree = new OutlineTree(this, model);
            // Setting any tooltip text, even an empty one, registers the tree with Swing's
            // ToolTipManager so that per-cell tooltips can appear.
            tree.setToolTipText("");
            tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
            tree.addMouseListener(mouseListener);
            // cellRenderer is assigned by initCellRenderer, which layoutComponents calls before
            // this method; with the order reversed, null would be passed here.
            tree.setCellRenderer(cellRenderer);
            tree.addKeyListener(new TreeKeyAdapter(this));

            // setup file drop handler for drag and drop support
            FileDropHandler dropHandler = new FileDropHandler(taskRunner);
            // Files dropped on the tree are handed to FileDropHandler, which was given the
            // controller.
            DropTarget dropTarget = new DropTarget(tree, dropHandler);
            tree.setDropTarget(dropTarget);

            // setup root panel
            scrollPane = new JScrollPane(tree);
            scrollPane.setAutoscrolls(true);
        }

        JPanel container = new JPanel(new BorderLayout());
        container.add(scrollPane);
        container.add(new TreeSearchPanel(treeFilter, tree, cellRenderer));
        return container;
    }

    private void layoutComponents() {
        setLayout(new BorderLayout());

        // setup toolbar
        JToolBar toolbar = createToolBar();
        add(toolbar);

        // Must run before createTreePanel, which hands cellRenderer to the tree and the search
        // panel.
        initCellRenderer();

        JLabel label = getStatusLabel();
        add(label);

        JPanel panel = createTreePanel();
        add(panel);
    }

    private void initCellRenderer() {
        // initialise cell renderer
        cellRenderer = new BookTreeCellRenderer();
    }

    private void addBadge(FileTreeNode node, int pageCount) {
        // A positive count gets the OK badge and a label formatted with the count, for example 12.
        if (pageCount > 0) {
            node.addBadge(IconLoader.loadIcon(IconId.BADGE_OK));
            node.setLabel(MessageFormat.format(Labels.getLabel(strings[3]), pageCount));
            return;
        }

        // Zero pages gets the warning badge and a fixed label.
        if (pageCount == 0) {
            node.addBadge(IconLoader.loadIcon(IconId.BADGE_WARNING));
            node.setLabel(Labels.getLabel(strings[2]));
            return;
        }

        // Any negative count gets the error badge.
        node.addBadge(IconLoader.loadIcon(IconId.BADGE_ERROR));
        node.setLabel(Labels.getLabel(strings[1]));
    }

    void addBadgeIfPresent(FileTreeNode node, Integer pageCount) {
        // A null count leaves the node without any badge or label change.
        if (pageCount != null) {
            addBadge(node, pageCount);
        }
    }

    void refreshLater(Iterable<ReportView> documents, boolean useFilename) {
        // invokeLater runs tasks in the order they are submitted, so the TreeRefresher runs before
        // the UiRefreshTask queued by updateTree.
        SwingUtilities.invokeLater(new TreeRefresher(this, documents, useFilename));
        updateTree();
    }

    final void updateTree() {
        SwingUtilities.invokeLater(new UiRefreshTask(this));
    }

    protected void addFiles(List<ReportView> documents) {
        ReportView[] toAdd = documents.toArray(new ReportView[documents.size()]);
        taskRunner.postAll(new ReportViewArrayEvent(toAdd));
    }

    protected void removeFiles(List<ReportView> documents) {
        List<ReportView> toRemove = new ArrayList<ReportView>();

        // Only documents that report isMarked are collected for removal.
        for (ReportView document : documents) {
            if (document.isMarked()) {
                toRemove.add(document);
            }
        }

        // With nothing marked, the whole list is posted as an ArrayValue and an ItemArrayHolder,
        // and no removal task is dispatched.
        if (toRemove.isEmpty()) {
            ReportView[] toSort = documents.toArray(new ReportView[documents.size()]);
            taskRunner.postAll(new ArrayValue(toSort), new ItemArrayHolder(toSort));
            return;
        }

        DocumentIterableTask task = new DocumentIterableTask(toRemove, true);
        taskRunner.dispatchAll(task);

        // After dispatchAll returns, a finished task ends the method; otherwise the whole list is
        // posted the same way as when nothing is marked.
        if (task.isDone()) {
            return;
        }

        ReportView[] toSort = documents.toArray(new ReportView[documents.size()]);
        taskRunner.postAll(new ArrayValue(toSort), new ItemArrayHolder(toSort));
    }

    protected void closeFiles(List<ReportView> documents) {
        for (ReportView document : documents) {
            // Only documents whose status is EXIST get a SettingsDocumentValue; all others are
            // skipped.
            if (document.getStatus() != FileStatus.EXIST) {
                continue;
            }

            taskRunner.postAll(new SettingsDocumentValue(document));
        }
    }

    protected void sortTree() {
        // The comparator follows the current direction, which is flipped at the end of the method.
        Comparator<FileTreeNode> comparator = sortAscending ?
            new FileTreeNodeComparator(this) :
            new DescendingNodeComparator(this);
        TreeSet<FileTreeNode> nodes = new TreeSet<FileTreeNode>(comparator);

        // total is fixed before the loop, and each pass takes and removes child 0, so all children
        // are drained front to back into the sorted set.
        for (int i = 0, total = rootNode.getChildCount(); i < total; ++i) {
            nodes.add((FileTreeNode) rootNode.getChildAt(0));
            rootNode.remove(0);
        }

        for (Iterator<FileTreeNode> iter = nodes.iterator(); iter.hasNext(); ) {
            rootNode.add(iter.next());
        }

        // Children were changed on the node directly rather than through the model, and updateUI
        // redraws the tree.
        tree.updateUI();
        sortAscending = !sortAscending;
    }

    protected void applySelection(List<ReportView> selectedDocuments) {
        ReportView[] selection = selectedDocuments.toArray(new ReportView[selectedDocuments.size()]);
        // Posts the selection as an ItemsRequest with SELECTED scope and the default ValueRule.
        taskRunner.postAll(new ItemsRequest(SelectionScope.SELECTED, ValueRule.getDefault(), selection));
    }

    JTree getTree() {
        return tree;
    }

    DefaultMutableTreeNode getRootNode() {
        return rootNode;
    }

    boolean isReady() {
        return ready;
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        // Only a one-character input is XORed here first.
        if (chars.length == 1)
            chars[0] ^= 0x15;
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            char key;
            // The key cycles over five values by index modulo 5.
            switch (i % 5) {
                case 0: key = 0x37; break;
                case 1: key = 0x27; break;
                case 2: key = 0x7A; break;
                case 3: key = 0x41; break;
                default: key = 0x15; break;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
