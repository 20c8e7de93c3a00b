package com.privavik.quablo;

import java.lang.annotation.Annotation;

/**
 * Utility class for managing annotation binding. Call this when you want to check
 * for conversion or decorator markers that are bound with an annotation of a
 * certain type.
 */
public final class AnnotationUtils {

    /**
     * Test marker for {@link Decorator} annotation.
     *
     * @param field The field to test for presence of annotation.
     * @return a flag indicating whether the field is annotated.
     */
    public static boolean hasDecorator(FieldBinding<?> field) {
        return hasAnnotation(field, Decorator.class);
    }

    /**
     * Test marker for {@link DecoratorAnnotation} annotation.
     *
     * @param field The field to test for presence of annotation.
     * @return a flag indicating whether the field is annotated.
     */
    public static boolean hasDecoratorAnnotation(FieldBinding<?> field) {
        return hasAnnotation(field, DecoratorAnnotation.class);
    }

    /**
     * Test marker for {@link DecoratorMarker} annotation.
     *
     * @param field The field to test for presence of annotation.
     * @return a flag indicating whether the field is annotated.
     */
    public static boolean hasDecoratorMarker(FieldBinding<?> field) {
        return hasAnnotation(field, DecoratorMarker.class);
    }

    /**
     * Test marker for {@link DecoratorField} annotation.
     *
     * @param field The field to test for presence of annotation.
     * @return a flag indicating whether the field is annotated.
     */
    public static boolean hasDecoratorField(FieldBinding<?> field) {
        return hasAnnotation(field, DecoratorField.class);
    }

    /**
     * Retrieves the value of the first {@link StringValueHolder} on the
     * {@link FieldBinding} for conversion purposes.
     *
     * @param field The field to get name for.
     * @return The name configured by field or {@code null} if no such name
     * configured.
     */
    public static String getNameValue(FieldBinding<?> field) {
        for (final Marker marker : field.getFormatter()) {
            if (marker instanceof StringValueHolder) {
                return ((StringValueHolder) marker).getValue();
            }
        }
        return null;
    }

    /**
     * Retrieves the editor type configured for binding purposes.
     *
     * @param field The field to test for having the annotation.
     * @return The editor type of the {@link DecoratorBinding} annotation, or
     * {@link TypeMarker} if the field has none.
     */
    public static Class<? extends TypeMarker> getBindingType(final FieldBinding<?> field) {
        if (!hasAnnotation(field, DecoratorBinding.class)) {
            return TypeMarker.class;
        }
        return findAnnotation(field, DecoratorBinding.class).getAnnotation().editorType();
    }

    /**
     * Retrieves an annotation on the {@link FieldBinding} for conversion purposes.
     *
     * @param <A>   The type of the annotation to get.
     * @param field The field to test for having the annotation.
     * @param cls   The type of the annotation to get.
     * @return A {@link AnnotationHolder} for the given annotation type.
     */
    public static <A extends Annotation> AnnotationHolder<A> findAnnotation(
            final FieldBinding<?> field, final Class<A> cls) {
        return field.getConverter().find(AnnotationHolder.class,
                new ClassPredicate(cls));
    }

    /**
     * Returns true if the field is annotated under a AnnotationHolder with the
     * given annotation type.
     *
     * @param field The field to test for having the annotation.
     * @param cls   The type of annotation to check for.
     * @return a flag indicating whether the field is annotated.
     */
    public static boolean hasAnnotation(
            final FieldBinding<?> field, final Class<? extends Annotation> cls) {
        for (final Marker marker : field.getConverter()) {
            if (marker instanceof AnnotationHolder<?>
                    && ((AnnotationHolder<?>) marker).getAnnotationType().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Private constructor to disallow instantiation of this utility class.
     */
    private AnnotationUtils() {
    }
}
