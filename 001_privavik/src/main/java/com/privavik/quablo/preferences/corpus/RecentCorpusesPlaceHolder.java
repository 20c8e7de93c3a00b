/*
 * Holds one public static flag, enabled, which starts false and any code may change.
 */
package com.privavik.quablo.preferences.corpus;

public class RecentCorpusesPlaceHolder {
	
	static public boolean enabled = false;
}
