package com.privavik.quablo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriterDispatcher extends AbstractEventDispatcher<PdfDocumentEvent<?>, ActionHandler2> {
    private final Map<Class<? extends TypedValue<?>>, ListItemProcessor<?>> writers = new HashMap<>();

    public WriterDispatcher() {
        writers.put(ArrayValue.class, new ArrayValueWriter());
        writers.put(ReportViewValue.class, new ReportViewValueWriter());
        writers.put(DockEvent.class, new DockEventWriter());
        writers.put(IndexedReportViewRange.class, new IndexedReportViewRangeWriter());
        writers.put(FieldRequest.class, new ReportEventHandler());
        writers.put(ReportViewEvent.class, new ReportViewEventWriter());
        writers.put(SelectionEvent.class, new SelectionEventWriter());
        writers.put(BooleanContext.class, new ComponentEventDispatcher());
        writers.put(DocumentSession.class, new DocumentSessionWriter());
        writers.put(UndoStateEvent.class, new UndoStateHandler());
        writers.put(CroppedPageSpec.class, new CroppedPageSpecWriter());
        writers.put(ElementBinding.class, new ObjectFieldWriter());
        writers.put(IndexedEvent.class, new ReplayHandlerC());
    }

    @Override
    public void dispatch(final PdfDocumentEvent<?> event) {
        ((ListItemProcessor<PdfDocumentEvent<?>>) writers.get(event.getClass())).dispatch(event, (List) this.getLayouts());
    }
}
