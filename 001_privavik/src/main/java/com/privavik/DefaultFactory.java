package com.privavik;

/**
 * Default provider of {@link Lookup} implementations.
 *
 */
class DefaultFactory implements ClassMapper {

  private DefaultFactory() {
  }

  @Override
  public Lookup forClass(final Class<?> clazz) {
    return new ReflectiveLookup(null);
  }
}
