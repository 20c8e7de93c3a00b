package com.privavik.quablo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles undo, page selection and page range events for the document panel.
 */
final class PageSelectionListener extends NoOpVisitor {
	final DocumentPanel panel;
	private final Set<DelegatingWrapper> selectedPages = new HashSet<DelegatingWrapper>();
	
	private PageSelectionListener(DocumentPanel p0) {
		panel = p0;
	}
	
	@Override
	public void handle(UndoStateEvent event) {
		if (event.getView().equals(panel.view)) {
			if (event.getState() == HistoryAction.UNDO)
				panel.updateRedoState();
			if (event.getState() == HistoryAction.REDO)
				panel.updateUndoState();
		}
	}
	
	@Override
	public void handle(CroppedPageSpec event) {
		if (panel.view!=null && event.getRegion().equals(panel.view)) {
		    DocumentModel model = panel.view.getModel(panel.getSize());
		    DelegatingWrapper page = event.getPage();
		    List pageList = model.links();
		    if (pageList!=null && page!=null && pageList.contains(page)) {
		        ValueMap options = new ValueMap();
		        options.put(ExtractionOption.PAGES_TO_PROCESS, new PageSelection2(panel.getSize()));
		        PageProcessEvent processEvent = new PageProcessEvent(page, panel.view, options, true);
		        panel.dispatcher.dispatchAll(processEvent);
		    }
		}
	}
	

	
	@Override
	public void handle(ContextSourceEvent event) {
		EventTarget target = event.getTarget();
		if (panel.filter !=null && panel.filter.accepts(target.getSource())) {
			DelegatingWrapper wrapper = event.getTarget().getPage();
			if (event.getTarget().isSelected()) {
				selectedPages.add(wrapper);
				
				if (wrapper.getController()==DocumentZone.GRID && wrapper!=panel.lastGridNode) {
					submitPageProcess(wrapper);
					panel.lastGridNode = wrapper;
				}
			} else {
				selectedPages.remove(wrapper);
			}
		}
	}
	
	
	@Override
	public void handle(IndexedReportViewEvent event) {
		panel.modified = true;
		if (event.getDocument()!=null && event.getDocument().equals(panel.getDocument())) {
			panel.pageLoader.load(event.getIndex(), event.isInclusive(), 
					new ViewUpdateCallback(this, event));
		}
	}


	private void submitPageProcess(DelegatingWrapper wrapper) {
		ValueMap mp3 = new ValueMap();
		mp3.put(ExtractionOption.PAGES_TO_PROCESS, new PageSelection2(panel.getSize()));
		PageProcessEvent processEvent = new PageProcessEvent(wrapper, panel.view, mp3, false);
		panel.dispatcher.dispatchAll(processEvent);
	}
	
	//Compiler-generated code
	PageSelectionListener(DocumentPanel p0, PageSelectionListener w1) {
		this(p0);
	}
	
	static DocumentPanel _access$1(PageSelectionListener x_0) {
		return x_0.panel;
	}
	
}
