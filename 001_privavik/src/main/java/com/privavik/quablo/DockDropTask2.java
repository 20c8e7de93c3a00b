package com.privavik.quablo;

import bibliothek.gui.DockStation;
import bibliothek.gui.Dockable;
import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.SplitDockStation;
import bibliothek.gui.dock.StackDockStation;
import bibliothek.gui.dock.layout.DockableProperty;
import bibliothek.gui.dock.station.stack.StackDockProperty;

/**
 * drop task for ensuring that the outline dockable is present in the correct location
 */
class DockDropTask2 implements Runnable
{
	/**
	 * the controller
	 */
	final MainController controller;

	/**
	 * the document area
	 */
	private final DefaultDockable docArea;

	/**
	 * initializes the outline dockable
	 *
	 * @param mainController the main controller
	 * @param dockable       the dockable
	 */
	DockDropTask2(final MainController mainController, final DefaultDockable dockable)
	{
		this.controller = mainController;
		this.docArea = dockable;
	}

	/**
	 * relocates the outline panel
	 */
	@Override
	public void run()
	{
		if ((docArea != controller.outlineDockable) && (controller.outlineDockable.getDockParent() != null))
		{
			controller.outlineDockable.getDockParent().drag(controller.outlineDockable);
		}

		Dockable targetDockable = controller.pdfViewDockable;
		DockStation station = targetDockable.getDockParent();
		if (station instanceof SplitDockStation)
		{
			DockableProperty anchor = station.getDockableProperty(targetDockable, docArea);
			station.drop(docArea, anchor);
			if (MainController.mode == 0)
			{
				return;
			}
		}
		station = targetDockable.getDockParent();
		if (station instanceof StackDockStation)
		{
			StackDockStation stationT = (StackDockStation) station;
			DockableProperty property = new StackDockProperty(stationT.getDockableCount());
			stationT.drop(docArea, property);
		}
	}
}
