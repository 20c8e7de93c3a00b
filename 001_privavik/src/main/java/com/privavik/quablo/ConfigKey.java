/*
 * Detection tolerances, each with a default boxed once as a Double when the class loads, so
 * getDefaultValue hands back that same object on every call. getLabel looks up the display text in
 * Labels by the constant's name, so renaming a constant changes which label is found. Callers that
 * compare defaults should use equals, not identity, across different keys.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

/**
 * The detection tolerances kept in {@link ErrorDetails}, with their default values.
 */
public enum ConfigKey {
	BLANK_CHAR_PERCENTAGE(0.3),
	SPACE_EVALUATION_TOLERANCE(2.0),
	DEFRAGGER_INTER_TOKEN_DISTANCE_TOLERANCE(0.1),
	VERTICAL_TOKENS_OVERLAPPING_PERCENTAGE_DISTANCE_TOLERANCE(0.5),
	OUT_OF_TABLE_GRID_TOLERANCE(2.0),
	TEXTUAL_LINE_INTERDISTANCE_TOLERANCE(10.0),
	TABLE_LINE_INTERDISTANCE_TOLERANCE(20.0),
	CELLS_BUILDER_INTER_TOKEN_DISTANCE_TOLERANCE_PERCENTAGE(0.5),
	MINIMUM_PATH_WIDTH(3.0),
	MINIMUM_PATH_HEIGHT(3.0),
	GRID_BUILDER_HORIZONTAL_TOLERANCE(3.0),
	GRID_BUILDER_VERTICAL_TOLERANCE(3.0),
	PATH_CONVERTER_HORIZONTAL_TOLERANCE(2.0),
	PATH_CONVERTER_VERTICAL_TOLERANCE(2.0),
	MIN_ROWS_COUNT(2.0),
	MIN_COLUMNS_COUNT(2.0),
	DEFAULT_PAGE_WIDTH(595.0),
	DEFAULT_PAGE_HEIGHT(842.0);

	private final Double defaultValue;

	private ConfigKey(final double defaultValue) {
		this.defaultValue = Double.valueOf(defaultValue);
	}

	public Double getDefaultValue() {
		return defaultValue;
	}

	public String getLabel() {
		return Labels.getLabel(name());
	}
}
