/*
 * Gives each thread its own PdfLibraryHandle, created on that thread's first get.
 */
package com.privavik.quablo;

class PerThreadContext extends ThreadLocal<PdfLibraryHandle> {

	@Override
	protected PdfLibraryHandle initialValue() {
		return new PdfLibraryHandle();
	}

}
