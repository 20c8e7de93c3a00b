/*
 * Accepts every directory so the chooser can still descend, and other files only when
 * ExternalRunner.isSupportedFile approves their name.
 */
package com.privavik.quablo;

import java.io.File;

class ExtensionFileFilter3 extends ExtensionFileFilter2
{
	ExtensionFileFilter3(String s, String t)
	{
		super(s, t);
	}

	@Override
	public boolean accept(File f)
    {
		if (f.isDirectory()) return true;
		return ExternalRunner.isSupportedFile(f.getName());
    }
}
