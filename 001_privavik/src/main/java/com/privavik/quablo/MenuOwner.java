package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public final class MenuOwner extends JToolBar {
    /**
     * The {@link DocumentPanel} which to display and configure this toolbar for.
     */
    final DocumentPanel controller;

    private final transient NoOpVisitor repaintListener;
    private final SelectionListener4 pageListener;

    /**
     * The {@link Controller2} the listeners of this toolbar are registered with.
     */
    final Controller2 eventBus;

    /**
     * The current page's number.
     */
    int currentPage;

    /**
     * The total number of pages in the currently viewed document.
     */
    int totalPages;

    // Zoom: Zoom in / out
    private JButton zoomInButton;
    private JButton zoomOutButton;
    private JButton zoomResetButton;
    private JButton zoomFitButton;
    private JButton zoomFitWidthButton;

    // Page navigation
    private JButton nextButton;
    private JButton previousButton;
    private JButton pageUpButton;
    private JButton pageDownButton;
    private JLabel pageLabel;
    JTextField pageField;

    // Rotation
    private JButton rotateClockwiseButton;
    private JButton rotateCounterClockwiseButton;

    private static final String[] labels = new String[]{
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars(""))
    };

    /**
     * Create the initial toolbar.
     *
     * @param controller The {@link DocumentPanel} of the current application.
     * @param eventBus   The {@link Controller2} the toolbar's listeners are registered with.
     */
    public MenuOwner(final DocumentPanel controller, final Controller2 eventBus) {
        this.controller = controller;
        this.eventBus = eventBus;

        repaintListener = new PageNumberUpdater(this, controller);
        eventBus.addListener(repaintListener);

        pageListener = new SelectionListener4(this, null);
        eventBus.addListener(pageListener);

        buildToolBar();
    }

    /**
     * Setup the "next" button and add it to the given toolbar.
     *
     * @param toolBar The toolbar to add the button to.
     */
    private void addNextButton(final JToolBar toolBar) {
        if (null == nextButton) {
            nextButton = new JButton(IconLoader.loadIcon(IconId.NEXT));
            nextButton.setToolTipText(Labels.getLabel(labels[5]));
            nextButton.setEnabled(false);
            nextButton.addActionListener(new PathFinderAction(this, controller));
            toolBar.add(nextButton);
        }
    }

    /**
     * Add all page selection buttons to the given toolbar including the label and the actual
     * page selection text field.
     *
     * @param toolBar The toolbar to add the controls to.
     */
    private void addPageControls(final JToolBar toolBar) {
        // Label
        final JLabel label = new JLabel(Labels.getLabel(labels[11]));
        label.setFont(new Font(label.getFont().getName(), Font.PLAIN, 14));
        toolBar.add(label);
        // Text field
        pageField = new JTextField(5);
        pageField.setHorizontalAlignment(SwingConstants.RIGHT);
        pageField.addActionListener(new PageJumpListener(this, null));
        toolBar.add(pageField);
        // Arrow buttons
        pageDownButton = new JButton(IconLoader.loadIcon(IconId.PAGE_DOWN));
        pageDownButton.setToolTipText(Labels.getLabel(labels[13]));
        pageDownButton.addActionListener(new NextPageListener(this));
        pageUpButton = new JButton(IconLoader.loadIcon(IconId.PAGE_UP));
        pageUpButton.setToolTipText(Labels.getLabel(labels[12]));
        pageUpButton.addActionListener(new PreviousPageListener(this));
        pageDownButton.setEnabled(false);
        pageUpButton.setEnabled(false);
        pageField.setEnabled(false);
        // Add to tool bar
        addPageLabel(this);
        toolBar.add(pageUpButton);
        toolBar.add(pageDownButton);
    }

    /**
     * Add the label which indicates to the user which page is currently selected.
     *
     * @param toolBar The {@link JToolBar} to add the page label to.
     */
    private void addPageLabel(final JToolBar toolBar) {
        if (null == pageLabel) {
            pageLabel = new JLabel(labels[3]);
            final Font font = new Font(labels[2], Font.BOLD, 14);
            pageLabel.setFont(font);
            pageLabel.setEnabled(false);
            toolBar.add(pageLabel);
        }
    }

    /**
     * Setup the "previous" button and add it to the given toolbar.
     *
     * @param toolBar The toolbar to add the button to.
     */
    private void addPreviousButton(final JToolBar toolBar) {
        if (null == previousButton) {
            previousButton = new JButton(IconLoader.loadIcon(IconId.PREVIOUS));
            previousButton.setToolTipText(Labels.getLabel(labels[6]));
            previousButton.setEnabled(false);
            previousButton.addActionListener(new AdvanceItemListener(this, null));
            toolBar.add(previousButton);
        }
    }

    /**
     * Setup the "Rotate clockwise" button and add it to the given toolbar.
     *
     * @param toolBar The toolbar to add the Rotate Clockwise button to.
     */
    private void addRotateClockwiseButton(final MenuOwner toolBar) {
        if (null == rotateClockwiseButton) {
            rotateClockwiseButton = new JButton(IconLoader.loadIcon(IconId.ROTATE_CLOCKWISE));
            rotateClockwiseButton.setToolTipText(Labels.getLabel(labels[7]));
            rotateClockwiseButton.setEnabled(false);
            rotateClockwiseButton.addActionListener(new RotateListener(this));
            final PopupMenuButton rotateClockwisePopUpButton = new PopupMenuButton(this,
                    rotateClockwiseButton, rotateClockwiseButton.getIcon().getIconHeight());
            toolBar.add(rotateClockwiseButton);
            toolBar.add(rotateClockwisePopUpButton);
        }
    }

    /**
     * Setup the "Rotate counterclockwise" button and add it to the given toolbar.
     *
     * @param toolBar The toolbar to add the Rotate Counter Clockwise button to.
     */
    private void addRotateCounterClockwiseButton(final MenuOwner toolBar) {
        if (null == rotateCounterClockwiseButton) {
            rotateCounterClockwiseButton = new JButton(
                    IconLoader.loadIcon(IconId.ROTATE_COUNTERCLOCKWISE));
            rotateCounterClockwiseButton.setToolTipText(Labels.getLabel(labels[8]));
            rotateCounterClockwiseButton.setEnabled(false);
            rotateCounterClockwiseButton.addActionListener(new CounterClockwiseListener2(this));
            final PopupMenuAction rotateCounterClockPopUpButton = new PopupMenuAction(this,
                    rotateCounterClockwiseButton, rotateCounterClockwiseButton.getIcon().getIconHeight());
            toolBar.add(rotateCounterClockwiseButton);
            toolBar.add(rotateCounterClockPopUpButton);
        }
    }

    /**
     * Add the button which allows fitting the page into the displayed portion of the viewer.
     *
     * @param toolBar The {@link JToolBar} to add the button to.
     */
    private void addZoomFitButton(final JToolBar toolBar) {
        if (null == zoomFitButton) {
            zoomFitButton = new JButton(IconLoader.loadIcon(IconId.ZOOM_FIT));
            zoomFitButton.setToolTipText(Labels.getLabel(labels[1]));
            zoomFitButton.setEnabled(false);
            zoomFitButton.addActionListener(new FitPageAction(this));
            toolBar.add(zoomFitButton);
        }
    }

    /**
     * Add the button which allows fitting the width the page into the displayed portion of the
     * viewer.
     *
     * @param toolBar The {@link JToolBar} to add the button to.
     */
    private void addZoomFitWidthButton(final JToolBar toolBar) {
        if (null == zoomFitWidthButton) {
            zoomFitWidthButton = new JButton(IconLoader.loadIcon(IconId.ZOOM_FIT_WIDTH));
            zoomFitWidthButton.setToolTipText(Labels.getLabel(labels[10]));
            zoomFitWidthButton.setEnabled(false);
            zoomFitWidthButton.addActionListener(new FitWidthListener(this));
            toolBar.add(zoomFitWidthButton);
        }
    }

    /**
     * Setup the "Zoom in" button and add it to the given toolbar.
     *
     * @param toolBar The toolbar to add the button to.
     */
    private void addZoomInButton(final JToolBar toolBar) {
        if (null == zoomInButton) {
            zoomInButton = new JButton(IconLoader.loadIcon(IconId.ZOOM_IN));
            zoomInButton.setToolTipText(Labels.getLabel(labels[0]));
            zoomInButton.setEnabled(false);
            zoomInButton.addActionListener(new InputActionListener(this));
            toolBar.add(zoomInButton);
        }
    }

    /**
     * Setup the "Zoom out" button and add it to the given toolbar.
     *
     * @param toolBar The toolbar to add the button to.
     */
    private void addZoomOutButton(final JToolBar toolBar) {
        if (null == zoomOutButton) {
            zoomOutButton = new JButton(IconLoader.loadIcon(IconId.ZOOM_OUT));
            zoomOutButton.setToolTipText(Labels.getLabel(labels[14]));
            zoomOutButton.setEnabled(false);
            zoomOutButton.addActionListener(new ActionTriggerListener(this));
            toolBar.add(zoomOutButton);
        }
    }

    /**
     * Setup the "Zoom reset" button and add it to the given toolbar.
     *
     * @param toolBar The toolbar to add the button to.
     */
    private void addZoomResetButton(final JToolBar toolBar) {
        if (null == zoomResetButton) {
            zoomResetButton = new JButton(IconLoader.loadIcon(IconId.ZOOM_RESET));
            zoomResetButton.setToolTipText(Labels.getLabel(labels[9]));
            zoomResetButton.setEnabled(false);
            zoomResetButton.addActionListener(new ResetActionListener2(this));
            toolBar.add(zoomResetButton);
        }
    }

    /**
     * Build the initial toolbar and set the name(s) of its buttons.
     */
    private void buildToolBar() {
        setFloatable(true);
        setName(labels[4]);

        // Page navigation
        addPageControls(this);

        addSeparator();

        // Zoom
        addZoomInButton(this);
        addZoomOutButton(this);
        addZoomResetButton(this);
        addZoomFitButton(this);
        addZoomFitWidthButton(this);

        addSeparator();

        // Rotation
        addRotateCounterClockwiseButton(this);
        addRotateClockwiseButton(this);
        addSeparator();

        // Item navigation
        addPreviousButton(this);
        addNextButton(this);
    }

    /**
     * Enable or disable all the tool bar buttons based on the given flag.
     *
     * @param isEnabled A flag indicating whether to enable or disable all buttons.
     */
    void setControlsEnabled(final boolean isEnabled) {
        previousButton.setEnabled(isEnabled);
        nextButton.setEnabled(isEnabled);
        zoomInButton.setEnabled(isEnabled);
        zoomOutButton.setEnabled(isEnabled);
        zoomResetButton.setEnabled(isEnabled);
        zoomFitButton.setEnabled(isEnabled);
        zoomFitWidthButton.setEnabled(isEnabled);
        pageLabel.setEnabled(isEnabled);
        pageDownButton.setEnabled(isEnabled);
        pageUpButton.setEnabled(isEnabled);
        pageField.setEnabled(isEnabled);
        rotateCounterClockwiseButton.setEnabled(isEnabled);
        rotateClockwiseButton.setEnabled(isEnabled);
    }

    /**
     * Modify the label, indicating to the user which page he is currently viewing.
     * This modification is based on the given input.
     *
     * @param pageNumber The number of the page currently viewed.
     */
    void setPageLabelText(final String pageNumber) {
        pageLabel.setText(pageNumber);
    }

    /**
     * Save the given value as {@link MenuOwner#currentPage}.
     *
     * @param page The page number to save.
     */
    void setCurrentPage(final int page) {
        this.currentPage = page;
    }

    /**
     * Disassociate all event listeners.
     */
    void unregisterListeners() {
        eventBus.removeListener(repaintListener);
        eventBus.removeListener(pageListener);
    }

    private static char[] encodeChars(String input) {
        final char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 'e';
        }
        return chars;
    }

    private static String decodeString(char[] orig) {
        for (int i = 0, length = orig.length; i < length; i++) {
            char k;
            switch (i % 5) {
                case 0:
                    k = 5;
                    break;
                case 1:
                    k = 9;
                    break;
                case 2:
                    k = 37;
                    break;
                case 3:
                    k = 67;
                    break;
                default:
                    k = 101;
                    break;
            }
            orig[i] ^= k;
        }
        return new String(orig).intern();
    }
}
