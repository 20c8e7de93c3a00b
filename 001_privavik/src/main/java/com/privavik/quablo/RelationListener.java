package com.privavik.quablo;

import java.util.List;

/**
 * Receives links between values and model objects.
 *
 * @param <E> the value type.
 * @param <T> the model type.
 */
public interface RelationListener<
  E extends TypedValue< ? >,
  T extends ModelProvider> {

  /**
   * Called with a value and the model objects linked to it.
   *
   * @param fromValue the source value object.
   * @param toModels the linked model objects.
   */
  public void dispatch(final E fromValue, final List<T> toModels);

  /**
   * Called with a model object and a value linked to it.
   *
   * @param object the model object.
   * @param toValues the linked value.
   */
  public void dispatch(final T object, final E toValues);
}
