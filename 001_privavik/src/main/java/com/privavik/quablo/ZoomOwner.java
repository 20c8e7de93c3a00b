/*
 * Builds the application menu bar with File, Edit, View and Help menus. Each item gets a label
 * looked up through Labels and an action listener object that is given this bar or the controller.
 * The constructor registers two listeners on the controller and then builds every menu, so the
 * menu fields are set once construction ends. openUrlDialog keeps prompting for an address until
 * the user cancels or a test connection succeeds, and then dispatches a UrlSource to the
 * controller. exportDocument asks for a save file, ensures it has the required suffix, creates it,
 * dispatches a FileEvent and records the file as recent. Several fields are package-visible, such
 * as openDocs, pageNumbers, filePath and the undo, zoom and page items, so other classes in the
 * package can reach them.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

public class ZoomOwner extends JMenuBar {
	private static final long serialVersionUID = 2407159388443575559L;
@SuppressWarnings({ "FieldCanBeLocal", "UnusedDeclaration" })
  private JMenuItem aboutItem;
  private JMenuItem closeItem;
  /**
   * The listener is built once, passing this bar and null, and is registered in the constructor.
   * It is transient, so it is left out when the bar is serialized.
   */
  private final transient ViewEventListener listener = new SelectionCleanup(this, null);
@SuppressWarnings({ "CanBeFinal", "FieldCanBeLocal", "UnusedDeclaration" })
  ReportView activeDoc;
  private JMenu editMenu;
  final Controller2 controller;
  String filePath;
  private JMenuItem exitItem;
  private JMenuItem exportItem;
  private JMenu fileMenu;
  private JMenu helpMenu;
@SuppressWarnings({ "FieldName", "FieldCanBeLocal", "UnusedDeclaration" })
  private JMenuItem layoutItem;
  private JMenuItem manualItem;
  private JMenuItem docsItem;
  /**
   * This class only creates this set, and the pageNumbers map below, with package visibility. It
   * does not read or fill them itself.
   */
  final Set<ReportView> openDocs = new HashSet<ReportView>();
  private JMenuItem openItem;
  private JMenuItem openUrlItem;
  final MainController view;
  private JMenuItem preferencesItem;
  private JMenu recentMenu;
   @SuppressWarnings({"FieldCanBeLocal"})
  private RecentFilesMenu recentList;
@SuppressWarnings({ "FieldCanBeLocal", "UnusedDeclaration" })
  JMenuItem redoItem;
  JMenuItem pageSetupItem;
  JMenuItem printItem;
  private JMenuItem saveItem;
  final Map<ReportView,Integer> pageNumbers = new HashMap<ReportView, Integer>();
@SuppressWarnings({ "FieldCanBeLocal", "UnusedDeclaration" })
  JCheckBoxMenuItem toolbarItem;
  JCheckBoxMenuItem statusBarItem;
@SuppressWarnings({ "FieldCanBeLocal", "UnusedDeclaration" })
  JCheckBoxMenuItem enabledItem;
  JMenuItem undoItem;
  private JMenuItem guideItem;
  private JMenu viewMenu;
@SuppressWarnings({ "FieldCanBeLocal", "UnusedDeclaration" })
  JMenuItem zoomFitItem;
  JMenuItem zoomWidthItem;
  JMenuItem zoomInItem;
  JMenuItem zoomOutItem;
  JMenuItem zoomResetItem;
  /**
   * Every label, keystroke and suffix in this class is looked up here by index, so entries must
   * keep their positions. Some indexes are shared; for example, strings[3] is both the URL dialog
   * title and the Open URL item label.
   */
  private static final String[] strings = { decode(toChars("")), decode(toChars("")), decode(toChars("")), 
decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), 
decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), 
decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), 
decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), 
decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), 
decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), 
decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), 
decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), 
decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), 
decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), 
decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")) };


  /**
   * Both controller listeners are added before createMenus runs. The menu fields stay null until
   * createMenus fills them, and setEnabled depends on that.
   */
  public ZoomOwner(MainController view, Controller2 controller) {
    this.view = view;
    this.controller = controller;
    this.controller.addListener(listener);
    this.controller.addListener(new UndoRedoHandler(this, null));
    // Create the menu bar.
    createMenus();
  }

  /**
   * Clears menu selection.
   */
  public void clearMenuSelection() {
    ((AccessibleJMenuBar) getAccessibleContext()).clearAccessibleSelection();
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Each of the four top-level menus is switched as well, so a disabled bar cannot open any of
    // them.
    super.setEnabled(enabled);
    fileMenu.setEnabled(enabled);
    editMenu.setEnabled(enabled);
    viewMenu.setEnabled(enabled);
    helpMenu.setEnabled(enabled);
  }

  /**
   * Opens a URL dialog
   */
  @SuppressWarnings({"UseOfObsoleteCollectionType"})
final void openUrlDialog() {
    // The loop runs until a URL is reached or the dialog returns no path. ok is set only on
    // cancel, and url stays non-null only after a successful test connection.
    boolean ok = false;
    URL url = null;
    String lastUrl = null;
    while (url == null && !ok) {
      try {
        boolean exceptionThrown = false;
        @SuppressWarnings({"ConstantConditions"})
        String message = (!exceptionThrown || lastUrl == null) ?
            Labels.getLabel(strings[0]) : new StringBuilder("").append(lastUrl).append(strings[5]).append(Labels.getLabel(strings[4])).toString();
        // Show dialog and read URL
		Holder<Boolean> continueDownloadHolder = new Holder<Boolean>();
        Holder<String> pathHolder = new Holder<String>();
        TitledModalDialog modalDialog =
            new PathChooserDialog(Labels.getLabel(strings[3]), null, pathHolder,
            continueDownloadHolder,
            message);
        modalDialog.buildContent();
        // setVisible on the modal dialog blocks until the dialog closes, so the holders are read
        // after the user has answered.
        modalDialog.setVisible(true);
        // A null path means the dialog was dismissed. Setting ok ends the loop without
        // dispatching.
        lastUrl = pathHolder.getValue();
		// Stop on null
        if (lastUrl == null) {
          ok = true;
          continue;
        }
        // Complete the address with a prefix when needed
        if (!lastUrl.contains(strings[2])) {
          // If the text lacks the marker in strings[2], the prefix in strings[1] is put in front
          // before parsing.
          lastUrl = new StringBuilder(strings[1]).append(lastUrl).toString();
        }
        // A malformed address throws MalformedURLException. The catch at the end ignores it and
        // the loop shows the dialog again.
        url = new URL(lastUrl);
        // A test connect
        try {
          // The test opens the stream and closes it at once. Any failure clears url, so the user
          // is prompted again, and this repeats until the user cancels or an address works.
          url.openConnection().getInputStream().close();
        } catch (Exception e) {
          exceptionThrown = true;
url = null;
        }
        if (!exceptionThrown) {
        // Raise the event
          UrlSource urlSource = new UrlSource(continueDownloadHolder.getValue(), url);
          controller.dispatchAll(urlSource);
        }
      } catch (MalformedURLException ignored) {
      }
}
  }

  /**
   * Creates the menu bar.
   */
private void createMenus() {
    // Every menu and item gets its label from Labels by an index into strings. Accelerators are
    // parsed from strings entries through KeyStroke.getKeyStroke.
    fileMenu = new JMenu(Labels.getLabel(strings[18]));
    fileMenu.setMnemonic(KeyEvent.VK_F);

    editMenu = new JMenu(Labels.getLabel(strings[12]));
    editMenu.setMnemonic(KeyEvent.VK_E);

    viewMenu = new JMenu(Labels.getLabel(strings[17]));
    viewMenu.setMnemonic(KeyEvent.VK_V);
    // The View menu carries a change listener that receives this bar.
    viewMenu.addChangeListener(new CheckBoxSyncListener(this));

    helpMenu = new JMenu(Labels.getLabel(strings[42]));
    helpMenu.setMnemonic(KeyEvent.VK_H);

    openItem = new JMenuItem(Labels.getLabel(strings[16]), new ScaledImageIcon(IconLoader.loadIcon(IconId.OPEN), 16, 16));
    openItem.setMnemonic(KeyEvent.VK_N);
    openItem.setAccelerator(KeyStroke.getKeyStroke(strings[27]));
    openItem.addActionListener(new OpenFilesListener(controller));

    openUrlItem = new JMenuItem(Labels.getLabel(strings[3]), new ScaledImageIcon(IconLoader.loadIcon(IconId.OPEN), 16, 16));
    openUrlItem.addActionListener(new ApplyListener(this));

    docsItem = new JMenuItem(Labels.getLabel(strings[26]), IconLoader.loadIcon(IconId.BOOK_OPENED));
    docsItem.setMnemonic(KeyEvent.VK_O);
    docsItem.setAccelerator(KeyStroke.getKeyStroke(strings[25]));
    docsItem.addActionListener(new FileOpenListener(this));

    // Two recent-file menus are built from the controller. recentMenu sits under Open URL and
    // recentList sits under Save.
    recentMenu = new RecentFilesMenu2(controller);

    recentList = new RecentFilesMenu(controller);
    recentList.setMnemonic(KeyEvent.VK_R);

    saveItem = new JMenuItem(Labels.getLabel(strings[21]));
    saveItem.setMnemonic(KeyEvent.VK_S);
    saveItem.setAccelerator(KeyStroke.getKeyStroke(strings[10]));
    saveItem.addActionListener(new RefreshButtonListener(this));

    exitItem = new JMenuItem(Labels.getLabel(strings[23]), IconLoader.loadIcon(IconId.EXIT));
    exitItem.setMnemonic(KeyEvent.VK_X);
    exitItem.addActionListener(new RefreshListener4(this));

    preferencesItem = new JMenuItem(Labels.getLabel(strings[41]), IconLoader.loadIcon(IconId.PREFERENCES));
    preferencesItem.setMnemonic(KeyEvent.VK_P);
    preferencesItem.setAccelerator(KeyStroke.getKeyStroke(strings[11]));
    preferencesItem.addActionListener(new LazyDialogOpener(this));

    exportItem = new JMenuItem(Labels.getLabel(strings[30]), new ScaledImageIcon(IconLoader.loadIcon(IconId.EXPORT), 16, 16));
    exportItem.setAccelerator(KeyStroke.getKeyStroke(strings[35]));
    exportItem.addActionListener(new DockWestAction(this));

    undoItem = new JMenuItem(Labels.getLabel(strings[15]), new ScaledImageIcon(IconLoader.loadIcon(IconId.UNDO), 16, 16));
    // Undo and redo start disabled, and both items are package-visible.
    undoItem.setEnabled(false);
    undoItem.setMnemonic(KeyEvent.VK_Z);
    undoItem.setAccelerator(KeyStroke.getKeyStroke(strings[34]));
    undoItem.addActionListener(new UndoAction(this));

    redoItem = new JMenuItem(Labels.getLabel(strings[24]), new ScaledImageIcon(IconLoader.loadIcon(IconId.REDO), 16, 16));
    redoItem.setMnemonic(KeyEvent.VK_Y);
    redoItem.setEnabled(false);
    redoItem.setAccelerator(KeyStroke.getKeyStroke(strings[28]));
    redoItem.addActionListener(new RedoListener(this));

    closeItem = new JMenuItem(Labels.getLabel(strings[38]), IconLoader.loadIcon(IconId.CLOSE_DOCUMENT));
    closeItem.setAccelerator(KeyStroke.getKeyStroke(strings[9]));
    closeItem.addActionListener(new BatchActionListener(this));

    layoutItem = new JMenuItem(Labels.getLabel(strings[33]), IconLoader.loadIcon(IconId.LAYOUT));
    layoutItem.setMnemonic(KeyEvent.VK_L);
    layoutItem.setAccelerator(KeyStroke.getKeyStroke(strings[13]));
    layoutItem.addActionListener(new DeferredActionListener(this));

    toolbarItem = new JCheckBoxMenuItem(Labels.getLabel(strings[29]));
    // The toolbar and status bar check states are taken from UiHelper once, when the menus are
    // built.
    toolbarItem.setSelected(UiHelper.getFlagOne());
    toolbarItem.addActionListener(new CheckBoxListener2(this));

    enabledItem = new JCheckBoxMenuItem(Labels.getLabel(strings[39]));
    // This item can be used only when ExternalRunner reports debug mode at build time.
    enabledItem.setEnabled(ExternalRunner.isDebugMode());
    enabledItem.addActionListener(new CheckboxActionListener(this));

    statusBarItem = new JCheckBoxMenuItem(Labels.getLabel(strings[22]));
    statusBarItem.setSelected(UiHelper.getFlagTwo());
    statusBarItem.addActionListener(new ToggleListener(this));

    zoomOutItem = new JMenuItem(Labels.getLabel(strings[43]), new ScaledImageIcon(IconLoader.loadIcon(IconId.ZOOM_OUT), 16, 16));
    zoomOutItem.addActionListener(new ZoomOutAction(this));

    zoomFitItem = new JMenuItem(Labels.getLabel(strings[14]), new ScaledImageIcon(IconLoader.loadIcon(IconId.ZOOM_FIT), 16, 16));
    zoomFitItem.addActionListener(new FitPageListener(this));

    zoomWidthItem = new JMenuItem(Labels.getLabel(strings[6]), new ScaledImageIcon(IconLoader.loadIcon(IconId.ZOOM_FIT_WIDTH), 16, 16));
    zoomWidthItem.addActionListener(new FitWidthListener2(this));

    zoomResetItem = new JMenuItem(Labels.getLabel(strings[32]), new ScaledImageIcon(IconLoader.loadIcon(IconId.ZOOM_RESET), 16, 16));
    zoomResetItem.addActionListener(new ResetActionListener(this));

    zoomInItem = new JMenuItem(Labels.getLabel(strings[37]), new ScaledImageIcon(IconLoader.loadIcon(IconId.ZOOM_IN), 16, 16));
    zoomInItem.addActionListener(new AddItemListener(this));
    // All five zoom items start disabled.
    zoomInItem.setEnabled(false);
    zoomOutItem.setEnabled(false);
    zoomResetItem.setEnabled(false);
    zoomFitItem.setEnabled(false);
    zoomWidthItem.setEnabled(false);

    pageSetupItem = new JMenuItem(Labels.getLabel(strings[8]));
    pageSetupItem.addActionListener(new RotateClockwiseListener(this));
    // The page setup and print items also start disabled, and both fields are package-visible.
    pageSetupItem.setEnabled(false);
    printItem = new JMenuItem(Labels.getLabel(strings[36]));
    printItem.addActionListener(new CounterClockwiseListener(this));
    printItem.setEnabled(false);

    guideItem = new JMenuItem(Labels.getLabel(strings[31]), IconLoader.loadIcon(IconId.GUIDE));
    guideItem.setMnemonic(KeyEvent.VK_F1);
    guideItem.setAccelerator(KeyStroke.getKeyStroke(strings[20]));
    guideItem.addActionListener(new InvokeActionListener(this));

    // The readme item is a local variable, so this class keeps no reference to it after the menu
    // is built.
    JMenuItem readmeItem = new JMenuItem(Labels.getLabel(strings[40]));
    readmeItem.addActionListener(new OpenFileAction(this));

    aboutItem = new JMenuItem(Labels.getLabel(strings[19]), IconLoader.loadIcon(IconId.INFO));
    aboutItem.addActionListener(new ShowDialogListener(this));

    manualItem = new JMenuItem(Labels.getLabel(strings[7]));
    manualItem.addActionListener(new RunActionListener2(this));

    // Add everything together
    fileMenu.add(openItem);
    // The File menu order is open, open URL, recent menu, separator, docs, save, recent list,
    // separator, exit.
    fileMenu.add(openUrlItem);
    fileMenu.add(recentMenu);
    fileMenu.addSeparator();
    fileMenu.add(docsItem);
    fileMenu.add(saveItem);
    fileMenu.add(recentList);
    fileMenu.add(new JSeparator());
    fileMenu.add(exitItem);

    editMenu.add(undoItem);
    editMenu.add(redoItem);
    editMenu.addSeparator();
    editMenu.add(exportItem);
    editMenu.add(preferencesItem);

    // The View menu groups its items, split by separators: close, then zoom, then page setup and
    // print, then the toggles and layout.
    viewMenu.add(closeItem);
	viewMenu.addSeparator();
    viewMenu.add(zoomInItem);
    viewMenu.add(zoomOutItem);
    viewMenu.add(zoomResetItem);
    viewMenu.add(zoomFitItem);
    viewMenu.add(zoomWidthItem);
    viewMenu.addSeparator();
    viewMenu.add(pageSetupItem);
    viewMenu.add(printItem);
	viewMenu.addSeparator();
    viewMenu.add(toolbarItem);
    viewMenu.add(statusBarItem);
    viewMenu.add(enabledItem);
	viewMenu.add(layoutItem);

    // Help menu
    helpMenu.add(guideItem);
    helpMenu.add(readmeItem);
    helpMenu.add(manualItem);
    helpMenu.add(aboutItem);

    // Ordered menus
    add(fileMenu);
    // The order of these add calls sets the left-to-right order of the menus on the bar.
    add(editMenu);
    add(viewMenu);
    add(helpMenu);
  }

  /**
   * Exports the document.
   */
final void exportDocument() {

    // A FileRequest with a null argument is dispatched to the controller before the save chooser
    // opens.
    FileRequest fileRequest = new FileRequest(null);
    controller.dispatchAll(fileRequest);

    // When filePath is null, an empty File is used as the chooser's starting point. The same
    // openFile also appears in the error message below.
    File openFile = new File("");
    if (filePath != null) {
      openFile = new File(filePath);
    }
    // A null result means no file was chosen, and then nothing else happens.
    final File exportFile = FileChooserHelper.chooseSaveFile(FormatType.CPS, false, openFile);

    if (exportFile != null) {
      try {
        File targetFile = exportFile;
        // A name without the strings[44] suffix gets the suffix appended to its absolute path. For
        // example, a chosen file named report ends up as that path plus the suffix.
        if (!exportFile.getName().endsWith(strings[44])) {
          targetFile = new File(new StringBuilder(String.valueOf(exportFile.getAbsolutePath())).append(strings[44]).toString());
        }
        // createNewFile does not replace an existing file. The export goes on with the same file
        // either way.
        targetFile.createNewFile();
        FileEvent event = new FileEvent(targetFile);
        // The target is recorded as recent only after the FileEvent dispatch returns without an
        // exception.
        controller.dispatchAll(event);
        // Add file to recent menu
        RecentFileStore.addRecentFile(targetFile);
      } catch (IOException e) {
        // An IOException from file creation is wrapped in an ApplicationException. Its message is
        // formatted with the openFile path, not the target path.
        throw new ApplicationException(Labels.getLabel(strings[46]), MessageFormat.format(Labels.getLabel(strings[45]), openFile.getAbsolutePath()), e);
      }

    }

  }
/**
 * A one-character input has its single char XORed with 'M' before decode runs.
 */
private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 'M';
        }
        return chars;
    }

    /**
     * Each char is XORed with one of five keys, chosen by its index mod 5, and the result is
     * interned.
     */
    private static String decode(char[] chars) {
        int key;
        for (int length = chars.length, i = 0; length > i; i++) {
            switch (i % 5) {
                case 0:
                    key = 'Y';
                    chars[i] ^= key;
                    break;
                case 1: key = '1';
                    chars[i] ^= key;
                    break;
                case 2: key = '\r';
                    chars[i] ^= key;
                    break;
                case 3: key = 127;
                    chars[i] ^= key;
                    break;
                default: key = 'M';
                    chars[i] ^= key;
                    break;
            }
        }
        return new String(chars).intern();
    }

}
