/*
 * Processes a batch of project files, then publishes what came of it. buildResult keeps only items
 * passing ExistsPredicate and runs them in parallel on the controller's executor. The tasks come
 * from TaskProviderFactory, and all of them share one ErrorCollector and one RateTracker.
 * buildResult then removes whatever items the controller still holds. run summarises the collected
 * messages, then walks the original items to drop unarchived ones and gather ReportView nodes. It
 * publishes an ItemsFlagEvent, followed by the BatchResult together with a CompletionEvent. The
 * items iterable is changed in place, so its iterator must support remove.
 */
package com.privavik.quablo;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class BuildTreeTask extends ControllerTask {

	/**
	 * The filtered view is copied into a new list, so removals from items in run do not change the
	 * collection handed to the executor.
	 */
	private static Collection<ProjectFile> filterRemovable(
			final Iterable<ProjectFile> items) {
		return Lists.newArrayList(Iterables.filter(items, new ExistsPredicate()));
	}

	private final Iterable<ProjectFile> items;

	final TablePipeline pipeline;

	private final Plotter<ProjectFile> plotter;

	public BuildTreeTask(final FileImportController controller, final TablePipeline pipeline,
			final Iterable<ProjectFile> items, final Plotter<ProjectFile> observer) {
		super(controller);
		this.pipeline = pipeline;
		this.items = items;
		plotter = observer;
	}

	@Override
	public void run() {
		final ErrorCollector messages = new ErrorCollector();
		buildResult(messages);
		final FileImportController controller = getController();
		final String summary = controller.describeResult(messages);
		final BatchResult result = new BatchResult(messages, summary, true);
		final List<ReportView> selected = new ArrayList<ReportView>();
		// An explicit iterator is used because items are removed from the iterable while it is
		// walked.
		for (final Iterator<ProjectFile> itemIterator = items.iterator(); itemIterator.hasNext();) {
			final ProjectFile item = itemIterator.next();
			if (!item.isArchived()) {
				itemIterator.remove();
				controller.removeItem(item);
				// In mode 0 an unarchived item is only removed and is never selected.
				if (FileImportController.mode == 0) {
					continue;
				}
			}
			ReportView node = controller.getKey(item);
			if (node == null) {
				node = controller.registerItem(item);
			}
			// && binds tighter than ||, so a found node is skipped only when its item has
			// warnings, is unmodified and ExternalRunner is enabled; skipped items are not
			// selected.
			if (node == null || item.hasWarnings() && !item.isModified()
					&& ExternalRunner.isEnabled()) {
				continue;
			}
			selected.add(node);
			// In mode 0 selected items stay in items and in the controller; in other modes each
			// selected item is removed from both after being added.
			if (FileImportController.mode == 0) {
				continue;
			}
			itemIterator.remove();
			controller.removeItem(item);
		}
		final ItemsFlagEvent tin = new ItemsFlagEvent(selected, false);
		controller.publish(tin);
		final CompletionEvent tout = new CompletionEvent(summary);
		controller.publish(result, tout);
	}

	private ItemList2 buildResult(final ErrorCollector messages) {
		final FileImportController controller = getController();
		final Collection<ProjectFile> listed = filterRemovable(items);
		// Progress total is five units per file that passed the filter, e.g. 4 files give 20.
		final RateTracker tracker = new RateTracker(plotter, listed.size() * 5);
		controller.getExecutor().forEachParallel(listed, new TaskProviderFactory(this, controller, messages, tracker), tracker);
		// Whatever the controller still holds after the parallel pass is removed from it and
		// turned into a selection.
		final NamedSet remaining = controller.getItems();
		controller.removeItems(remaining);
		return controller.createSelection(remaining);
	}
}
