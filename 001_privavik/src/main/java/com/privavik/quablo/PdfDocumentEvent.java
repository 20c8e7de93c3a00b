/*
 * Base for named value events that always report the PDF_DOCUMENT_EVENT kind and carry a mutable
 * count, which is zero until setCount is called.
 */
package com.privavik.quablo;

public abstract class PdfDocumentEvent<T> extends NamedValue2<T>
{
  private int count;

  public PdfDocumentEvent(T value)
  {
    super(value);
  }

  public PdfDocumentEvent(T value, String name)
  {
    super(value, name);
  }

  @Override
  public EventType getKind()
  {
    return EventType.PDF_DOCUMENT_EVENT;
  }

  public int getCount()
  {
    return count;
  }

  public void setCount(int count)
  {
    this.count = count;
  }
}
