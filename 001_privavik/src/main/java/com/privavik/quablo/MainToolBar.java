/*
 * Tool bar panel that builds two JToolBars of buttons once in the constructor and turns button
 * clicks into requests posted to every listener of the Controller2. Most requests act on
 * document2, the current report view, and on its page index in pageIndexes; methods that need a
 * document either return quietly or throw when document2 is null. Buttons start disabled until
 * setButtonsEnabled switches them together, and the static activeFlag changes how saveTemplate and
 * openDialog behave. updateSize recomputes the panel height when the FlowLayout wraps the second
 * bar onto a new row.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public final class MainToolBar extends JPanel implements ToolbarLabels
{
	private static final long serialVersionUID = 2352282854722650101L;

	/**
	 * Both labels are resolved once when the class loads, so they stay fixed for the life of the
	 * class.
	 */
	private static final String applyLabel;
	private static final String openLabel;
	
	static
	{
		applyLabel = Labels.getLabel(decode(decode("")));
		openLabel = Labels.getLabel(decode(decode("")));
	}

    /**
     * Created during field initialization, before the constructor body assigns controller, and
     * registered first among the three listeners.
     */
    private final transient ViewEventListener reopenAction = new ButtonStateListener(this, null);
    final Controller2 controller;
    private final transient EventDispatcher actionListener;
    
    JButton applyButton;
    JButton compositeButton;
    JButton recognizeButton;
    JButton ocrButton;
    JButton exportButton;
    JButton cleanButton;
    JButton saveButton;
    Sizable pageList;
    /** Key is the document, value a page index. */
    final Map<ReportView, Integer> pageIndexes = new HashMap<>();
    ReportView document2;
    Switchable document;
    EditorView user;
    private JButton openButton;
    private JToolBar fileToolBar;
    private JToolBar pageToolBar;
    final Controller settings;
    /**
     * Public and static, so one value is shared by every tool bar; when it is nonzero,
     * saveTemplate always appends the suffix and openDialog's DOCUMENT path posts only at the end
     * of the method.
     */
    public static int activeFlag;
    /**
     * Decoded at class load like the labels above; indices 0 and 1 feed the no-document error, 2
     * to 8 and 11 to 12 are button and tool bar label keys, 9 is the save suffix and 6 and 10 are
     * tool bar names.
     */
    private static final String[] strings = {decode(decode("")),
            decode(decode("")),
            decode(decode("")),
            decode(decode("")),
            decode(decode("")),
            decode(decode("")), decode(decode("")),
            decode(decode("")), decode(decode("")), decode(decode("")),
            decode(decode("")), decode(decode("")),
            decode(decode(""))};
    
    /**
     * Constructs a new instance of {@link MainToolBar}.
     */
    public MainToolBar(final Controller2 invoker, final Controller requester)
    {
        // layoutComponents must run here because display, updateSize and setButtonsEnabled
        // dereference the buttons and bars it creates.
        this.controller = invoker;
        this.settings = requester;
        controller.addListener(reopenAction);
        actionListener = new TaskStateListener(this.document, this);
        controller.addListener(actionListener);
        controller.addListener(new SessionEventHandler2(this, null));
        layoutComponents();
    }
	
	/**
	 * Retitles the composite button; it depends on layoutComponents having created that button.
	 */
	@Override
	public void display(final String txt)
	{
		compositeButton.setText(txt);
	}

    /**
     * Posts a REOPEN_CORPUS request with no payload to every controller listener.
     */
    final void reopenCorpus()
    {
        final DocumentRequest req = new DocumentRequest(CommandType.REOPEN_CORPUS, null);
        this.controller.postAll(req);
    }
	
	/**
	 * Does nothing without a current document; otherwise the document is marked pending before the
	 * request holding only its file is posted, so it is already flagged when listeners receive the
	 * request.
	 */
	final void cleanPages()
	{
        if (this.document2 != null)
        {
            final DocumentRequest cmd = new DocumentRequest(Collections.singletonList(new File(this.document2.getPath())));
			this.document2.markPending();
            this.controller.postAll(cmd);
        }
	}
	
    /**
     * The dialog is seeded with the current page index and the page count; after setVisible
     * returns, holder carries the chosen pages and temp a string. A null or empty page selection
     * posts nothing.
     */
    final void compose()
    {
        if (this.document2 == null)
        {
            return;
        }
        final Holder<Collection<Integer>> holder = new Holder<Collection<Integer>>();
        final Holder<String> temp = new Holder<String>();
        // pageIndexes must hold an entry for document2, otherwise intValue throws a
        // NullPointerException.
        final CorpusDialog panel = new CorpusDialog(holder, this.pageIndexes
                .get(this.document2).intValue(), this.document2.getPageCount(),
                this.settings, temp);
        panel.buildContent();
        panel.setVisible(true);
        if (holder.getValue() == null
                || holder.getValue().isEmpty())
            return;
        final DocumentRequest req = new DocumentRequest(new File(
            this.document2.getPath()), holder.getValue(), temp.getValue());
        this.controller.postAll(req);
    }
	
    /**
     * Built only once because of the null guard; clicks on the apply button go to a
     * MenuButtonActionListener that knows both this bar and the CorpusMenuButton placed beside it.
     */
    private void addApplyButton(final JToolBar toolBar)
    {
        if (this.applyButton == null)
        {
            this.applyButton = new JButton(applyLabel, IconLoader
                .loadIcon(IconId.APPLY_TEMPLATE));
            this.applyButton.setToolTipText(applyLabel);
            this.applyButton.setEnabled(false);
            this.applyButton.setFocusable(false);
            final CorpusMenuButton button = new CorpusMenuButton(this.applyButton,
                32, this.controller, this);
            this.applyButton.addActionListener(new MenuButtonActionListener(this, button));
            toolBar.add(this.applyButton);
            toolBar.add(button);
        }
    }

	/**
	 * Same once-only pattern: clicks go to SelectionAction2, and a ButtonPopupMenu sits next to
	 * the button.
	 */
	private void addCleanButton(final JToolBar toolBar)
	{
        if (this.cleanButton == null)
        {
            this.cleanButton = new JButton(Labels.getLabel(strings[4]),
                IconLoader.loadIcon(IconId.CLEAN));
            final SelectionAction2 listener = new SelectionAction2(this);
            this.cleanButton.addActionListener(listener);
            this.cleanButton.setToolTipText(Labels.getLabel(strings[5]));
            this.cleanButton.setEnabled(false);
            this.cleanButton.setFocusable(false);
            final ButtonPopupMenu button = new ButtonPopupMenu(this.cleanButton,
                32, this.controller, this);
            toolBar.add(this.cleanButton);
            toolBar.add(button);
        }
	}

    /**
     * Unlike the other add methods it has no null guard, so each call replaces compositeButton;
     * the starting text is documentAreaTitle inherited from ToolbarLabels, and display replaces it
     * later.
     */
    private void addCompositeButton(final JToolBar toolBar)
    {
        this.compositeButton = new JButton(documentAreaTitle, IconLoader
            .loadIcon(IconId.COMPOSITE));
        this.compositeButton.setEnabled(false);
        this.compositeButton.setFocusable(false);
        this.compositeButton.addActionListener(new RefreshListener8(this));
        toolBar.add(this.compositeButton);
    }

    /**
     * One SelectionListener3 instance serves both the main button and the RecognitionPopupButton,
     * so both routes share its state.
     */
    private void addRecognizeButton(final JToolBar toolBar)
    {
        if (this.recognizeButton == null)
        {
            this.recognizeButton = new JButton(Labels
                .getLabel(strings[8]), IconLoader
                .loadIcon(IconId.RECOGNIZE));
            this.recognizeButton.setToolTipText(Labels
                .getLabel(strings[7]));
            final SelectionListener3 listener = new SelectionListener3(this);
            this.recognizeButton.addActionListener(listener);
            this.recognizeButton.setEnabled(false);
            this.recognizeButton.setFocusable(false);
            final RecognitionPopupButton button = new RecognitionPopupButton(
                this.recognizeButton, 32, listener,
                this.controller, this);
            toolBar.add(this.recognizeButton);
            toolBar.add(button);
        }
    }
	
    /**
     * Once-only; clicks go to an ActionDispatcher that holds this bar.
     */
    private void addSaveButton(final JToolBar toolBar)
    {
        if (this.saveButton == null)
        {
            this.saveButton = new JButton(Labels
                .getLabel(strings[3]), IconLoader
                .loadIcon(IconId.SAVE_TEMPLATE));
            this.saveButton.addActionListener(new ActionDispatcher(this));
            this.saveButton.setToolTipText(Labels
                .getLabel(strings[2]));
            this.saveButton.setEnabled(false);
            this.saveButton.setFocusable(false);
            toolBar.add(this.saveButton);
        }
    }

    /**
     * A null result means the chooser was cancelled, and nothing is posted.
     */
    final void saveTemplate()
    {
        final File temp = 
            FileChooserHelper.chooseSaveFile(FormatType.XML, false, null);
        if (temp != null)
        {
            ShowMessageRunnable listener = new ShowMessageRunnable(this);
            final FileRunnableTask action;
            File file = temp;
            // The suffix is appended when the name lacks it, and always when activeFlag is
            // nonzero. Example: with activeFlag 0, a name that already ends with the suffix is
            // kept unchanged; with activeFlag 1 it receives the suffix a second time.
            if (!file.getName().endsWith(strings[9]) 
            	|| MainToolBar.activeFlag != 0)
            	file = new File(temp.getAbsolutePath() + strings[9]);
            action = new FileRunnableTask(this.document2, file, listener);
            this.controller.postAll(action);
        }
    }

    /**
     * Cached after the first call; the order of the adds fixes the left-to-right order: open, OCR
     * and its popup, recognize, composite, clean, then export and its popup.
     */
    private JToolBar buildFileToolBar()
    {
        if (this.fileToolBar == null)
        {
            this.fileToolBar = new JToolBar();
            this.fileToolBar.setName(strings[10]);
            this.openButton = new JButton(openLabel, 
                IconLoader.loadIcon(IconId.OPEN));
            this.openButton.setFocusable(false);
            this.openButton.setToolTipText(openLabel);
            final OpenFilesListener listener = new OpenFilesListener(this.controller);
            this.openButton.addActionListener(listener);
            this.ocrButton = new JButton(Labels
                .getLabel(strings[12]), IconLoader
                .loadIcon(IconId.OCR));
            // OCR stays disabled from the start when ExternalRunner reports it unavailable;
            // setButtonsEnabled keeps that rule later.
            if (!ExternalRunner.isEnabled())
            	this.ocrButton.setEnabled(false);
            this.ocrButton.setFocusable(false);
            this.ocrButton.setToolTipText(Labels
            	.getLabel(strings[12]));
            this.ocrButton.addActionListener(new ResetListener(this));
            final PopupButton accessoryButton = new PopupButton(this, this.ocrButton, 32);
			this.fileToolBar.add(openButton);
			this.fileToolBar.add(ocrButton);
			this.fileToolBar.add(accessoryButton);
			this.addRecognizeButton(this.fileToolBar);
            this.addCompositeButton(this.fileToolBar);
			this.addCleanButton(this.fileToolBar);
            this.exportButton = new JButton(Labels
                .getLabel(strings[11]), IconLoader
                .loadIcon(IconId.EXPORT));
            this.exportButton.setFocusable(false);
            this.exportButton.addActionListener(new NewDocumentListener(this));
            final ExportPopupButton popupButton = new ExportPopupButton(
                this.exportButton, 32, this.controller, this);
            this.fileToolBar.add(this.exportButton);
            this.fileToolBar.add(popupButton);
        }
        
        return this.fileToolBar;
    }
    
	/**
	 * Not cached: each call creates a new bar, but the save and apply add methods skip buttons
	 * that already exist, so only the first bar built receives them.
	 */
	private JComponent buildPageToolBar()
	{
        this.pageToolBar = new JToolBar();
        this.pageToolBar.setFloatable(true);
        this.pageToolBar.setName(strings[6]);
        this.addSaveButton(this.pageToolBar);
        this.addApplyButton(this.pageToolBar);
        return this.pageToolBar;
	}

	private void layoutComponents()
    {
        setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
        add(buildFileToolBar());
        add(buildPageToolBar());
        addComponentListener(new ComponentResizeListener(this));
    }

    /**
     * The panel height must cover whichever bar sits lower, because FlowLayout may wrap the page
     * bar onto a second row.
     */
    final void updateSize()
    {
        int maxY = this.fileToolBar.getY();
        int height = this.fileToolBar.getHeight();
        // Example: file bar at y 0 with height 30 and page bar wrapped to y 30 with height 28
        // gives 30 + 28 + 4 = 62; without wrapping both share y 0 and the file bar's height is
        // used.
        if (this.pageToolBar.getY() > maxY)
        {
            maxY = this.pageToolBar.getY();
            height = this.pageToolBar.getHeight();
        }
        // The width is fixed at 10; only the height follows the bars.
        final Dimension dim = new Dimension(10, maxY + height + 4);
        setPreferredSize(dim);
        setMinimumSize(dim);
        if (getParent() instanceof JComponent)
            ((JComponent) getParent()).updateUI();
    }

    /**
     * Without a document it throws instead of returning, so callers see a message built from the
     * two labels.
     */
    void openDialog(final CorpusKind type)
    {
        if (this.document2 == null)
        {
            throw new ApplicationException(Labels.getLabel(strings[1]),
                Labels.getLabel(strings[0]));
        }
        final ReportTask handback = new ReportTask(this);
        final CallbackEvent selection = new CallbackEvent(this.document2,
            type, handback);
        // DOCUMENT asks for a page range; a cancelled dialog leaves the holder null and nothing is
        // posted.
        if (type == CorpusKind.DOCUMENT)
        {
            final Holder<SelectionRequest> holder = 
                new Holder<SelectionRequest>();
            final PageRangeDialog dialog = new PageRangeDialog(this.document2, holder);
            dialog.setVisible(true);
            if (holder.getValue() == null)
            {
                return;
            }
            selection.setListener(holder.getValue());
            // With activeFlag nonzero this branch falls through; the CORPUS_ALL_PAGES check fails
            // for DOCUMENT, so the selection is still posted exactly once at the end.
            if (MainToolBar.activeFlag == 0)
            {
				this.controller.postAll(selection);
				return;
            }
        }
        // CORPUS_ALL_PAGES asks for its range through a RangePanel; any other kind is posted
        // without a range.
        if (type == CorpusKind.CORPUS_ALL_PAGES)
        {
            final Holder<SelectionRequest> holder = 
                new Holder<SelectionRequest>();
            final RangePanel panel = new RangePanel(this.document2, holder);
            panel.setVisible(true);
            if (holder.getValue() == null)
            {
                return;
            }
            selection.setListener(holder.getValue());
        }
        this.controller.postAll(selection);
    }

    /** Maybe <code>null</code>. */
    ReportView getDocument()
    {
        return this.document2;
    }

    EditorView getUser()
    {
        return this.user;
    }
    
    /**
     * Throws NullPointerException when document2 has no entry in pageIndexes.
     */
    int getPageIndex()
    {
        return this.pageIndexes.get(this.document2).intValue();
    }

    Sizable getPageList()
    {
        return this.pageList;
    }
    
    /**
     * The open button is excluded and has its own setter, so it stays usable while the document
     * buttons are disabled.
     */
    void setButtonsEnabled(final boolean enabled)
    {
        this.recognizeButton.setEnabled(enabled);
        this.exportButton.setEnabled(enabled);
        this.cleanButton.setEnabled(enabled);
        this.compositeButton.setEnabled(enabled);
        this.applyButton.setEnabled(enabled);
        this.saveButton.setEnabled(enabled);
        // OCR is enabled only when both the argument and ExternalRunner allow it.
        this.ocrButton.setEnabled(enabled && ExternalRunner.isEnabled());
    }

    void setOpenEnabled(final boolean enabled)
    {
        this.openButton.setEnabled(enabled);
    }
    
    /************** encoding/decoding **************/
    private static char[] decode(final String s)
    {
        final char[] c = s.toCharArray();
        if (c.length == 1)
            c[0] ^= '^';
        return c;
    }

    /**
     * Same five-position repeating XOR as the other classes, with this class's own key; the result
     * is interned.
     */
    private static String decode(final char[] c)
    {
        final int len = c.length;
        for (int i = 0; i < len; i++)
        {
            int k;
            switch (i%5)
            {
                case 0:  k = 'x'; break;
                case 1:  k = '"'; break;
                case 2:  k = '\u001f'; break;
                case 3:  k = '!'; break;
                default: k = '^';
            }
            c[i] ^= k;
        }
        return new String(c).intern();
    }
}
