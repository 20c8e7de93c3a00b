/*
 * Builds a new PDF that holds only chosen pages of an already imported file and saves it to a
 * temporary file. It first looks among the controller's keysByItem keys for the ProjectFile whose
 * canonical path matches the requested file, returning null when none does. It then opens that
 * file, copies every page into an empty document, deletes the pages not asked for and saves the
 * copy.
 */
package com.privavik.quablo;

import com.datalogics.PDFL.Document;
import com.datalogics.PDFL.PageInsertFlags;
import com.datalogics.PDFL.SaveFlags;
import com.privavik.quablo.labels.Labels;

import java.io.File;
import java.text.MessageFormat;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Callable;

class PageExtractTask implements Callable<File>
{
  private final File file;
  /**
   * Zero-based indexes of the pages to keep; they are looked up as boxed Integers, so the set must
   * hold Integer values.
   */
  private final Set pages;
  private final String pagesString;
  final FileImportController outer;

  PageExtractTask(FileImportController controller, File file, Set pages,
                  String pagesString)
  {
    this.outer = controller;
    this.file = file;
    this.pages = pages;
    this.pagesString = pagesString;
  }

  @Override
  public File call() throws Exception
  {
    int mode = FileImportController.mode;
    ProjectFile document = null;
    Iterator iterator = this.outer.keysByItem.keySet().iterator();
    int state;
    if (mode != 0)
      state = 0;
    else
      state = 1;
    search:
    while (true)
    {
      if (state != 0)
      {
        if (iterator.hasNext())
        {
          state = 0;
          continue;
        }
      }
      else
      {
        ProjectFile candidate = (ProjectFile) iterator.next();
        do
        {
          // A candidate matches when a File built from its canonical path equals the requested
          // file; the first match ends the search.
          if (!new File(candidate.getCanonicalPath()).equals(this.file))
          {
            state = 1;
            continue search;
          }
        }
        while (mode != 0);
        document = candidate;
      }
      break;
    }
    if (document == null)
      return null;
    Document doc =
            PdfPageTools.openDocument(document.getCanonicalPath(), document.getPath());
    Document doc2 = new Document();
    try
    {
      doc2.insertPages(-1, doc, 0, -2,
              EnumSet.of(PageInsertFlags.ALL));
      // keep only the requested pages in the copy
      int i = doc.getNumPages() - 1;
      if (mode != 0)
        state = 0;
      else
        state = 1;
      while (true)
      {
        if (state != 0)
        {
          if (i >= 0)
          {
            state = 0;
            continue;
          }
          if (mode == 0)
          {
            // Commas in the page list become underscores in the name, so "1,3" is formatted into
            // the label pattern as "1_3".
            File file = TempFiles.createTempFile(this.file,
                    MessageFormat.format(Labels.getLabel(lookupKey),
                            this.pagesString.replace(',', '_')));
            doc2.save(EnumSet.of(SaveFlags.FULL, SaveFlags.LINEARIZED),
                    file.getAbsolutePath());
            return file;
          }
        }
        if (!this.pages.contains(i))
          doc2.deletePages(i, i);
        i--;
        state = 1;
      }
    }
    finally
    {
      // Runs even when copying, deleting or saving throws, releasing the copy before the source.
      doc2.close();
      doc2.delete();
      doc.close();
      doc.delete();
    }
  }

  private static final String lookupKey = decode(toChars(""));

  private static char[] toChars(String s)
  {
    char[] arr = s.toCharArray();
    if (arr.length == 1)
    {
      arr[0] = (char) (arr[0] ^ 113);
      return arr;
    }
    return arr;
  }

  private static String decode(char[] arr)
  {
    int n = arr.length;
    for (int i = 0; n > i; i++)
    {
      arr[i] = (char) (arr[i] ^ (i % 5 > 3 ? 113 : i % 5 > 2 ? 61 :
              i % 5 > 1 ? 69 : i % 5 > 0 ? 39 : 88));
    }
    return new String(arr).intern();
  }
}
