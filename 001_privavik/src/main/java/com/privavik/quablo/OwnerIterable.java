/*
 * Exposes a raw iterable as an iterable of workspaces by returning its iterator unchanged; element
 * types are not checked, so a wrong element fails only where it is used as a PdfWorkspace.
 */
package com.privavik.quablo;

import java.util.Iterator;

class OwnerIterable implements ElementIterable {
	final FileImportController importController;
		
	private final Iterable owners;

	OwnerIterable(FileImportController importController, Iterable owners) {
		this.importController = importController;
		this.owners = owners;
	}

	@Override
	public Iterator<PdfWorkspace> iterator() {
		return owners.iterator();
	}
}
