package com.privavik.quablo;

import com.privavik.Computable;
import java.util.Map;

class DescriptorLoader implements Computable<Class<? extends TreeItem>, Map<String, ComponentContainer>> {
    @Override
    public Map<String, ComponentContainer> compute(Class<? extends TreeItem> renderedClass) throws InterruptedException {
        return FieldMapBuilder.buildFieldMap(renderedClass, AnnotationKind.DESCRIPTOR);
    }
}
