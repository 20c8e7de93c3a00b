package com.privavik.quablo;

import java.io.File;

public interface FileOperations {

    void clearAll();

    void addItem(Document2 item);

    void save();

    File[] listFiles();

    void removeItem(Document2 item);

    void setProperty(String str, String str1);

    void setIntProperty(String str, int value);

    void updateItem(Document2 item);
}
