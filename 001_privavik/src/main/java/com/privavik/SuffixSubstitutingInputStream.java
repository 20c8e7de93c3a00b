package com.privavik;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * An {@link ObjectInputStream} subclass that replaces the loading of a class
 * whose name matches a known suffix with a {@link Class} specified to the
 * constructor.
 */
class SuffixSubstitutingInputStream extends ObjectInputStream {

    private final String suffixSearched;
    private final Class substitutedClass;

    SuffixSubstitutingInputStream(final InputStream in, final String suffixSearched, final Class substitutedClass) throws IOException {
        super(in);
        this.suffixSearched = suffixSearched;
        this.substitutedClass = substitutedClass;
    }

    /** {@inheritDoc} */
    @Override
    protected java.io.ObjectStreamClass readClassDescriptor()
            throws IOException, ClassNotFoundException {

        final ObjectStreamClass objectStreamClass = super.readClassDescriptor();
        return (objectStreamClass.getName().endsWith(suffixSearched) ? ObjectStreamClass.lookup(substitutedClass) : objectStreamClass);
    }
}
