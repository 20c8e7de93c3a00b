/*
 * Routes each event to a ListItemProcessor chosen by the event's exact runtime class, from a table
 * filled in the constructor. The processor receives the event together with the list that
 * getLayouts returns, cast raw to the expected handler type.
 */
package com.privavik.quablo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriterDispatcher extends AbstractEventDispatcher<PdfDocumentEvent<?>, ActionHandler2> {
    /**
     * Keys are exact classes, because the lookup uses event.getClass(). An event whose class is a
     * subclass of a registered type finds no entry.
     */
    private final Map<Class<? extends TypedValue<?>>, ListItemProcessor<?>> writers = new HashMap<>();

    public WriterDispatcher() {
        writers.put(ArrayValue.class, new ArrayValueWriter());
        writers.put(SettingsDocumentValue.class, new SettingsDocumentValueVisitor());
        writers.put(DockEvent.class, new DockEventDispatch());
        writers.put(IndexedReportViewEvent.class, new IndexedReportViewVisitor());
        writers.put(FieldRequest.class, new ReportEventHandler());
        writers.put(ReportViewEvent.class, new ReportViewEventWriter());
        writers.put(ContextSourceEvent.class, new SelectionEventHandler());
        writers.put(BooleanContext.class, new ComponentEventDispatcher());
        writers.put(DocumentSession.class, new SessionVisitor());
        writers.put(UndoStateEvent.class, new UndoStateHandler());
        writers.put(CroppedPageSpec.class, new CroppedPageSpecProcessor());
        writers.put(ElementBinding.class, new ObjectFieldWriter());
        writers.put(IndexedEvent.class, new ReplayHandlerC());
    }

    /**
     * An event whose class is not in the map gets null from get, and the call that follows throws
     * a NullPointerException.
     */
    @Override
    public void dispatch(final PdfDocumentEvent<?> event) {
        ((ListItemProcessor<PdfDocumentEvent<?>>) writers.get(event.getClass())).dispatch(event, (List) this.getLayouts());
    }
}
