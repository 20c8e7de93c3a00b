/*
 * Docked Swing panel that lets the user pick one of several PdfWorkspace views, toggle a setting,
 * save and load named profiles, and open recent files. The constructor registers a listener on the
 * event bus and then builds the whole layout: a selector of workspaces keyed by class name, a
 * settings box, a content area with two buttons, and a profile section. Switching workspaces goes
 * through showDockable, which sends a NamedPageList on the bus and defers the panel refresh to the
 * Swing event thread. Text keys and layout constraints come from a static table built at class
 * load. The static field MainController.mode decides which workspace is picked first, whether
 * saved state ends setup early, and whether the recent-files dialog is shown.
 */
package com.privavik.quablo;

import bibliothek.gui.DockStation;
import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.FlapDockStation;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.prefs.BackingStoreException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.jdesktop.swingx.JXHyperlink;

public final class WorkspacePanel extends JPanel implements ItemCallback {
    JButton primaryButton;
    JButton secondaryButton;
    /**
     * Both maps are keyed by the workspace's class name, so two workspaces of the same class share
     * one entry and the later one wins.
     */
    final Map<String, PairedPanel> panelsByName = new HashMap<>();
    JPanel contentPanel;
    private final ElementIterable dockableSource;
    final Map<String, PdfWorkspace> dockablesByName = new HashMap<>();
    /**
     * Key of the workspace now shown; null until showDockable first runs.
     */
    String currentKey;
    /**
     * Set after construction through setDockable; until then fitFlapWindow does nothing.
     */
    private DefaultDockable dockable;
    final Controller2 eventBus;
    private final Controller taskScheduler;
    JComboBox selector;
    JCheckBox checkBox;
    /**
     * Label keys and layout constraints, each built at class load by running a literal through
     * toXorChars and then decodeString. The builder methods read them by fixed index, and index 7
     * is the constraint given to most add calls.
     */
    private static final String[] encodedStrings = {
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars(""))};

    public WorkspacePanel(final ElementIterable source, final Controller2 bus, final Controller executor) {
        dockableSource = source;
        eventBus = bus;
        taskScheduler = executor;
        // The listener is registered before initLayout, so it is already on the bus when
        // initLayout sends its first events.
        eventBus.addListener(new FileOpenHandler(this));
        initLayout();
        addAncestorListener(new AncestorRefreshListener( this ));
    }

    public void setDockable(final DefaultDockable d) {
        dockable = d;
    }

    @Override
    public void accept(final FieldBinding<?> t) {
        primaryButton.setEnabled(true);
        secondaryButton.setEnabled(true);
    }

    /**
     * Only acts when the dockable sits in a FlapDockStation. The flap window width is the
     * preferred width, capped at 600: a preferred width of 750 gives 600, and 420 stays 420.
     */
    final void fitFlapWindow() {
        if (dockable != null) {
            final DockStation dockParent = dockable.getDockParent();
            if (dockParent instanceof FlapDockStation) {
                final FlapDockStation flapStation = (FlapDockStation) dockParent;
                flapStation.setWindowSize(dockable, Math.min(600, (int) getPreferredSize().getWidth()));
            }
        }
    }

    private void buildButtons() {
        // contentPanel must already exist, so initLayout creates it before calling this method. It
        // takes the upper cell of the two-row grid and the buttons take the lower one.
        final JPanel panel = new JPanel(new GridLayout(2, 1));
        panel.add(contentPanel);

        final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        primaryButton = new JButton(Labels
                .getLabel(encodedStrings[19]));
        primaryButton.addActionListener(new StopButtonListener( this));
        secondaryButton = new JButton(Labels
                .getLabel(encodedStrings[18]));
        secondaryButton.addActionListener(new ClearAction( this));
        buttonPanel.add(primaryButton);
        buttonPanel.add(secondaryButton);

        panel.add(buttonPanel);

        // An empty constraint string becomes null. BorderLayout places a component added with a
        // null constraint in the centre.
        add(panel, encodedStrings[7].isEmpty() ? null : encodedStrings[7]);
    }

    private void buildSettings() {
        final JPanel topContainer = new JPanel(new BorderLayout());

        final JPanel selectorPanel = new JPanel(new BorderLayout());
        // selector is added here, so initLayout has to create it before calling buildSettings.
        selectorPanel.add( selector, encodedStrings[7].isEmpty() ? null : encodedStrings[7]);
        selectorPanel.setBorder( BorderFactory
                .createTitledBorder( Labels
                        .getLabel(encodedStrings[14])));

        topContainer.add(selectorPanel, encodedStrings[7].isEmpty() ? null : encodedStrings[7]);

        checkBox = new JCheckBox( Labels.getLabel(encodedStrings[16]));
        checkBox.setSelected( PreferenceStore.isEnabled());
        // The stored value is sent on the bus once before the action listener is attached, so
        // listeners learn the initial state without a click.
        eventBus.dispatchAll(new BooleanSetting( Boolean.valueOf(checkBox
                .isSelected())));
        checkBox.addActionListener(new ShowFlagListener( this));
        topContainer.add(checkBox, encodedStrings[12].isEmpty() ? null : encodedStrings[12]);

        topContainer.setBorder( BorderFactory.createEmptyBorder( 20, 10, 20, 10));

        add(topContainer, encodedStrings[15].isEmpty() ? null : encodedStrings[15]);
    }

    private void buildProfiles() {
        final JPanel profilesPanel = new JPanel(new BorderLayout());
        profilesPanel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 20, 10));
        // The combo items are the keys of this map, in the map's own iteration order.
        final Map profiles = PreferenceStore.loadVisible();

        final JComboBox profileBox = new JComboBox(profiles.keySet().toArray(new String[profiles.size()]));

        final JPanel panel = new JPanel(new BorderLayout());
        panel.add(profileBox, encodedStrings[7].isEmpty() ? null : encodedStrings[7]);
        panel.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10),
                BorderFactory.createTitledBorder( Labels
                        .getLabel(encodedStrings[10]))));

        final JPanel subPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 0));
        final JButton loadButton = new JButton(
                Labels.getLabel(encodedStrings[9]));
        // Load and delete act on the combo's selection at click time, not when the button is
        // built.
        loadButton.addActionListener(new ComboSelectionListener2( this, profileBox));
        final JButton deleteButton = new JButton(Labels
                .getLabel(encodedStrings[13]));
        deleteButton.addActionListener(new RemoveItemListener( this, profileBox));
        subPanel.add(loadButton);
        subPanel.add(deleteButton);

        panel.add(subPanel, encodedStrings[11].isEmpty() ? null : encodedStrings[11]);
        profilesPanel.add(panel, encodedStrings[7].isEmpty() ? null : encodedStrings[7]);

        final JPanel actionPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        final JButton saveButton = new JButton(Labels
                .getLabel(encodedStrings[6]));
        saveButton.addActionListener(new SaveActionListener( this, profileBox));
        final JButton saveNewButton = new JButton(
                Labels.getLabel(encodedStrings[8]));
        saveNewButton.addActionListener(new ComboListener( this));
        actionPanel.add(saveButton);
        actionPanel.add(saveNewButton);

        profilesPanel.add(actionPanel, encodedStrings[12].isEmpty() ? null : encodedStrings[12]);
        add(profilesPanel, encodedStrings[12].isEmpty() ? null : encodedStrings[12]);
    }

    private void initLayout() {
        // The mode is read once here and controls both the choice of the first workspace and the
        // early return further down.
        final int mode = MainController.mode;

        setLayout(new BorderLayout());

        final List<String> keys = new ArrayList<>();
        contentPanel = new JPanel();
        boolean pickNext = true;
        String firstKey = null;
        PdfWorkspace firstWorkspace = null;

        // Every workspace builds its view, with this panel as callback, and is entered in both
        // maps. In mode 0 pickNext turns off after the first item, so the first workspace is
        // chosen. In any other mode each item replaces the choice, so the last one wins. For
        // workspaces A, B, C, mode 0 picks A and mode 1 picks C.
        for ( final PdfWorkspace doc : dockableSource) {
            final String k = doc.getClass().getName();
            keys.add(k);
            panelsByName.put(k, doc.createView( this));
            dockablesByName.put(k, doc);
            if( pickNext ) {
                firstKey = k;
                firstWorkspace = doc;
                if( mode == 0 ) {
                    pickNext = false;
                }
            }
        }

        // The selector gets one item per workspace, duplicates included, even though the maps keep
        // one entry per class name.
        selector = new JComboBox(keys.toArray());
        selector.addActionListener(new ComboBoxListener( this));

        buildSettings();

        buildButtons();

        buildProfiles();

        // When a saved selection exists, restoreFromPrefs shows it. In mode 0 setup then stops
        // here: no panel is added to contentPanel and showDockable is not called.
        if( PreferenceStore.hasSelected()) {
            restoreFromPrefs(encodedStrings[0]);
            if( mode == 0 ) {
                primaryButton.setEnabled( false );
                secondaryButton.setEnabled( false );
                return;
            }
        }

        // If the source yields no workspaces, both values stay null and the content area stays
        // blank.
        if( firstKey != null && firstWorkspace != null ) {
            contentPanel.add(panelsByName.get(firstKey));
            showDockable(firstKey);
        }

        primaryButton.setEnabled( false );
        secondaryButton.setEnabled( false );
    }

    /**
     * k must be a key of dockablesByName, because the lookup result is sent on the bus without a
     * null check. The previous panel's pushRight runs before currentKey changes, so it always
     * refers to the outgoing view.
     */
    void showDockable( final String k) {
        if ((currentKey != null) && (panelsByName.get(currentKey) != null)) {
            panelsByName.get(currentKey).pushRight();
        }
        currentKey = k;
        final PdfWorkspace dockable = dockablesByName.get(k);
        eventBus.dispatchAll(new NamedPageList(Arrays.asList(dockable), k));
        // The panel refresh is queued on the event dispatch thread and runs after this method has
        // returned.
        SwingUtilities.invokeLater(new ConnectorPanelRefresher(this, k));
    }

    /**
     * If the store returns no workspace for the key, nothing happens. Otherwise the workspace
     * registered under the same class name gets the stored name, its panel is refreshed, the
     * selector is moved to it, and a NamedPageList is sent.
     */
    protected void restoreFromPrefs(final String key) {
        final PdfWorkspace doc = PreferenceStore.restoreItem(key);
        if (doc != null) {
            final String k = doc.getClass().getName();

            String query;
            try {
                query = (String) PreferenceStore.loadAll().get(key);
            } catch (final BackingStoreException ex) {
                // A failing preference backend is wrapped in the application's unchecked exception
                // instead of being returned as an empty value.
                throw new AppException4(encodedStrings[17], ex);
            }

            // keep the part after the first '|' and drop the trailing character
            query = query.substring(query.indexOf('|') + 1, query.length() - 1);

            // Assumes a workspace of this class was registered in initLayout; the lookup has no
            // null check.
            final PdfWorkspace target = dockablesByName.get(k);
            target.setName(query);
            final PairedPanel panel = panelsByName.get(k);
            if (panel != null) {
                panel.refresh();
            }

            selector.setSelectedItem(k);
            eventBus.dispatchAll(new NamedPageList(Arrays.asList(target), k));

        }
    }

    /**
     * Builds a modal dialog with a header, one hyperlink per file and a close button. It is sized
     * and shown only while MainController.mode is 0.
     */
    protected void showRecentFiles( final List<File> list) {
        int mode = MainController.mode;

        final JDialog dialog = new JDialog();
        dialog.setTitle(Labels.getLabel(encodedStrings[1]));
        dialog.setModal(true);
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        dialog.setIconImage(IconLoader.loadIcon(IconId.APPLICATION_LOGO).getImage());

        final JPanel contentPanel = new JPanel( new GridBagLayout() );
        contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 20, 20));

        final GridBagConstraints lc = new GridBagConstraints();
        lc.gridx = 0;
        lc.gridy = 0;
        lc.anchor = GridBagConstraints.WEST;
        lc.insets = new Insets(10, 5, 5, 10);
        final JLabel headerLabel =
                new JLabel(encodedStrings[3] + Labels.getLabel(encodedStrings[4]) + encodedStrings[5]);
        contentPanel.add(headerLabel, lc);

        // Each later component goes one grid row lower, so the links stack under the header in
        // list order.
        lc.gridy++;
        lc.insets = new Insets(5, 5, 0, 10);

        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            final File file = (File) iterator.next();

            final JXHyperlink hyperlinkOpen = new JXHyperlink(
                    new OpenFileAction2( this, file.getAbsolutePath(), file));
            contentPanel.add(hyperlinkOpen, lc);

            lc.gridy++;
        }

        final JButton closeButton = new JButton(Labels
                .getLabel(encodedStrings[2]));
        closeButton.addActionListener(new DialogCloseListener5( this, dialog));
        lc.anchor = GridBagConstraints.CENTER;
        // The close button is centred, with a larger top inset that sets it apart from the links.
        lc.insets = new Insets(25, 5, 0, 10);
        contentPanel.add(closeButton, lc);

        dialog.getContentPane().add(new JScrollPane(contentPanel));
        dialog.pack();
        // Outside mode 0 the dialog is built but not shown.
        if ( mode == 0 ) {

            // The width is capped at 800. A height over 600 is cut to 600 and the width grows by
            // 50: a packed size of 700×900 becomes 750×600.
            if (dialog.getWidth() > 800) {
                dialog.setSize(800, dialog.getHeight());
            }
            if (dialog.getHeight() > 600) {
                dialog.setSize(dialog.getWidth() + 50, 600);
            }
            dialog.setLocationRelativeTo(null);

            // Showing is handed to the executor, so this call does not wait on the modal dialog.
            taskScheduler.execute(new DialogShower2( this, dialog));

            // A non-zero counter moves the shared mode off 0, so later calls build the dialog
            // without showing it.
            if( NamedValue2.counter != 0 ) {
                mode += 1;
                MainController.mode = mode;
            }

            return;
        }
    }

    /**
     * toCharArray gives a fresh array, which decodeString may change in place. Only a
     * one-character array is XORed here; longer ones are returned unchanged.
     */
    private static char[] toXorChars( final String value) {
        final char[] chars = value.toCharArray();

        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ '9');
        }

        return chars;
    }

    /**
     * Each character is XORed in place with one of five fixed keys, chosen by its position modulo
     * 5, so the key cycle repeats every five characters. The result is interned, so every table
     * entry built from the same input shares one String instance.
     */
    private static String decodeString(final char[] chars) {
        final int length = chars.length;
        int imod;

        for(int i = 0; length > i; ++i) {
            imod = i % 5;
            switch (imod) {
                case 1: {
                    chars[i] ^= 61;
                    break;
                }
                case 2: {
                    chars[i] ^=  31;
                    break;
                }
                case 3: {
                    chars[i] ^= 9;
                    break;
                }
                case 0: {
                    chars[i] ^= 74;
                    break;
                }
                default: {
                    chars[i] ^= 57;
                    break;
                }
            }
        }

        return new String(chars).intern();
    }
}
