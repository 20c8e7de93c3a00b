package com.privavik;

import java.io.File;

/**
 * Explain file problems.
 * The static method {@link #describe(File)} returns a string describing the problem.
 * A chained exception may be generated using {@link #exception(File)} or attached
 * thanks to the {@link #withFileInfo(Throwable, File)} method.
 */
public final class FileErrors{

	private static final String[] messages = {decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars(""))};

	/**
	 * Analyze file f and provide a string on its diagnostic.
	 */
	public static String describe(File f){
		int flag=FileStreams.counter;
		StringBuilder sb = new StringBuilder();
		sb.append(describeExisting(f.getAbsoluteFile())).append("\n");
		if(!f.exists()){
			sb.append(String.format(messages[4],f));
			if(flag==0)return sb.toString();
		}
		if(!f.isFile()){
			sb.append(String.format(messages[6],f));
			if(flag==0)return sb.toString();
		}
		if(!f.canRead()){
			sb.append(String.format(messages[3],f));
			if(flag==0)return sb.toString();
		}
		if(!f.canWrite())sb.append(String.format(messages[5],f));
		return sb.toString();
	}

	/**
	 * Create a runtime exception that describes the problem with the file.
	 */
	public static RuntimeException exception(File src)
	{return new RuntimeException(describe(src));}

	/**
	 * Add an exception containing a diagnostic for file {@code src} to the parameter {@code th}.
	 */
	public static <E extends Throwable> E withFileInfo(E th, File src){
		appendCause(th, exception(src));
		return th;
	}
	
	/**
	 * Add an exception containing a diagnostic for file {@code src} to the parameter {@code th}.
	 * Return {@code th}.
	 */
	public static <E extends Throwable> E attachFileInfo(E th, File src)
	{appendCause(th, exception(src)); return th;}

	/**
	 * Diagnostic of deletion problem on a file; the empty string if there is none.
	 */
	public static String deleteProblem(File file){
		if(!file.exists() || !file.isFile())
			return messages[9];
		if(!file.canRead())
			return messages[8];
		try{
			SecurityManager sm=new SecurityManager();
			sm.checkDelete(file.getAbsolutePath());
			sm.checkWrite(file.getAbsolutePath());
			return "";
		} catch(SecurityException ex) {return messages[7];}
	}

	static String describeExisting(File f){
		File e=findExisting(f);
		if(e==null)return messages[0];
		try{
			SecurityManager sm=new SecurityManager();
			sm.checkDelete(f.getAbsolutePath());
			sm.checkWrite(f.getAbsolutePath());
		} catch(SecurityException ex) {return String.format(messages[1],f);}
		return String.format(messages[2],e);
	}

	static File findExisting(File f){
		if(f==null)return null;
		if(f.exists())
		 return f;
		return findExisting(f.getParentFile());
	}

	/**
	 * Set {@code next} as the cause at the end of the cause chain of {@code th}.
	 */
	static void appendCause(Throwable th, Throwable next) {
		if(th.getCause()==null){
			th.initCause(next);
			if(FileStreams.counter==0)
				return;
		}
		appendCause(th.getCause(), next);
	}

	private FileErrors(){}

	private static char[] decodeChars(String str) {
		char[] carr = str.toCharArray();
		if (carr.length == 1) {
			carr[0] = (char) (((int) carr[0]) ^ 0x20);
		}
		return carr;
	}

	private static String decodeString(char[] input) {
		for (int i = 0, in = input.length; i < in; i++) {
			char ch = input[i];
			byte x1 = 0;
			switch (i % 5) {
			case 0: {
				x1 = 0x67;
				break;
			}
			case 1: {
				x1 = 0x72;
				break;
			}
			case 2: {
				x1 = 0x1A;
				break;
			}
			case 3: {
				x1 = 0x0E;
				break;
			}
			default: {
				x1 = 0x20;
				break;
			}
			}
			input[i] = (char) (x1 ^ ch);
		}
		return new String(input).intern();
	}
}
