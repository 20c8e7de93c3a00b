/*
 * Application event whose value is a list of workspaces, labelled with a name fixed at
 * construction.
 */
package com.privavik.quablo;

import java.util.List;

public final class NamedPageList extends ApplicationEvent<List<PdfWorkspace>>
{
  private final String name;

  public NamedPageList(List<PdfWorkspace> list, String name)
  {
    super(list);

    this.name = name;
  }

  public String getName()
  {
    return this.name;
  }

}
