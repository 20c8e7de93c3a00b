/*
 * Turns a constraint annotation into a rule object. The constructor registers the two annotation
 * types this checker accepts with its superclass. bindImpl maps a Constrained annotation to an
 * IntegerColumn and a RangeConstraint4 to a DoubleProperty, copying the limit and bound mode
 * across.
 */
package com.privavik.quablo;

import java.lang.annotation.Annotation;

/**
 * Annotation object builder.
 */
public final class AnnotationRuleFactory extends AnnotationChecker {	
	/**
	 * Format used for the error thrown when bindImpl gets an annotation of neither handled type;
	 * it is built once, when the class loads.
	 */
	private static final String errorFormat = xorDecode(xorChars(""));

	public AnnotationRuleFactory() {
		super(Constrained.class, RangeConstraint4.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected NamedElement bindImpl(@SuppressWarnings("rawtypes") Class<? extends TreeItem> cl, Annotation annotation) {
		if (annotation instanceof Constrained) {
			BoundMode mode = ((Constrained) annotation).mode();
			int limit = ((Constrained) annotation).limit();
			return new IntegerColumn(limit, mode);
		}
		
		if (annotation instanceof RangeConstraint4) {
			BoundMode inclusivity = ((RangeConstraint4) annotation).inclusivity();
			double limit = ((RangeConstraint4) annotation).limit();
			return new DoubleProperty(limit, inclusivity);
		}

		// Reached for any other annotation type, with the annotation itself as the single format
		// argument.
		throw new AppException4(	String.format(errorFormat, annotation)	);
	}
	
	private static char[] xorChars(String u__) {
		char[] chars_0 = u__.toCharArray();
		if (chars_0.length == 1) {
			chars_0[ 0 ] ^= ((char)35);
		}
		
		return chars_0;
	}
	
	private static String xorDecode(char[] chars__) {
		for (int ly = 0, k3 = chars__.length; ly<k3; ++ly)
			chars__[ ly ] ^= ((char)((ly%5==0)?12:(ly%5==1)?125:(ly%5==2)?105:(ly%5==3)?126:35));
		return new String(chars__).intern();
	}
	

}
