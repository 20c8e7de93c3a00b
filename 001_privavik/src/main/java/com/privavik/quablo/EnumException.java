/*
 * Exception for an Enum key whose message formats MESSAGE_FORMAT with two arguments, the key and
 * the key's class. The format text is built once at class load by the two private helpers below.
 */
package com.privavik.quablo;

public class EnumException extends AppException4 {
    
    private static final String MESSAGE_FORMAT = xorDecode(toXorChars(""));

	private static final long serialVersionUID = 1007119680480532932L;

    public EnumException(Enum<?> key) {
        super(String.format(MESSAGE_FORMAT, key, key.getClass()));
    }
    
	private static char[] toXorChars(String strInput) {
		char[] chrInput=strInput.toCharArray();
		if (chrInput.length == 1) {chrInput[0]^=30;}
		return chrInput;
	}
	
	
	/**
	 * XORs each character in place with one of five values cycling by index. It returns the
	 * interned result.
	 */
	private static String xorDecode(char chrInput[]) {
		int xpos=0;int xl=chrInput.length;
		for(;xpos<xl;xpos++) {
			switch (xpos%5) {
			case 0: chrInput[xpos]^=53;break;
			case 1: chrInput[xpos]^=77;break;
			case 2: chrInput[xpos]^=91;break;
			case 3: chrInput[xpos]^=67;break;
			default: chrInput[xpos]^=30;break;
			}
		}
		return new String(chrInput).intern();
	}


}
