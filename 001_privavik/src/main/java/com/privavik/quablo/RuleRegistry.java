/*
 * Static lookup from an annotation kind and a TreeItem class to a map of named descriptors. One
 * KeyedCache per kind is built at class load, each backed by its own loader, and rulesFor simply
 * asks the cache for that kind.
 */
package com.privavik.quablo;

import com.privavik.KeyedCache;
import com.privavik.MapFactory;

import java.util.EnumMap;
import java.util.Map;

final class RuleRegistry {

  /**
   * Keyed by AnnotationKind; filled once in the static block below and only read afterwards.
   */
  private static final Map<AnnotationKind, KeyedCache<Class<? extends TreeItem>, Map<String, Descriptor2>>> registry = newEnumMap(AnnotationKind.class);

  static {
    KeyedCache<Class<? extends TreeItem>, Map<String, Descriptor2>> constraintCache = MapFactory.createCache(new ConstraintLoader());
    registry.put(AnnotationKind.CONSTRAINT, constraintCache);
    KeyedCache<Class<? extends TreeItem>, Map<String, Descriptor2>> decoratorCache = MapFactory.createCache(new DecoratorLoader());
    registry.put(AnnotationKind.DECORATOR, decoratorCache);
    KeyedCache<Class<? extends TreeItem>, Map<String, Descriptor2>> descriptorCache = MapFactory.createCache(new DescriptorLoader());
    registry.put(AnnotationKind.DESCRIPTOR, descriptorCache);
  }
  private static <K extends Enum<K>, V> Map<K, V> newEnumMap(Class<K> cls) {
    return new EnumMap<K, V>(cls);
  }

  static Map<String, Descriptor2> rulesFor(Class<? extends TreeItem> cls, AnnotationKind kind) {
    // A kind with no entry gets null from registry.get, and the chained get then throws
    // NullPointerException.
    return registry.get(kind).get(cls);
  }

  /**
   * Private so the class is never instantiated; all access is static.
   */
  private RuleRegistry() {
  }
}
