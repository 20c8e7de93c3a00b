package com.privavik.quablo;

import java.io.File;

/**
 * Simple file filter which accepts every non-null file.
 * 
 */
final class AcceptAllFileFilter extends ExtensionFileFilter2 {
    /**
     * Constructor.
     * 
     * @param description description
     */
    AcceptAllFileFilter(String description) {
        super(description, "");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean accept(final File f) {
        return f != null;
    }
}
