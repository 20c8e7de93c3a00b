/*
 * Resolver backed by a HardwareKeyFactory: getConfig returns the factory's fingerprint, and
 * resolve answers Check.CHECK for every component type.
 */
package com.privavik;

class HardwareKeyProvider implements Resolver {
  private final HardwareKeyFactory factory;

  HardwareKeyProvider(final HardwareKeyFactory factory) {
    this.factory = factory;
  }

  @Override
  public IntArrayKey getConfig() {
    return factory.fingerprint();
  }

  @Override
  public Check resolve(final ComponentType kind) {
    return Check.CHECK;
  }
}
