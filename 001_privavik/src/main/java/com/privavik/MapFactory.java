/*
 * Builds caches and lazily computed stages, choosing the implementation from a list of
 * Collectibility options. create and createLoadingCache run a fresh CollectibilityValidator over
 * the options, then switch on its computationKind and collectibleKind. Each supported pair returns
 * one implementation and every other pair throws IllegalArgumentException. The remaining overloads
 * turn a Collection into an array, attach a Computable or loader to the result, or construct a
 * named implementation directly.
 */
package com.privavik;

import java.util.Collection;
import java.util.concurrent.Callable;

/**
 * Factory for creating various caches
 */
public final class MapFactory {
    public static <K, V> KeyedCache<K, V> computingCache() {
        return new ComputingCache<K, V>();
    }public static <K, V> KeyedCache<K, V> create(Collectibility... collectibilities) {
        CollectibilityValidator v = new CollectibilityValidator();
        
        // The kinds switched on below are read from the validator after this call.
        v.validate(collectibilities);
        
        switch (v.computationKind){
        // Single computation accepts only COLLECTIBLE, giving a ComputingCache; e.g.
        // SINGLE_COMPUTATION with NON_COLLECTIBLE throws with that kind in the message.
        case SINGLE_COMPUTATION:
            switch (v.collectibleKind){
            case COLLECTIBLE:
                return computingCache();
            case COLLECTIBLE_AS_A_WHOLE:
            case NON_COLLECTIBLE:
                throw new IllegalArgumentException(String.format(strings[3], new Object[] { v.collectibleKind }));
            }
            // Reached when collectibleKind matched no case; the helper builds the exception and
            // this line throws it.
            throw invalidCombination(v);
        // Multiple computation maps COLLECTIBLE to SoftCache3, COLLECTIBLE_AS_A_WHOLE to
        // SoftCache4 and NON_COLLECTIBLE to a DefaultKeyedCache.
        case MULTIPLE_COMPUTATION:
            switch (v.collectibleKind){
            case COLLECTIBLE:
                return softCache3();
            case COLLECTIBLE_AS_A_WHOLE:
                return softCache4();
            case NON_COLLECTIBLE:
                return countingCache();
            }
            throw invalidCombination(v);
        }

        throw invalidKind(v);
    }public static <K, V> KeyedCache<K, V> create(Collection<Collectibility> cs) {
        // Passing a zero-length array makes toArray allocate an array of the collection's size.
        return create(cs.toArray(EMPTY_ARRAY));
    }public static <K, V> KeyedCache<K, V> computingCache(Computable<K, V> computable) {
        return new ComputingCache<K, V>(computable);
    }public static <K, V> KeyedCache<K, V> create(Computable<K, V> computable,
        Collectibility... collectibilities) {
        KeyedCache<K, V> cache = create(collectibilities);
        // The Computable is set after construction, so it applies to whichever implementation the
        // options chose.
        cache.setComputable(computable);
        return cache;
    }public static <K, V> KeyedCache<K, V> create(Computable<K, V> computable,
        Collection<Collectibility> cs) {
        return create(computable, cs.toArray(EMPTY_ARRAY));
    }public static <K, V> KeyedCache<K, V> createCache(Computable<K, V> computable,
        Collectibility... collectibilities) {
        // Same as create with a Computable.
        return create(computable, collectibilities);
    }public static <V> Stage<V> createStage(Callable<V> creation) {
        return softMemoizer(creation);
    }public static <V> Stage<V> softMemoizer(Callable<V> creation) {
        return new SoftMemoizer<V>(creation);
    }public static <V> Stage<V> softMemoizer(Callable<V> creation, V error) {
        return new SoftMemoizer<V>(creation, error);
    }public static <K, V, C> Cache<K, V, C> createLoadingCache(Collectibility... collectibilities) {
        CollectibilityValidator v = new CollectibilityValidator();
        
        v.validate(collectibilities);
        
        switch (v.computationKind){
        // Loading caches exist only for MULTIPLE_COMPUTATION with COLLECTIBLE_AS_A_WHOLE, which
        // gives a SoftCache2; every other kind under either computation throws.
        case SINGLE_COMPUTATION:
            switch (v.collectibleKind){
            case COLLECTIBLE_AS_A_WHOLE:
            case NON_COLLECTIBLE:
            case COLLECTIBLE:
                throw new IllegalArgumentException(String.format(strings[1], new Object[] { v.collectibleKind }));
            }
            throw invalidCombination(v);
        case MULTIPLE_COMPUTATION:
            switch (v.collectibleKind){
            case COLLECTIBLE:
            case NON_COLLECTIBLE:
                throw new IllegalArgumentException(String.format(strings[2], new Object[] { v.collectibleKind }));
            case COLLECTIBLE_AS_A_WHOLE:
                return softCache2();
            }
            throw invalidCombination(v);
        }

        throw invalidKind(v);
    }public static <K, V, C> Cache<K, V, C> createLoadingCache(Collection<Collectibility> cs) {
        return createLoadingCache(cs.toArray(EMPTY_ARRAY));
    }public static <K, V, C> Cache<K, V, C> createLoadingCache(VarargLoader<K, V, C> loader,
        Collectibility... collectibilities) {
        Cache<K, V, C> loadingCache = createLoadingCache(collectibilities);
        // The loader is registered as a listener on the new cache rather than passed to its
        // constructor.
        loadingCache.addListener(loader);
        return loadingCache;
    }public static <K, V, C> Cache<K, V, C> createLoadingCache(VarargLoader<K, V, C> loader,
        Collection<Collectibility> cs) {
        return createLoadingCache(loader, cs.toArray(EMPTY_ARRAY));
    }public static <K, V> KeyedCache<K, V> softCache3() {
        return new SoftCache3<K, V>();
    }public static <K, V> KeyedCache<K, V> softCache3(Computable<K, V> computable) {
        return new SoftCache3<K, V>(computable);
    }public static <K, V> KeyedCache<K, V> softCache4() {
        return new SoftCache4<K, V>();
    }public static <K, V> KeyedCache<K, V> softCache4(Computable<K, V> computable) {
        return new SoftCache4<K, V>(computable);
    }public static <K, V> KeyedCache<K, V> softMemoCache(Computable<K, V> computable) {
        return new SoftMemoCache<K, V>(computable);
    }public static <K, V> Store<K, V> threadLocalCache() {
        return new ThreadLocalCache<K, V>();
    }public static <V> Stage<V> lazyCallable(Callable<V> creation) {
        return new LazyCallable<V>(creation);
    }public static <K, V> KeyedCache<K, V> countingCache(Computable<K, V> computable) {
        return new DefaultKeyedCache<K, V>(computable);
    }public static <K, V> KeyedCache<K, V> threadLocalWrapper(Computable<K, V> computable) {
        return new ThreadLocalWrapper<K, V>(computable);
    }private static IllegalArgumentException invalidCombination(CollectibilityValidator v) {
        return new IllegalArgumentException(String.format(strings[4],
            new Object[] { v.collectibleKind }));
    }private static IllegalArgumentException invalidKind(CollectibilityValidator v) {
        return new IllegalArgumentException(String.format(strings[0],
            new Object[] { v.collectibleKind }));
    }private static <K, V, C> Cache<K, V, C> softCache2() {
        return new SoftCache2<K, V, C>();
    }private static <K, V> KeyedCache<K, V> countingCache() {
        return new DefaultKeyedCache<K, V>();
    }
    
    
    /**
     * Shared zero-length array passed to each toArray call.
     */
    private static final Collectibility[] EMPTY_ARRAY = new Collectibility[0];
    
    /**
     * Private, so only the static factories are used.
     */
    private MapFactory() {
        super();
    }
    
    
    private static final String[] strings = { decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")) };
    private static char[] decodeToChars(String input) {
        char[] output = input.toCharArray();
        if (output.length == 1)
            output[0] ^= 0xb;
        return output;
    }
    private static String decodeToString(char[] input) {
        for (int i = 0, length = input.length; i < length; i++)
            input[i] ^= (((i % 5) == 3) ? 'p'
                         : ((i % 5) == 4) ? 0xb
                         : ((i % 5) == 2) ? 0x9
                         : ((i % 5) == 0) ? 'F'
                         : '\r');
        return new String(input).intern();
    }
}
