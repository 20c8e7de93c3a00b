/*
 * Base for annotation handlers that accept only the annotation types given to the constructor.
 * resolveAnnotation checks an incoming annotation's type against that set. If the type is absent
 * it throws through reject; otherwise it hands off to the subclass's bindImpl. Subclasses can call
 * checkTarget to demand that the annotated item type is assignable to a required target. Both
 * reject and checkTarget end in fail, which always throws a WrappedException2 built from a static
 * format template.
 */
package com.privavik.quablo;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Annotation handler implementation that does provide basic checks.
 */
public abstract class AnnotationChecker implements AnnotationSource {

    /**
     * Copied into a HashSet, so duplicate types collapse and later writes to the caller's array do
     * not reach the set.
     */
    private final Set<Class<? extends Annotation>> annotationTypes;

    protected AnnotationChecker(Class<? extends Annotation>... types) {
        boolean flag = AnnotationKind.toggleFlag;
        this.annotationTypes = new HashSet<Class<? extends Annotation>>(
                Arrays.asList(types));
        if (NamedValue2.counter != 0) {
            AnnotationKind.toggleFlag = !flag;
        }
    }

    @Override
    public final Collection<Class<? extends Annotation>> getAnnotationTypes() {
        // Read-only view over the live set; callers can observe the types but not add or remove
        // any.
        return Collections.unmodifiableCollection(annotationTypes);
    }

    @Override
    public final boolean hasAnnotation(Class<? extends Annotation> type) {
        return annotationTypes.contains(type);
    }

    @Override
    public final Marker resolveAnnotation(Class<? extends TreeItem> type,
            Annotation annotation) {
        // reject always throws, so bindImpl is reached only for a registered annotation type.
        if (!hasAnnotation(annotation.annotationType())) {
            reject(annotation);
        }
        return bindImpl(type, annotation);
    }

    protected final void checkTarget(Class<? extends TreeItem> type,
            Annotation annotation, Class<? extends TreeItem> target) {
        // Passes when target is the type itself or one of its supertypes; a sibling subtype of
        // TreeItem fails.
        if (!target.isAssignableFrom(type)) {
            fail(annotation, strings[1], type.getSimpleName(), type, target);
        }
    }

    /**
     * Rejects the annotation without giving a reason.
     *
     * @see #fail(Annotation, String, Object[])
     */
    protected final void reject(Annotation offending) {
        // Passes an empty reason with no arguments, so the message carries no detail text.
        fail(offending, "");
    }

    protected final void fail(Annotation offending, String reason,
            Object... arguments) {
        // The reason is formatted with its arguments first. That result then fills the template
        // along with the checker's simple name, its class and the annotation. The exception is
        // thrown on every call.
        throw new WrappedException2(String.format(strings[0],
                getClass().getSimpleName(), getClass(), offending, String
                        .format(reason, arguments)));
    }

    /**
     * Subclass hook, reached only after the annotation type has passed the membership check.
     */
    protected abstract Marker bindImpl(Class<? extends TreeItem> type,
            Annotation annotation);
     /**
      * Converts the text to chars, masking a single-character input one extra time.
      */
     private static char[] xorChars(String plain) {
        char[] chars = plain.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x27;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0, j = chars.length; i < j; i++) {
            // Applies a repeating five-entry key in place; the result is interned so equal strings
            // share one instance.
            chars[i] ^= new int[] { 29, 123, 78, 54, 39 }[i % 5];
        }
        return new String(chars).intern();
    }

    /**
     * Format templates filled once at class load: index 0 is used by fail and index 1 by
     * checkTarget.
     */
    private static final String strings[];
    static {
        strings = new String[] { xorDecode(xorChars("")),
        xorDecode(xorChars("")) };
    }
}
