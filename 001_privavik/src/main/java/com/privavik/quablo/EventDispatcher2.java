/*
 * Routes controller-bound events to a FileImportController and turns request events into response
 * events. Most handlers unpack the event's fields and make one controller or exporter call.
 * Request/response exchanges check for a REQUEST tag, read state from the controller and send a
 * RESPONSE event on the shared Controller2 bus, so other listeners receive the answer. Loading and
 * rule analysis only start once the controller agrees to close its open pages.
 */
package com.privavik.quablo;

import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.Set;

final class EventDispatcher2 extends NullEventVisitor {
  private final FileImportController controller;
  private final Controller2 eventBus;

  public EventDispatcher2(FileImportController controller,
      Controller2 eventBus) {
    this.controller = controller;
    this.eventBus = eventBus;
  }

  @Override
  public void handle(CallbackEvent event) {
    controller.getExporter().render(event.getValue(),
        event.getContext(), event.getCallback(), event.getListener());
  }

  @Override
  public void handle(ValueEvent event) {
    ValueMap ud = event.getValue();
    controller.handleResponse(ud);
  }

  @Override
  public void handle(LoadResultEvent event) {
    // Analysis starts only when closePages returns true; on false the loaded result is dropped
    // without further action.
    if (controller.closePages()) {
      controller.startAnalysis(event.getValue());
    }
  }

  @Override
  public void handle(RuleEvent event) {
    if (controller.closePages()) {
      controller.analyzeItem(event.getValue(), event.getRuleRef());
    }
  }

  @Override
  public void handle(TableRequest event) {
    controller.applyEvent(event);
  }

  @Override
  public void handle(RequestMessage event) {
    // Answers REQUEST with the controller's current source path and output directory, and stores
    // both values on SET; any other type falls through the switch and does nothing.
    switch (event.getValue()) {
      case REQUEST:
        RequestMessage reply = new RequestMessage(RequestType.RESPONSE,
            controller.getSourcePath(), controller.getOutputDir());
        eventBus.dispatchAll(reply);
        break;

      case SET:
        controller.setSourcePath(event.getLabel4());
        controller.setOutputDir(event.getDetail());
        break;
    }

  }

  @Override
  public void handle(ResultEvent event) {
    // Only REQUEST triggers work, so the RESPONSE event this handler sends back is ignored when it
    // returns to this dispatcher and no reply loop forms.
    if (event.getSource() == RequestType.REQUEST) {
      final List<PdfWorkspace> runnable =
          controller.getRunnablePages();
      eventBus.dispatchAll(new ResultEvent(RequestType.RESPONSE, runnable));
    }
  }

  @Override
  public void handle(ParameterEvent event) {
    if (event.getOwner() == RequestType.REQUEST) {
      final List<PdfWorkspace> editable =
          controller.getEditablePages();
      eventBus.dispatchAll(new ParameterEvent(RequestType.RESPONSE,
          editable));
    }
  }

  @Override
  public void handle(FileItem event) {
    controller.getExporter().exportTo(event.getValue(),
        event.getCallback(), event.getListener(), event.getNode());
  }

  @Override
  public void handle(BatchSelection event) {
    // Passes the event's value as a raw Set, so the element type is not checked here.
    controller.layoutRegions((Set) event.getValue(), event.getOwner(),
        event.getSource(), event.getIndex());
  }

  @Override
  public void handle(BooleanSetting event) {
    controller.setReadOnly(event.getValue());
  }

  /**
   * Ignores the event's integer and publishes the controller's current profile as an error-details
   * event.
   */
  @Override
  public void handle(IntegerValue4 event) {
    final ErrorDetailsEvent textPosition =
        new ErrorDetailsEvent(controller.getProfile());
    controller.publish(textPosition);
  }

  @Override
  public void handle(RectangleItem event) {
    Rectangle2D selection = event.getValue();
    final DelegatingWrapper node =
        controller.addRegion(selection, event.getOwner(),
            event.getZOrder(), event.isVisible(), event.isSnapToGrid());
    final PresenceResult regEvent = new PresenceResult(node, event.getOwner());
    controller.publish(regEvent);
  }

  /**
   * Needs no cleanup when a dispatch pass ends.
   */
  @Override
  public void finish() {
    // ignore
  }

  @Override
  public void handle(IndexedEvent2 event) {
    controller.rotateItem(event.getValue(), event.getIndex(), event.getMode());
  }

  @Override
  public void handle(DocumentEvent event) {
    final ErrorDetails table = event.getValue();
    controller.setProfile(table);
  }

  @Override
  public void handle(FileRunnableTask event) {
    controller.getExporter().exportAsync(event.getValue(),
        event.getFile(), event.getCallback());
  }

  @Override
  public void handle(NamedPageList event) {
    // Casts the event's value without checking it; elements that are not PdfWorkspace fail only
    // later, when the controller reads them.
    @SuppressWarnings("unchecked")
    final List<PdfWorkspace> pages = (List<PdfWorkspace>) event.getValue();
    controller.setPages(pages);
  }

  @Override
  public void handle(SelectionScope pagesOp, ValueRule chartsOp, int tableOp, ReportView... pagesArray) {
    controller.runOperation(pagesOp, chartsOp, tableOp, pagesArray);

  }

  @Override
  public void handle(final PageRequestEvent event) {
    final ReportView view = event.getReportView();
    final ValueMap values = event.getValueMap();
    final boolean active = event.getEnabled();
    final DelegatingWrapper node = event.getValue();
    controller.requestPage(node, view, values, active);
  }

}
