/*
 * Routes document corpus events to the listener list by looking up a visitor keyed by the event's
 * exact runtime class. The constructor registers fifteen event types, each with its own visitor,
 * before any dispatch can happen.
 */
package com.privavik.quablo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitorRegistry2 extends AbstractEventDispatcher<DocumentCorpusEvent<?>, ViewEventListener> {

	private final Map<Class<? extends TypedValue<?>>, ListenerListVisitor<?>> visitors = new HashMap<Class<? extends TypedValue<?>>, ListenerListVisitor<?>>();

	public VisitorRegistry2() {
		final boolean debug = Controller2.verbose;
		visitors.put(FileItem2.class, new ViewDispatcher());
		visitors.put(BooleanValue3.class, new BooleanValue3Visitor());
		visitors.put(DocumentIterableTask.class, new DocumentTaskWriter());
		visitors.put(ItemsFlagEvent.class, new ItemsFlagEventVisitor());
		visitors.put(FileSourceOptions.class, new ReplayHandlerB());
		visitors.put(UrlSource.class, new UrlSourceWriter());
		visitors.put(ReferenceSetting.class, new ReferenceSettingVisitor());
		visitors.put(TextValue.class, new TextValueWriter());
		visitors.put(ItemArrayHolder.class, new SegmentWriter());
		visitors.put(FlaggedString.class, new VisitorAdapterTwo());
		visitors.put(FileEvent.class, new ViewVisitor());
		visitors.put(DocumentRequest.class, new DocumentRequestHandler());
		visitors.put(FileRequest.class, new FileRequestDispatcher());
		visitors.put(BooleanEvent2.class, new BooleanEventHandler());
		visitors.put(ReportViewArrayEvent.class, new ObjectValueWriter());
		if (NamedValue2.counter == 0) {
			return;
		}
		Controller2.verbose = !debug;
	}

	/**
	 * The lookup uses getClass exactly, so a subclass of a registered type finds no visitor. The
	 * raw casts let this one call serve every registered visitor with the listeners from
	 * getLayouts.
	 */
	@Override
	public void dispatch(final DocumentCorpusEvent<?> event) {
		((ListenerListVisitor) visitors.get(event.getClass())).dispatch(event, (List) getLayouts());
	}
}
