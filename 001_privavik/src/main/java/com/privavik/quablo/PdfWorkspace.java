/*
 * Contract for a workspace tree item. It adds and removes report-view nodes, exposes its files,
 * title and output path, stores string and int settings, and reports busy, running and changed
 * states.
 */
package com.privavik.quablo;

import java.io.File;

public interface PdfWorkspace extends TreeItem {

   boolean isBusy();

   void selectNode(ReportView upcoming);

   void refresh2();

   PairedPanel createView(ItemCallback itemCallback);

   String getTitle();

   String getOutputPath();

   File[] getFiles();

   void removeNode(ReportView revised);

   File chooseFile(PageSpec[][] pageNumbers,
      boolean selected);

   void putSetting(String key, String value);

   void putIntSetting(String key, int value);

   boolean hasChanges();

   boolean isRunning();

   void addNode(ReportView newNd);
}
