/*
 * Dispatches application events to visitors chosen by each event's exact runtime class. The
 * constructor fills a map from event class to visitor, one entry per supported type. Two of those
 * visitors share one SharedCounterLock as their filter. dispatch looks up the visitor and passes
 * it the message together with getLayouts() from the superclass.
 */
package com.privavik.quablo;

import java.util.HashMap;
import java.util.Map;

public final class VisitorRegistry
        extends
        AbstractEventDispatcher<ApplicationEvent<?>, EventDispatcher> {

    private final Map<Class<? extends TypedValue<?>>, EventDispatcher3<?>>
            visitors;

    {
        // Filled only in the constructor; lookups use the event's exact class as key.
        visitors = new HashMap<Class<? extends TypedValue<?>>, EventDispatcher3<?>>();
    }

    public VisitorRegistry() {
        super();
        // Adding a new event type needs an entry here, otherwise dispatch finds no visitor for it.
        visitors.put(ErrorDetailsEvent.class, new WrapperEventDispatcher());
        visitors.put(DocumentEvent.class, new DocumentEventWriter());
        visitors.put(IntegerValue4.class, new ResultDispatcher());
        visitors.put(ItemsRequest.class, new ModelEventHandler());
        visitors.put(FileArrayEvent.class, new FileArrayWriter());
        visitors.put(BatchResult.class, new ReplayHandlerA());
        visitors.put(RuleEvent.class, new GraphicsEventDispatcher());
        visitors.put(NamedPageList.class, new NamedPageListDispatcher());
        visitors.put(BooleanResult.class, new BooleanResultDispatch());
        visitors.put(BooleanSetting.class, new BooleanSettingWriter());
        visitors.put(TextMessage.class, new TextMessageDispatcher());
        visitors.put(RectangleItem.class, new RectangleItemWriter());
        visitors.put(PresenceResult.class, new VisitorAdapterOne());
        visitors.put(LoadResultEvent.class, new LoadResultWriter());
        visitors.put(FileRunnableTask.class, new FileRunnableTaskDispatcher());
        visitors.put(FileItem.class, new FileItemHandler());
        visitors.put(CallbackEvent.class, new CallbackEventDispatcher());
        visitors.put(BooleanValue.class, new CrDispatch());
        visitors.put(BooleanValue2.class, new ObjectWriter());
        visitors.put(BooleanValue4.class, new ElementWriter());
        visitors.put(RotatedPageSpec.class, new StatusEventHandler());
        visitors.put(BatchSelection.class, new BatchSelectionVisitor());
        visitors.put(ResultEvent.class, new ResultEventHandler());
        visitors.put(ParameterEvent.class, new ResultDispatcher2());
        visitors.put(RunnableMessage.class, new RunnableMessageDispatcher());
        // Kept in locals so the same instances placed in the map can receive the shared filter
        // below.
        InfoEventHandler infoHandler = new InfoEventHandler();
        visitors.put(TextFilterSpec.class, infoHandler);
        CompletionDispatcher completionVisitor = new CompletionDispatcher();
        visitors.put(CompletionEvent.class, completionVisitor);
        visitors.put(IntegerValue.class, new CsDispatch());
        visitors.put(ValueEvent.class, new ValueEventDispatcher());
        visitors.put(PageRequestEvent.class, new ShapeEventDispatcher());
        visitors.put(GridResult.class, new GridResultDispatch());
        visitors.put(TableRequest.class, new SimpleEventHandler());
        visitors.put(RequestMessage.class, new RequestMessageVisitor());
        visitors.put(BooleanEvent.class, new BooleanEventDispatcher());
        visitors.put(IndexedEvent2.class, new ReadWriteVisitor());
        // both handlers share one counter instance
        SharedCounterLock c = new SharedCounterLock();
        // The map holds these same objects, so the filter set here is the one used during
        // dispatch.
        infoHandler.setFilter(c);
        completionVisitor.setFilter(c);
    }
    
    @Override
    public void dispatch(ApplicationEvent<?> message) {
        // getClass matches only exactly registered classes; a subclass or unregistered type gets
        // null here, and the next line throws NullPointerException.
        EventDispatcher3 v = visitors.get(message.getClass());
        // The raw visitor type lets the wildcard-typed message pass without a cast to the
        // visitor's two-argument dispatch.
        v.dispatch(message, getLayouts());
    }

}
