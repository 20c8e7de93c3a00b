package com.privavik.quablo;

public final class Bundle {

	private final StyleSheet styleSheet;
	private final Theme theme;
	private final Reporter listener = new NoOpListener(this);
	private final PageLayout layout;
	private final String title;
	private final BundleOwner owner;

	public Bundle(BundleOwner owner, PageLayout layout, Theme theme, StyleSheet styleSheet, String title) {
		this.owner = owner;

		this.layout = layout;
		this.theme = theme;
		this.styleSheet = styleSheet;
		this.title = title;
	}

	public StyleSheet getStyleSheet() {
		return styleSheet;
	}

	public Theme getTheme() {
		return theme;
	}

	public Reporter getListener() {
		return listener;
	}

	public PageLayout getLayout() {
		return layout;
	}

	public String getTitle() {
		return title;
	}

}
