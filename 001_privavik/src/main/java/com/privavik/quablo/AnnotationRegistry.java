/*
 * Maps annotation types to handler objects through a cache created once when the class loads, and
 * lookup reads from that cache. resolve reads the Dispatch meta-annotation on an annotation type
 * and reflectively creates the handler class it names. Both failure cases, a missing
 * meta-annotation and a failed instantiation, are reported as WrappedException2 with text
 * formatted from the messages array.
 */
package com.privavik.quablo;

import com.privavik.KeyedCache;
import com.privavik.MapFactory;
import java.lang.annotation.Annotation;

public final class AnnotationRegistry {

	/**
	 * Assigned in the static block below, so class initialization completes it before lookup can
	 * run.
	 */
	private static final KeyedCache<Class<? extends Annotation>, AnnotationSource> registry;
	/**
	 * Format strings built once at class load by the two helpers at the end of the class; resolve
	 * uses the first two and wrapFailure uses the third.
	 */
	private static final String[]		messages	= { keyedString(keyedChars("")), keyedString(keyedChars("")),
			keyedString(keyedChars("")) };

	/**
	 * Returns whatever the cache yields for this key; how a miss is filled depends on the resolver
	 * handed to the cache.
	 */
	public static AnnotationSource lookup(final Class<? extends Annotation> someAnnotation) {
		return registry.get(someAnnotation);
	}

	private static AnnotationSource instantiate(final Class<? extends Annotation> someAnnotationClass,
			final Class<? extends AnnotationSource> someClass) {
		AnnotationSource resolver = null;
		try {
			// Class.newInstance needs an accessible no-argument constructor and rethrows anything
			// that constructor throws.
			resolver = someClass.newInstance();
		}
		catch (final RuntimeException e) {
			throw wrapFailure(someAnnotationClass, someClass, e);
		}
		catch (final InstantiationException e) {
			throw wrapFailure(someAnnotationClass, someClass, e);
		}
		catch (final IllegalAccessException e) {
			throw wrapFailure(someAnnotationClass, someClass, e);
		}
		return resolver;

	}

	private static WrappedException2 wrapFailure(final Class<? extends Annotation> someAnnotationClass,
			final Class<? extends AnnotationSource> someClass, final Throwable someThrowable) {
		// Formats messages[2] with the simple names of the annotation and the handler class,
		// keeping the original exception as the cause.
		return new WrappedException2(String.format(messages[2], someAnnotationClass.getSimpleName(), someClass.getSimpleName()), someThrowable);
	}

	protected static AnnotationSource resolve(final Class<? extends Annotation> someAnnotation) {
		final StringBuilder sb = new StringBuilder();
		final Dispatch aResolverAnnotation = someAnnotation.getAnnotation(Dispatch.class);
		// An annotation type without @Dispatch cannot be resolved; the message joins messages[0],
		// formatted with the annotation, and messages[1], formatted with the Dispatch name.
		if (null == aResolverAnnotation) {
			sb.append(String.format(messages[0], someAnnotation));
			sb.append(String.format(messages[1], Dispatch.class.getSimpleName()));
			throw new WrappedException2(sb.toString());

		}
		// Every call creates a new instance of the named handler class.
		return instantiate(someAnnotation, aResolverAnnotation.handler());
	}

	private AnnotationRegistry() {
	}

	static {
		registry = MapFactory.createCache(new AnnotationResolver());
	}

	/**
	 * Only a one-character array has its character changed; empty and longer arrays are returned
	 * unchanged.
	 */
	private static char[] keyedChars(String someText) {
		final char[] cryptoText = someText.toCharArray();
		if (cryptoText.length == 1) {
			cryptoText[0] ^= 3 * 16 + 15;
		}
		return cryptoText;
	}

	private static String keyedString(char[] cryptoChars) {
		// Works in place: each character is XORed with one of five fixed keys, chosen by its index
		// modulo 5.
		for (int i = 0, len = cryptoChars.length; i < len; i++) {
			switch (i % 5) {
				case 0:
					cryptoChars[i] = (char) (cryptoChars[i] ^ 0 * 16 + 14);
					break;
				case 1:
					cryptoChars[i] = (char) (cryptoChars[i] ^ 3 * 16 + 11);
					break;
				case 2:
					cryptoChars[i] = (char) (cryptoChars[i] ^ 5 * 16 + 15);
					break;
				case 3:
					cryptoChars[i] = (char) (cryptoChars[i] ^ 0 * 16 + 5);
					break;
				default:
					cryptoChars[i] = (char) (cryptoChars[i] ^ 3 * 16 + 15);
					break;
			}
		}
		// Interning lets equal results share a single String instance.
		return new String(cryptoChars).intern();
	}

}
