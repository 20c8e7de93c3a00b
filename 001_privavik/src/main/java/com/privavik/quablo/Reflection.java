/*
 * Builds, for one TreeItem subclass, a map from field name to a descriptor made of that field's
 * annotations of one AnnotationKind. Only public fields whose type is exactly FieldBinding count.
 * getPublicFinalFields first runs findMisdeclaredFields and throws if any such field is not both
 * public and final. readAnnotatedValue keeps each annotation whose own type carries a
 * ValueAnnotation of the requested kind. createAnnotationHandler turns each kept annotation into a
 * Marker, and the Markers are gathered in a ComponentList.
 */
package com.privavik.quablo;

import com.privavik.Joiner2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Reflection {

	private static final String[] messages = new String[] {
			// 0
			xorToString(toXorChars("")),
			// 1
			xorToString(toXorChars("")),
			// 2
			xorToString(toXorChars("")) };

	/**
	 * Every qualifying field gets an entry keyed by its name, even with no matching annotation, in
	 * which case its ComponentList is empty. A misdeclared field makes the whole call throw before
	 * anything is built.
	 */
	public static Map<String, Descriptor2> buildFieldMap(
			final Class<? extends TreeItem> itemType, final AnnotationKind type) {
		Map<String, Descriptor2> descriptors = new HashMap<String, Descriptor2>();
		for (Field v : getPublicFinalFields(itemType)) {
			Descriptor2 d = readAnnotatedValue(v, type);
			descriptors.put(v.getName(), d);
		}
		return descriptors;
	}

	public static List<Field> getPublicFinalFields(
			final Class<? extends TreeItem> itemType) {
		// All misdeclared fields are collected before failing, so one exception reports every
		// offending field; its message formats the list's toString form.
		List<String> error_messages = findMisdeclaredFields(itemType);
		if (!error_messages.isEmpty()) {
			StringBuilder message = new StringBuilder();
			Joiner2.join(message, error_messages, "\n");
			throw new WrappedException2(
					String.format(messages[0], error_messages.toString()));
		}
		List<Field> fields = new ArrayList<Field>();
		// getFields returns only public fields, including inherited ones, so subclasses can
		// contribute fields from their superclasses.
		for (Field v : itemType.getFields()) {
			// Uses an exact class comparison, so a field whose type is a subclass of FieldBinding
			// is not picked up.
			if (v.getType().equals(FieldBinding.class)) {
				final int modifiers = v.getModifiers();
				if (Modifier.isPublic(modifiers) && Modifier.isFinal(modifiers)) {
					fields.add(v);
				}
			}
		}
		return fields;
	}

	public static List<String> findMisdeclaredFields(
			final Class<? extends TreeItem> itemType) {
		List<String> error_messages = new ArrayList<String>();
		// getFields yields only public fields, so in practice a field is reported here when it is
		// public but not final.
		for (Field v : itemType.getFields()) {
			if (v.getType().equals(FieldBinding.class)) {
				final int modifiers = v.getModifiers();
				if (!Modifier.isPublic(modifiers) || !Modifier.isFinal(modifiers)) {
					// The format receives the field name, its declaring class, the expected
					// modifiers as text ("public final") and the actual ones. A field declared
					// public static, for example, is reported with "public static" as its actual
					// modifiers.
					error_messages
							.add(String.format(
									messages[2],
									v.getName(),
									v.getDeclaringClass(),
									Modifier.toString(Modifier.FINAL | Modifier.PUBLIC),
									Modifier.toString(modifiers)));
				}
			}
		}
		return error_messages;
	}

	@SuppressWarnings("unchecked")
	private static Descriptor2 readAnnotatedValue(final Field f,
			final AnnotationKind type) {
		ComponentList c = new ComponentList();
		for (Annotation a : f.getAnnotations()) {
			Class<? extends Annotation> t = a.annotationType();
			// The ValueAnnotation is read from the annotation's type, not from the field, so only
			// annotation types marked with it take part.
			ValueAnnotation b = t.getAnnotation(ValueAnnotation.class);
			if (b != null) {
				if (type == b.value()) {
					Marker m = createAnnotationHandler(
							(Class<? extends TreeItem>) f.getDeclaringClass(), a, t,
							type);
					c.accept(m);
				}
			}
		}
		return c;
	}

	private static Marker createAnnotationHandler(
			final Class<? extends TreeItem> itemType, final Annotation a,
			final Class<? extends Annotation> t, final AnnotationKind type) {
		// DESCRIPTOR and CONSTRAINT resolve through the registry entry for the annotation type,
		// against the declaring class. DECORATOR keeps the raw annotation in a wrapper, and any
		// other kind throws IllegalArgumentException.
		switch (type) {
		case DESCRIPTOR:
		case CONSTRAINT:
			return AnnotationRegistry.lookup(t).resolveAnnotation(itemType, a);
		case DECORATOR:
			return new AnnotationWrapper<>(a, t);
		default:
			throw new IllegalArgumentException(String.format(messages[1], type));
		}
	}

	private Reflection() {
	}

	/**
	 * Only a one-character input gets an extra XOR with a fixed character before xorToString;
	 * toCharArray returns a new array, so the literal is untouched.
	 */
	private static char[] toXorChars(final String string) {
		char[] raw = string.toCharArray();
		if (raw.length == 1) {
			raw[0] = (char) (raw[0] ^ 'T');
		}
		return raw;
	}

	/**
	 * XORs each character in place with one of five fixed key characters chosen by its index
	 * modulo 5, then returns the interned string.
	 */
	private static String xorToString(final char[] obfuscated) {
		for (int i = 0; i < obfuscated.length; i++) {
			char k;
			switch (i % 5) {
			case 0:
				k = 'z';
				break;
			case 1:
				k = 26;
				break;
			case 2:
				k = 'A';
				break;
			case 3:
				k = 'w';
				break;
			default:
				k = 'T';
				break;
			}
			obfuscated[i] = (char) (obfuscated[i] ^ k);
		}
		return new String(obfuscated).intern();
	}
}
