/*
 * Settings panel that lays out twelve label-and-spinner pairs in four titled groups, one per
 * family of ConfigKey tolerances, with close, add and refresh buttons beneath. The constructor
 * registers a listener on the controller, builds every component, then dispatches an
 * IntegerValue4(0) through the controller. Spinners get no value models during construction;
 * bindModel later fills them from an ErrorDetails, each model pointing back at this panel and
 * carrying its key's name. The static initCount decides whether each construction increments
 * NamedValue2.counter, which DockPanel's constructor reads.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

/**
 * Class representing the panel for tunable parameters setting. 
 */
public final class TolerancePanel extends JPanel {

	private static final long serialVersionUID = -6273936488588019662L;

	/**
	 * Created by the field initializer, so it exists before the constructor registers it;
	 * transient keeps it out of serialization.
	 */
	private final transient EventDispatcher listener = new ValueChangeListener(this, null);

	final Controller2 controller;
	final Window window;

	/**
	 * Returned as is by getModel; null until something assigns it.
	 */
	ErrorDetails model;

	private JPanel defraggerPanel;
    private JLabel defraggerLabel;
    private JSpinner defraggerSpinner;
    private JLabel verticalLabel;
    private JSpinner verticalSpinner;
    
    private JPanel basicPanel;
    private JLabel blankCharLabel;
    private JSpinner blankCharSpinner;
    private JLabel spaceLabel;
    private JSpinner spaceSpinner;
    
    private JPanel cellsPanel;
    private JLabel cellsBuilderLabel;
    private JSpinner cellsBuilderSpinner;
    private JLabel minWidthLabel;
    private JSpinner minWidthSpinner;
    private JLabel minHeightLabel;
    private JSpinner minHeightSpinner;
    private JSpinner minRowsSpinner;
    private JSpinner minColumnsSpinner;
    
    private JPanel tablePanel;
    private JLabel textualLabel;
    private JSpinner textualSpinner;
    private JLabel tableLabel;
    private JSpinner tableSpinner;
    private JLabel outOfTableLabel;
    private JSpinner outOfTableSpinner;

    /**
     * The same two Dimension objects are passed to every label and spinner, so all labels ask for
     * 150x14 pixels and all spinners for 45x20.
     */
    private final Dimension labelSize = new Dimension(150, 14);
    private final Dimension spinnerSize = new Dimension(45, 20);

	/**
	 * Convenience class constructor.
	 */
	public TolerancePanel(Controller2 controller, Window window) {
		super();
		// initCount is read before any building, so the counter step below depends on its value at
		// entry.
		final int flag = initCount;

		this.controller = controller;
		this.window = window;

		// Registered before registerDefaultSettings runs, so the listener is already on the
		// controller when that dispatch happens.
		controller.addListener(listener);

		// The spinners exist only after this call; bindModel dereferences them, so it can run only
		// after construction.
		buildLayout();

		registerDefaultSettings();

		// bump the shared counter only once it is already active
		if (flag != 0) {
			// DockPanel's constructor reads NamedValue2.counter to decide whether to step
			// DataTablePanel.flag.
			NamedValue2.counter++;
		}
	}

	/**
	 * Gets the view component model.
	 *
	 * @return The underlying data model.
	 */
	public ErrorDetails getModel() {
		return model;
	}
	
	/**
	 * Two rows, label in column 0 and spinner in column 1; both columns weigh 1.0, so extra width
	 * is split evenly between them.
	 */
	private void buildBasicGroup() {
		basicPanel = new JPanel();
        basicPanel.setLayout(new GridBagLayout());
        basicPanel.setBorder(BorderFactory.createTitledBorder(Labels.getLabel(encodedKeys[0])));

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = margins;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        
        gbc.gridx = 0;
        gbc.gridy = 0;
        blankCharLabel = new JLabel();
        blankCharLabel.setText(ConfigKey.BLANK_CHAR_PERCENTAGE.getLabel());
        blankCharLabel.setPreferredSize(labelSize);
        basicPanel.add(blankCharLabel, gbc);
        
        // GridBagLayout copies the constraints on add, so one object is changed and reused for
        // each cell: gridx++ moves to the spinner column, and gridy++ with gridx reset to 0 starts
        // the next row.
        gbc.gridx++;
        blankCharSpinner = new JSpinner();
        blankCharSpinner.setPreferredSize(spinnerSize);
        basicPanel.add(blankCharSpinner, gbc);
        
        gbc.gridy++;
        gbc.gridx = 0;
        spaceLabel = new JLabel();
        spaceLabel.setText(ConfigKey.SPACE_EVALUATION_TOLERANCE.getLabel());
        spaceLabel.setPreferredSize(labelSize);
        basicPanel.add(spaceLabel, gbc);
        
        gbc.gridx++;
        spaceSpinner = new JSpinner();
        spaceSpinner.setPreferredSize(spinnerSize);
        basicPanel.add(spaceSpinner, gbc);
	}
	
	private void buildDefraggerGroup() {
		defraggerPanel = new JPanel();
        defraggerPanel.setLayout(new GridBagLayout());
        defraggerPanel.setBorder(BorderFactory.createTitledBorder(Labels.getLabel(encodedKeys[6])));

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = margins;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0;
        gbc.gridy = 0;
        // Labels weigh 4.0 and spinners 1.0; a column takes the largest weight in it, so 50 spare
        // pixels go 40 to the label column and 10 to the spinner column.
        gbc.weightx = 4.0;
        defraggerLabel = new JLabel();
        defraggerLabel.setText(ConfigKey.DEFRAGGER_INTER_TOKEN_DISTANCE_TOLERANCE.getLabel());
        defraggerLabel.setPreferredSize(labelSize);
        defraggerPanel.add(defraggerLabel, gbc);
        gbc.gridx++;
        gbc.weightx = 1.0;
        defraggerSpinner = new JSpinner();
        defraggerSpinner.setPreferredSize(spinnerSize);
        defraggerPanel.add(defraggerSpinner, gbc);
        
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.weightx = 4.0;
        verticalLabel = new JLabel();
        verticalLabel.setText(ConfigKey.VERTICAL_TOKENS_OVERLAPPING_PERCENTAGE_DISTANCE_TOLERANCE.getLabel());
        verticalLabel.setPreferredSize(labelSize);
        defraggerPanel.add(verticalLabel, gbc);
        
        gbc.gridx++;
        gbc.weightx = 1.0;
        verticalSpinner = new JSpinner();
        verticalSpinner.setPreferredSize(spinnerSize);
        defraggerPanel.add(verticalSpinner, gbc);
	}
	
	/**
	 * Six rows under the same reuse pattern, with fill BOTH and equal weights; the row and column
	 * count labels are locals, so only their spinners stay reachable from the panel.
	 */
	private void buildCellsGroup() {
		cellsPanel = new JPanel();
        cellsPanel.setBorder(BorderFactory.createTitledBorder(Labels.getLabel(encodedKeys[8])));
        cellsPanel.setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = margins;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        
        gbc.gridx = 0;
        gbc.gridy = 0;
        cellsBuilderLabel = new JLabel();
        cellsBuilderLabel.setText(ConfigKey.CELLS_BUILDER_INTER_TOKEN_DISTANCE_TOLERANCE_PERCENTAGE.getLabel());
        cellsBuilderLabel.setPreferredSize(labelSize);
        cellsPanel.add(cellsBuilderLabel, gbc);
        
        gbc.gridx++;
        cellsBuilderSpinner = new JSpinner();
        cellsBuilderSpinner.setPreferredSize(spinnerSize);
        cellsPanel.add(cellsBuilderSpinner, gbc);
        
        gbc.gridx = 0;
        gbc.gridy++;
        minWidthLabel = new JLabel();
        minWidthLabel.setText(ConfigKey.MINIMUM_PATH_WIDTH.getLabel());
        minWidthLabel.setPreferredSize(labelSize);
        cellsPanel.add(minWidthLabel, gbc);
        
        gbc.gridx++;
        minWidthSpinner = new JSpinner();
        minWidthSpinner.setPreferredSize(spinnerSize);
        cellsPanel.add(minWidthSpinner, gbc);
        
        gbc.gridx = 0;
        gbc.gridy++;
        minHeightLabel = new JLabel();
        minHeightLabel.setText(ConfigKey.MINIMUM_PATH_HEIGHT.getLabel());
        minHeightLabel.setPreferredSize(labelSize);
        cellsPanel.add(minHeightLabel, gbc);
        
        gbc.gridx++;
        minHeightSpinner = new JSpinner();
        minHeightSpinner.setPreferredSize(spinnerSize);
        cellsPanel.add(minHeightSpinner, gbc);
        
        gbc.gridy++;
        gbc.gridx = 0;
        JLabel minRowsLabel = new JLabel(ConfigKey.MIN_ROWS_COUNT.getLabel());
        minRowsLabel.setPreferredSize(labelSize);
        cellsPanel.add(minRowsLabel, gbc);
        
        gbc.gridx++;
        minRowsSpinner = new JSpinner();
        minRowsSpinner.setPreferredSize(spinnerSize);
        cellsPanel.add(minRowsSpinner, gbc);
        
        gbc.gridy++;
        gbc.gridx = 0;
        JLabel minColumnsLabel = new JLabel(ConfigKey.MIN_COLUMNS_COUNT.getLabel());
        minColumnsLabel.setPreferredSize(labelSize);
        cellsPanel.add(minColumnsLabel, gbc);
        
        gbc.gridx++;
        minColumnsSpinner = new JSpinner();
        minColumnsSpinner.setPreferredSize(spinnerSize);
        cellsPanel.add(minColumnsSpinner, gbc);
	}
	
	/**
	 * Same 4:1 weighting as the defragger group, anchored north-west; the titled border is set
	 * after the three rows are added.
	 */
	private void buildTableGroup() {
		tablePanel = new JPanel();
		tablePanel.setLayout(new GridBagLayout());
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = margins;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 4.0;
		
		gbc.gridx = 0;
		gbc.gridy = 0;
        textualLabel = new JLabel();
        textualLabel.setText(ConfigKey.TEXTUAL_LINE_INTERDISTANCE_TOLERANCE.getLabel());
        textualLabel.setPreferredSize(labelSize);
        tablePanel.add(textualLabel, gbc);
		
		gbc.gridx++;
		gbc.weightx = 1.0;
		
		textualSpinner = new JSpinner();
        textualSpinner.setPreferredSize(spinnerSize);
        tablePanel.add(textualSpinner, gbc);
		
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.weightx = 4.0;
        tableLabel = new JLabel();
        tableLabel.setText(ConfigKey.TABLE_LINE_INTERDISTANCE_TOLERANCE.getLabel());
        tableLabel.setPreferredSize(labelSize);
        tablePanel.add(tableLabel, gbc);
        
        gbc.gridx++;
        gbc.weightx = 1.0;
        tableSpinner = new JSpinner();
        tableSpinner.setPreferredSize(spinnerSize);
        tablePanel.add(tableSpinner, gbc);
        
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.weightx = 4.0;
        outOfTableLabel = new JLabel();
        outOfTableLabel.setText(ConfigKey.OUT_OF_TABLE_GRID_TOLERANCE.getLabel());
        outOfTableLabel.setPreferredSize(labelSize);
        tablePanel.add(outOfTableLabel, gbc);
        
        gbc.gridx++;
        gbc.weightx = 1.0;
        outOfTableSpinner = new JSpinner();
        outOfTableSpinner.setPreferredSize(spinnerSize);
        tablePanel.add(outOfTableSpinner, gbc);
        
        tablePanel.setBorder(BorderFactory.createTitledBorder(Labels.getLabel(encodedKeys[7])));
	}

	/**
	 * Each call installs new OptionSpinnerModel instances on all twelve spinners, each built from
	 * this panel, the current value of its key in eval, the key's enum name and a step, so earlier
	 * models are replaced.
	 */
	final void bindModel(ErrorDetails eval) {
		// One shared step of 0.01 serves the ten tolerance spinners; the row and column count
		// spinners below step by whole units of 1.0.
		final Double step = Double.valueOf(0.01);

		blankCharSpinner.setModel(new OptionSpinnerModel(this, eval.getValue(ConfigKey.BLANK_CHAR_PERCENTAGE),
				ConfigKey.BLANK_CHAR_PERCENTAGE.name(), step));
		cellsBuilderSpinner.setModel(new OptionSpinnerModel(this,
				eval.getValue(ConfigKey.CELLS_BUILDER_INTER_TOKEN_DISTANCE_TOLERANCE_PERCENTAGE),
				ConfigKey.CELLS_BUILDER_INTER_TOKEN_DISTANCE_TOLERANCE_PERCENTAGE.name(), step));
		textualSpinner.setModel(new OptionSpinnerModel(this, eval.getValue(ConfigKey.TEXTUAL_LINE_INTERDISTANCE_TOLERANCE),
				ConfigKey.TEXTUAL_LINE_INTERDISTANCE_TOLERANCE.name(), step));
		defraggerSpinner.setModel(new OptionSpinnerModel(this, eval.getValue(ConfigKey.DEFRAGGER_INTER_TOKEN_DISTANCE_TOLERANCE),
				ConfigKey.DEFRAGGER_INTER_TOKEN_DISTANCE_TOLERANCE.name(), step));
		minHeightSpinner.setModel(new OptionSpinnerModel(this, eval.getValue(ConfigKey.MINIMUM_PATH_HEIGHT),
				ConfigKey.MINIMUM_PATH_HEIGHT.name(), step));
		minWidthSpinner.setModel(new OptionSpinnerModel(this, eval.getValue(ConfigKey.MINIMUM_PATH_WIDTH),
				ConfigKey.MINIMUM_PATH_WIDTH.name(), step));
		tableSpinner.setModel(new OptionSpinnerModel(this, eval.getValue(ConfigKey.TABLE_LINE_INTERDISTANCE_TOLERANCE),
				ConfigKey.TABLE_LINE_INTERDISTANCE_TOLERANCE.name(), step));
		outOfTableSpinner.setModel(new OptionSpinnerModel(this, eval.getValue(ConfigKey.OUT_OF_TABLE_GRID_TOLERANCE),
				ConfigKey.OUT_OF_TABLE_GRID_TOLERANCE.name(), step));
		verticalSpinner.setModel(new OptionSpinnerModel(this, eval.getValue(ConfigKey.VERTICAL_TOKENS_OVERLAPPING_PERCENTAGE_DISTANCE_TOLERANCE),
				ConfigKey.VERTICAL_TOKENS_OVERLAPPING_PERCENTAGE_DISTANCE_TOLERANCE.name(), step));
		spaceSpinner.setModel(new OptionSpinnerModel(this, eval.getValue(ConfigKey.SPACE_EVALUATION_TOLERANCE),
				ConfigKey.SPACE_EVALUATION_TOLERANCE.name(), step));
		minRowsSpinner.setModel(new OptionSpinnerModel(this, eval.getValue(ConfigKey.MIN_ROWS_COUNT),
				ConfigKey.MIN_ROWS_COUNT.name(), Double.valueOf(1.0)));
		minColumnsSpinner.setModel(new OptionSpinnerModel(this, eval.getValue(ConfigKey.MIN_COLUMNS_COUNT),
				ConfigKey.MIN_COLUMNS_COUNT.name(), Double.valueOf(1.0)));
	}

	/**
	 * Instance field initializers run before the constructor body, so these 3-pixel insets are set
	 * before buildLayout reads them even though they are declared later.
	 */
	Insets margins = new Insets(3, 3, 3, 3);
	
	/**
	 * The four groups must exist before they are placed: row 0 holds basic and defragger, row 1
	 * holds cells and table, and the right column weighs 4.0 against 1.0 on the left.
	 */
	private void buildLayout() {
		buildDefraggerGroup();
		buildBasicGroup();
		buildCellsGroup();
		buildTableGroup();
		
		
        setLayout(new BorderLayout());

        JPanel upperPanel = new JPanel(new GridBagLayout());
        upperPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        
        GridBagConstraints gbc = new GridBagConstraints();
        // 10-pixel gaps between the groups, on top of the 10-pixel empty border of the enclosing
        // panel.
        gbc.insets = new Insets(10, 10, 10, 10);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.gridx = 0;
        gbc.gridy = 0;
        upperPanel.add(basicPanel, gbc);
        gbc.weightx = 4.0;
        gbc.gridx++;
        upperPanel.add(defraggerPanel, gbc);
        
        gbc.weightx = 1.0;
        gbc.gridy++;
        gbc.gridx = 0;
        upperPanel.add(cellsPanel, gbc);
        gbc.weightx = 4.0;
        gbc.gridx++;
        upperPanel.add(tablePanel, gbc);
        
        add(upperPanel);
        
        // The add button takes its text and behavior from AddItemAction2, while refresh and close
        // get plain text and a separate listener, each holding this panel.
        JButton addItemButton = new JButton(new AddItemAction2(this, Labels.getLabel(encodedKeys[5])));
        
        JButton refreshButton = new JButton(Labels.getLabel(encodedKeys[4]));
        refreshButton.addActionListener(new RefreshActionListener(this));
        
        JButton closeButton = new JButton(Labels.getLabel(encodedKeys[1]));
        closeButton.addActionListener(new DialogCloseListener(this));
        
        // TRAILING alignment right-aligns the buttons in left-to-right orientation, in the order
        // close, add, refresh.
        JPanel lowerPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        lowerPanel.add(closeButton);
        lowerPanel.add(addItemButton);
        lowerPanel.add(refreshButton);
        
        add(lowerPanel);
	}

	private void registerDefaultSettings() {
		// Runs last in the constructor, after the layout and the listener are in place.
		final IntegerValue4 value = new IntegerValue4(0);

		controller.dispatchAll(value);
	}
	

	/**
	 * Label keys looked up through Labels.getLabel: index 0 titles the basic group, 6 the
	 * defragger group, 8 the cells group and 7 the table group, while 1, 4 and 5 name the close,
	 * refresh and add buttons.
	 */
	private static final String[] encodedKeys = {
		xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
	xorDecode(toXorChars("")),
				xorDecode(toXorChars("")),
					xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			};
	/**
	 * Read once per construction; when nonzero, each new panel increments NamedValue2.counter.
	 */
	public static int initCount; 
	
	private static char[] toXorChars(String encoded) {
		char[] enc = encoded.toCharArray();
		if (enc.length == 1) {
			enc[0] ^= 0x78;
		}
		return enc;
	}

	/**
	 * Each char is XORed with the five-value key, cycling by index, and the result is interned;
	 * toXorChars first flips a lone single char with its own constant.
	 */
	private static String xorDecode(char[] enc) {
		char[] key = { 80, 27, 111, 70, 120 };
		for (int i = 0; i < enc.length; i++) {
			enc[i] = (char) (enc[i] ^ key[i % 5]);
		}
		return new String(enc).intern();
	}

}
