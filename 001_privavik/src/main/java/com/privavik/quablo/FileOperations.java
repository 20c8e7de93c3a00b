/*
 * Contract for a store of ReportView items that can be added, updated and removed or cleared, with
 * string and integer properties, a save step and a list of its files.
 */
package com.privavik.quablo;

import java.io.File;

public interface FileOperations {

    void clearAll();

    void addItem(ReportView item);

    void save();

    File[] listFiles();

    void removeItem(ReportView item);

    void setProperty(String str, String str1);

    void setIntProperty(String str, int value);

    void updateItem(ReportView item);
}
