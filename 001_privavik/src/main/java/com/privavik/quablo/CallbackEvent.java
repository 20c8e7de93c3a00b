/*
 * Application event whose value is a report view, carrying a fixed context and callback plus a
 * listener that can be attached after construction.
 */
package com.privavik.quablo;

public final class CallbackEvent extends ApplicationEvent<ReportView>
{

  private final Runnable callback;
  /**
   * Not set by the constructor, so it stays null until setListener is called.
   */
  private SelectionRequest listener;
  private final CorpusKind context;

  public CallbackEvent(ReportView reportView, CorpusKind context, Runnable runnable)
  {
    super(reportView);

    this.context = context;
    this.callback = runnable;
  }

  public Runnable getCallback()
  {
    return this.callback;
  }

  public SelectionRequest getListener()
  {
    return this.listener;
  }

  public CorpusKind getContext()
  {
    return this.context;
  }

  public void setListener(SelectionRequest listener)
  {
    this.listener = listener;
  }

}
