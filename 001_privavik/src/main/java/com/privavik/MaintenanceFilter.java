/*
 * Accepts a descriptor only if it is of MAINTENANCE kind, the catalog holds a stored EDITION entry
 * with the same edition name, and the catalog's validator accepts its key.
 */
package com.privavik;

class MaintenanceFilter implements Matcher2 {
  MaintenanceFilter(final ProductCatalog qsm) {
    catalog = qsm;
  }

  @Override
  public boolean matches(final Descriptor key) {
    if (key.getKind() == Kind.MAINTENANCE)
      if (catalog.hasEdition(key.getEdition()) && catalog.index.isValid(key.getKey()))
        return true;
      else
        return false;
    else
      return false;
  }

  final ProductCatalog catalog;
}
