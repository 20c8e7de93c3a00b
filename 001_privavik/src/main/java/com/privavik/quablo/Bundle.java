/*
 * Bundle is an immutable holder for an owner, a layout kind, a theme, a style policy and a title,
 * set once in the constructor, plus a listener that each instance creates for itself.
 */
package com.privavik.quablo;

public final class Bundle {

	private final DefaultPolicy styleSheet;
	private final DisplayStyle theme;
	/**
	 * The listener is built from this bundle rather than passed in, so every Bundle gets its own.
	 */
	private final Reporter listener = new NoOpListener(this);
	private final TypeKind layout;
	private final String title;
	private final SelectionMode owner;

	public Bundle(SelectionMode owner, TypeKind layout, DisplayStyle theme, DefaultPolicy styleSheet, String title) {
		this.owner = owner;

		this.layout = layout;
		this.theme = theme;
		this.styleSheet = styleSheet;
		this.title = title;
	}

	public DefaultPolicy getStyleSheet() {
		return styleSheet;
	}

	public DisplayStyle getTheme() {
		return theme;
	}

	public Reporter getListener() {
		return listener;
	}

	public TypeKind getLayout() {
		return layout;
	}

	public String getTitle() {
		return title;
	}

}
