/*
 * Handles each field by filling an ItemDescriptor through LicenseManager2.checkEntry, and appends
 * it to the caller's list only when its index is not -1.
 */
package com.privavik.quablo;

import java.util.List;

class DigitCollector implements EventHandler {
  private final List digits;

  DigitCollector(List digits) {
    this.digits = digits;
  }

  @Override
  public void handle(String field, int index, PreferencesAccessor accessor) {
    ItemDescriptor descriptor = new ItemDescriptor();
    LicenseManager2.checkEntry(field, descriptor);

    if (descriptor.getIndex() != -1)
      digits.add(descriptor);
  }
}
