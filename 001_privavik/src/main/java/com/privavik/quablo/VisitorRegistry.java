package com.privavik.quablo;

import java.util.HashMap;
import java.util.Map;

public final class VisitorRegistry
        extends
        AbstractEventDispatcher<ApplicationEvent<?>, EventDispatcher> {

    private final Map<Class<? extends TypedValue<?>>, EventDispatcher3<?>>
            visitors;

    {
        visitors = new HashMap<Class<? extends TypedValue<?>>, EventDispatcher3<?>>();
    }

    public VisitorRegistry() {
        super();
        visitors.put(WrappedValueEvent.class, new WrappedValueEventVisitor());
        visitors.put(DocumentEvent.class, new DocumentEventVisitor());
        visitors.put(IntegerValue4.class, new ResultDispatcher());
        visitors.put(SelectionEvent.class, new ModelEventHandler());
        visitors.put(FileArrayEvent.class, new FileArrayEventVisitor());
        visitors.put(BatchResult.class, new ReplayHandlerA());
        visitors.put(ValueRuleEvent.class, new GraphicsEventDispatcher());
        visitors.put(NamedPageList.class, new NamedPageListVisitor());
        visitors.put(BooleanResult.class, new BooleanResultVisitor());
        visitors.put(BooleanSetting.class, new BooleanSettingVisitor());
        visitors.put(TextMessage.class, new TextMessageVisitor());
        visitors.put(RectangleItem.class, new RectangleItemVisitor());
        visitors.put(PresenceResult.class, new VisitorAdapterOne());
        visitors.put(LoadResultEvent.class, new LoadResultEventVisitor());
        visitors.put(FileRunnableTask.class, new FileRunnableTaskVisitor());
        visitors.put(FileItem.class, new FileItemVisitor());
        visitors.put(CallbackEvent.class, new CallbackEventVisitor());
        visitors.put(BooleanValue.class, new BooleanValueVisitor());
        visitors.put(BooleanValue2.class, new ObjectWriter());
        visitors.put(BooleanValue4.class, new ElementWriter());
        visitors.put(RotatedPageSpec.class, new StatusEventHandler());
        visitors.put(BatchSelection.class, new BatchSelectionVisitor());
        visitors.put(ResultEvent.class, new ResultEventVisitor());
        visitors.put(ParameterEvent.class, new ResultDispatcher2());
        visitors.put(RunnableMessage.class, new RunnableMessageVisitor());
        InfoEventHandler infoHandler = new InfoEventHandler();
        visitors.put(TextFilterSpec.class, infoHandler);
        CompletionEventVisitor completionVisitor = new CompletionEventVisitor();
        visitors.put(CompletionEvent.class, completionVisitor);
        visitors.put(IntegerValue.class, new IntegerValueVisitor());
        visitors.put(ValueEvent.class, new ValueEventVisitor());
        visitors.put(SettingsDocumentEvent.class, new ShapeEventDispatcher());
        visitors.put(GridResult.class, new GridResultVisitor());
        visitors.put(TableRequest.class, new SimpleEventHandler());
        visitors.put(RequestMessage.class, new RequestMessageVisitor());
        visitors.put(BooleanEvent.class, new BooleanEventVisitor());
        visitors.put(Request.class, new ReadWriteVisitor());
        // both handlers share one counter instance
        SharedCounterLock c = new SharedCounterLock();
        infoHandler.setFilter(c);
        completionVisitor.setFilter(c);
    }
    
    @Override
    public void dispatch(ApplicationEvent<?> message) {
        EventDispatcher3 v = visitors.get(message.getClass());
        v.dispatch(message, getLayouts());
    }

}
