/*
 * Caches loaded values in a ConcurrentHashMap reached only through a SoftReference. The garbage
 * collector may therefore drop the whole map under memory pressure, and a fresh empty map is then
 * created on next use. Every lookup goes through computeIfAbsent, which counts each call and each
 * miss, loads a missing key through a VarargLoader, and keeps whichever value reached the map
 * first. getLimit reports hits as calls minus misses, and getTotal reports misses.
 */
package com.privavik;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

final class SoftCache2<K, V, C> extends AbstractMeasurable implements Cache<K, V, C> {
   public V fetchWith(K key, C... closures) throws InterruptedException {
      return this.computeIfAbsent(key, this.loader, closures);
   }

   public V computeIfAbsent(K key, VarargLoader<K, V, C> loader, C... closures) throws InterruptedException {
      // count rises on every call and misses only when the key is absent, so after 5 calls with 2
      // misses getLimit returns 3.
      ++this.count;
      ConcurrentMap<K, V> map = this.getMap();
      V result = (V)map.get(key);
      if(result == null) {
         ++this.misses;
         // The loader runs without a lock, so two threads missing the same key can both load it;
         // putIfAbsent keeps the first stored value and both threads return that one.
         result = loader.fetchWith(key, closures);
         V cached = (V)map.putIfAbsent(key, result);
         if(cached != null) {
            result = cached;
         }
      }

      return result;
   }

   public V fetch(K key, C... closures) {
      return this.fetchWith(key, this.loader, closures);
   }

   public V fetchWith(K key, VarargLoader<K, V, C> loader, C... closures) {
      try {
         return this.computeIfAbsent(key, loader, closures);
      } catch (InterruptedException e) {
         // Wraps the interrupt in an unchecked exception whose message is followed by the key.
         throw new RuntimeException(message + key, e);
      }
   }

   public int getLimit() {
      return this.count - this.misses;
   }

   public void remove(K key) {
      this.getMap().remove(key);
   }

   public void clearAll() {
      // Clearing the reference drops the whole map at once; the next getMap call starts an empty
      // one.
      this.mapRef.clear();
   }

   public int getTotal() {
      return this.misses;
   }

   /**
    * Replaces the single stored loader; fetch and the two-argument fetchWith use it.
    */
   public void addListener(VarargLoader<K, V, C> loader) {
      this.loader = loader;
   }

   public String toString() {
      return MapFormatter.formatMap(this.getMap(), this);
   }

   SoftCache2() {
   }

   SoftCache2(VarargLoader<K, V, C> loader) {
      this();
      this.addListener(loader);
      this.misses = 0;
   }

   private ConcurrentMap<K, V> getMap() {
      // The map is read once into a local, so a collection between the null check and the return
      // cannot turn the returned map into null.
      ConcurrentMap map = (ConcurrentMap)this.mapRef.get();
      if(map == null) {
         map = new ConcurrentHashMap();
         this.mapRef = new SoftReference(map);
      }

      return map;
   }

   private int misses;
   private VarargLoader<K, V, C> loader;
   /**
    * Starts empty so the first getMap call creates the map.
    */
   private Reference<ConcurrentMap<K, V>> mapRef = new SoftReference((Object)null);
   private static final String message = xorDecode(toXorChars(""));

   private static char[] toXorChars(String value) {
      char[] chars = value.toCharArray();

      if(chars.length == 1) chars[0] ^= 0x17;
      return chars;
   }

   private static String xorDecode(char[] chars) {
      int length = chars.length;

      for(int i = 0; i < length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 95;
            break;
         case 1:
            key = 9;
            break;
         case 2:
            key = 84;
            break;
         case 3:
            key = 34;
            break;
         default:
            key = 23;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return (new String(chars)).intern();
   }
}
