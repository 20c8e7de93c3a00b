package com.privavik.quablo;

import java.io.File;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Provides a default implementation for workspaces.
 *
 */
public abstract class NamedBase
    extends BaseItem
    implements PdfWorkspace {

    /**
     * {@inheritDoc}
     */
    @Override
    public void refresh2() {
    }

    @Override
    public File chooseFile(PageSpec[][] array, boolean flag) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void putIntSetting(String key, int value) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasChanges() {
        return false;
    }

    @Override
    public final String toString() {
        return getTitle();
    }

    /**
     * Loads an icon from a classpath location.
     *
     * @param location the path to the image, relative to the classpath root
     *
     * @return the loaded icon, or <code>null</code> if not found
     */
    protected final Icon loadIcon(String location) {
        URL url = ClassLoader.getSystemClassLoader().getResource(location);
        if (url == null) {
            return null;
        }

        return new ImageIcon(url);
    }
}
