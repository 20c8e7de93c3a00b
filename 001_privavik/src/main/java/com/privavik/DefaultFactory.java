package com.privavik;

/**
 * Default provider of {@link Lookup} implementations.
 *
 */
class DefaultFactory implements ClassMapper {

  DefaultFactory() {
  }

  @Override
  public Lookup forClass(final Class<?> clazz) {
    return new Impl();
  }
}
