/*
 * Matches only EDITION descriptors whose key the catalog's LicenseValidator accepts; other kinds
 * fail without consulting it.
 */
package com.privavik;

class EditionFilter implements Matcher2 {

	@Override
	public boolean matches(Descriptor descriptor) {
		Kind kind = descriptor.getKind();
		if (kind != Kind.EDITION) {
			return false;
		}
		LicenseValidator index = catalog.index;
		return index.isValid(descriptor.getKey());
	}

	EditionFilter(ProductCatalog catalog) {
		this.catalog = catalog;
	}

	final ProductCatalog catalog;
}
