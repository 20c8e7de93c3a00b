/*
 * Runtime-retained field annotation of the constraint kind, dispatched to AnnotationMapper,
 * carrying a name, a list of values and a required flag; none has a default, so each use must set
 * all three.
 */
package com.privavik.quablo;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ValueAnnotation(AnnotationKind.CONSTRAINT)
@Dispatch(handler = AnnotationMapper.class)
@Retention(value=RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD})
@Documented
public @interface ColumnConstraint {
    public String name();

    public String[] values();

    public boolean required();
}
