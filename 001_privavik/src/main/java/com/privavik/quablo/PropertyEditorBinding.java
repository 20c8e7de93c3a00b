/*
 * Runtime-visible annotation for fields and types that names a java.beans PropertyEditor class;
 * its meta-annotations mark it as a descriptor handled by DefaultAnnotationChecker.
 */
package com.privavik.quablo;

import java.beans.PropertyEditor;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@ValueAnnotation(AnnotationKind.DESCRIPTOR)
@Dispatch(handler = DefaultAnnotationChecker.class)
@Documented
public @interface PropertyEditorBinding {

    // Required element with no default, so every use must name an editor class.
    Class<? extends PropertyEditor> editorClass();

}
