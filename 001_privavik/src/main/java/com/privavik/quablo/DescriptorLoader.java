/*
 * Computable that builds, for a TreeItem subclass, a String-keyed map of Descriptor2 entries by
 * handing the class to Reflection.buildFieldMap with the DESCRIPTOR kind.
 */
package com.privavik.quablo;

import com.privavik.Computable;
import java.util.Map;

class DescriptorLoader implements Computable<Class<? extends TreeItem>, Map<String, Descriptor2>> {
    @Override
    public Map<String, Descriptor2> compute(Class<? extends TreeItem> renderedClass) throws InterruptedException {
        return Reflection.buildFieldMap(renderedClass, AnnotationKind.DESCRIPTOR);
    }
}
