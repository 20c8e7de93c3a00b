/*
 * Matches descriptors of kind PLUGIN whose key passes the catalog index's isValid check, and
 * rejects everything else.
 */
package com.privavik;

class PluginFilter implements Matcher2 {

    final ProductCatalog catalog;

    PluginFilter(ProductCatalog catalog) {
        this.catalog = catalog;
    }

    @Override
    public boolean matches(Descriptor object) {
        return ((object.getKind() == Kind.PLUGIN) &&
                catalog.index.isValid(object.getKey()));
    }
}
