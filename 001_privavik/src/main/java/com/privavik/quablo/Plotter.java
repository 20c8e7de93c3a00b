package com.privavik.quablo;

/**
 * A painter for creating data points in a figure from input data.
 * 
 * @param <T>
 *            The type of a data point in the input data.
 */
public interface Plotter<T>
{
	/**
	 * Sets a listener for the plotter.
	 * 
	 * @param listener
	 *            the listener
	 */
	void setListener (Refreshable2 listener);

	/**
	 * Specifies additional options for the plotter.
	 * 
	 * @param options
	 *            the options
	 */
	void setOptions (StringHandler options);

	/**
	 * Prepares the plotter for a new figure.
	 */
	void start ();

	/**
	 * Indicates whether the painter is ready.
	 * 
	 * @return true if the painter is ready.
	 */
	boolean isReady ();

	/**
	 * Adds another data point for plotting to the figure.
	 * 
	 * @param input
	 *            the data point to plot
	 * @param x1
	 *            the x position of the point
	 * @param y1
	 *            the y position of the point
	 * @param x2
	 *            the x size of the data point
	 * @param y2
	 *            the y size of the data point
	 */
	void addPoint (T input, int x1, int y1, double x2, double y2);

	/**
	 * Indicates to the plotter that the figure is now complete.
	 */
	void finish ();

	/**
	 * Specifies the title for the figure.
	 * 
	 * @param title
	 *            the title of the figure
	 */
	void setTitle (String title);

	/**
	 * Discards the current figure.
	 */
	void clear ();

	/**
	 * Renders the figure.
	 */
	void render ();
}
