package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.text.MessageFormat;

/**
 * Contains static utility methods to verify profile settings.
 */
public final class RuleChecks {

	/**
	 * Gets a warning message, if any, for this field.
	 * @param binding field binding
	 * @return warning message, or {@code null}
	 */
	public static String validationMessage(FieldBinding<?> binding) {
		if (!binding.isValid() || binding.getDefault() != null)
			return null;
		
		return MessageFormat.format(	Messages.getMessage(encodedKey), AnnotationUtils.getNameValue(binding)	);
	}
	
	/**
	 * Returns {@code true} if and only if the specified field binding has a validation rule of the
	 * specified class.
	 * @param columnKey field binding
	 * @param klass rule class
	 * @return {@code true} if and only if the specified field binding has a validation rule of the 
	 * 	specified class
	 */
	public static boolean hasRuleOfClass(FieldBinding<?> columnKey, Class<?> klass) {
		for (Marker rule : columnKey.getValidator()) {
			if (rule instanceof NamedElement && ((NamedElement) rule).getClass() == klass)
				return true;
		}
		
		return false;
	}
	
	/**
	 * Returns {@code true} if and only if the specified field binding has a target of the
	 * specified class.
	 * @param columnKey field binding
	 * @param klass target class
	 * @return {@code true} if and only if the specified field binding has a target of the 
	 * 	specified class
	 */
	public static boolean hasTargetOfClass(FieldBinding<?> columnKey, Class<?> klass) {
		for (Marker conv : columnKey.getConverter()) {
			if (conv instanceof AnnotationHolder && ((AnnotationHolder) conv).getAnnotationType() == klass)
				return true;
		}
		
		return false;
	}

	private RuleChecks() { }

	/**
	 * Message key
	 */
	private static final String encodedKey = decodeString(decodeChars(""));
	
	public static boolean debugFlag = false;
	
    private static char[] decodeChars(String u__) {
        char[] c_0 = u__.toCharArray();
        if (c_0.length == 1) {
            c_0[ 0 ] ^= ((char)108);
        }
        
        return c_0;
    }
    
    private static String decodeString(char[] c__) {
        for (int ly = 0, k3 = c__.length; ly<k3; ++ly)
            c__[ ly ] ^= ((char)((ly%5==0)?84:(ly%5==1)?38:(ly%5==2)?84:(ly%5==3)?122:108));
        return new String(c__).intern();
    }
	
}
