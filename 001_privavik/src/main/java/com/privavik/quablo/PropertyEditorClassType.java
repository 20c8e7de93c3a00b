/*
 * Wraps a PropertyEditor subclass as a ValueHolder value so it can be passed wherever a Widget is
 * expected.
 */
package com.privavik.quablo;

import java.beans.PropertyEditor;

public class PropertyEditorClassType extends
        ValueHolder<Class<? extends PropertyEditor>>
                implements Widget {

    public PropertyEditorClassType(
            final Class<? extends PropertyEditor> clazz) {
        super(clazz);
    }

}
