/*
 * Memoizes computed values per key, sharing one FutureTask per key so concurrent callers wait on a
 * single computation. Both the key map and each stored Future sit behind soft references, so
 * entries or the whole map that the collector drops are rebuilt on demand. A thread-local registry
 * of running tasks lets compute reject a key whose computation asks for itself.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.apache.commons.collections15.Predicate;

final class ComputingCache<K, V> extends ComputingCache2<K, V> 
implements KeyedCache< K, V > 
{
    // Tasks currently running per thread and cache, used to detect a key that depends on itself.
    private final static ThreadLocal< KeyedCache< 
      ComputingCache
        < ?, ? >, 
      Set< FutureTask<?> > 
    > > inProgress = ThreadLocal.withInitial(() -> MapFactory.createCache(new FutureSetFactory()));
      
    /**
     * Incremented once per compute call that obtains a value, whether computed here or waited for.
     */
    private int hitCount;
    
	private static 
	<T> 
	SoftReference< T > softRef(T t) 
	{ 
	  return new SoftReference<T>(t);        
	}
	
	private Reference< ConcurrentMap< K, Reference< Future< V > > > > mapRef = softRef(null);
    
    ComputingCache() {}

    ComputingCache(Computable<K, V> c) {
      this();
      setComputable(c);
      hitCount = 0;
    }

    public V compute(K key, Computable< K, V > computable2) 
    		throws InterruptedException 
	{
      final int mode = CacheFlags.mode;
      // Counted once per call, before the retry loop, so retries after a lost race or a
      // cancellation do not count again.
      this.count++;

      while (true) 
      {
        ConcurrentMap<K, Reference<Future<V>>> map = getMap();
        Reference< Future<V> > slot = map.get(key);

        Future<V> result = (slot == null) ? null : slot.get();
		Set< FutureTask<?> > progress = inProgress.get().get(this);
          
        // Missing and collected entries both reach this branch; the stale slot is removed only if
        // the key still maps to that same reference, so a fresher entry from another thread
        // survives.
        if (result == null) 
        {
          // There's no existing entry, or our SoftReference has gone null.
          // We'll make a new entry...
          if (slot != null)
            map.remove(key, slot);          

		  ComputeTask c = new ComputeTask(this, computable2, key);					  
          
          final  FutureTask<V>  task_new  =  new  FutureTask<V>(c);

          result = task_new;        
          
          Reference< Future<V> > myRef = new SoftReference< Future<V> >(result);
          
          // putIfAbsent decides the race: null means this thread's entry was stored; otherwise the
          // loop restarts and uses the winner's task.
          slot  = map.putIfAbsent(key, myRef);
          
          if (slot == null) {
            // our new slot (myRef) won
            slot = myRef;
            
            // Registering first lets a nested compute of the same key on this thread find the
            // running task.
            progress.add(task_new);
            
            try 
            {          	
              task_new.run();
            } 
            finally 
            {
              progress.remove(task_new);
              // Dropping an empty set stops the thread-local registry holding an entry for this
              // cache.
              if (progress.isEmpty())
                inProgress.get().remove(this);                
            }
          }
          else
          {
            // another thread installed an entry first; start over and use it
            continue;
          }
        }            

        V value;
        // Example: thread A computes key k while thread B, having lost the putIfAbsent race,
        // blocks in get until A's task finishes and then returns the same value.
        try 
        {
          // the task is still running in this thread, so the key depends on itself
          if (progress.contains(result))
            throw new IllegalStateException(messages[0]);
          // We may block here...
          value = result.get();
          
          hitCount ++;
        
        } catch (CancellationException e) 
        {          
          // our worker was cancelled; start over.
          map.remove(key, slot);          
          // The removal above is conditional on the same slot, so only the cancelled entry is
          // discarded before retrying.
          continue;
        
        } catch (ExecutionException e) 
        {          
          // Unchecked causes are rethrown as they are; any checked exception from the computation
          // is wrapped in an IllegalStateException.
          Throwable cause = e.getCause();
          
          if (cause instanceof RuntimeException)
          {
            throw (RuntimeException) cause;         
          
          }
          else if (cause instanceof Error) {
            throw (Error) cause;            
          
          } 
          else 
          {
        	 final IllegalStateException ise;
        	  ise = new IllegalStateException
						(messages[1], cause);
            
            throw ise;
          }
        }

        if (mode != 0)
          NamedValue2.counter++;
        return value;
      }
    }

    
    public int getLimit() 
    { 
      return hitCount;
    }
    
    
    public void remove(K key)
    {
      getMap().remove(key);      
    }
    
    
    public void clear() {
      mapRef.clear();      
    }

    /**
     * Returns the live map, replacing it with a new empty one whenever the soft reference was
     * cleared by the collector or by clear.
     */
    private ConcurrentMap< K, Reference< Future< V > > > getMap() 
    {
      ConcurrentMap< K, Reference< Future< V > > > map = mapRef.get();
      if (map == null)
      {
        // the JVM has cleared our SoftReference, so start with an empty map.
        map = new ConcurrentHashMap<K, Reference<Future<V>>>();        
        mapRef = softRef(map);
      }
      return map;
    }
    
    
    public void removeIf(Predicate< ? super K > key) 
    {
      removeMatching(key, getMap());
    }
    
	@Override 
	public int getTotal() 
	{ 
		// Example: five calls with one throwing give count 5 and hitCount 4, so 1.
		return this.count - this.hitCount;
	}

	private static final String[] messages = 
	{
	  xorToString( toXorChars("") )
	,		
	  xorToString( toXorChars("") )	
	};
	
	public String toString() 
	
	{ return MapFormatter.formatFutureMap(getMap(), this); }
	
    private static char[] toXorChars(String s)
    { 
    	char[] L = s.toCharArray(); 
    	if (L.length == 1) 
    	  L[0] ^= 0x56; 
    	return L; 
    }

    private static String xorToString( char[] L) 
    {
      for (int i = 0, k, n = L.length; i < n; i++) 
      {
        switch (i % 5)
        {
          case 0:
            k = 0x4B;
            break;
          case 1:
            k = 0x13;
            break;
          case 2:
            k = 0x54;
            break;
          case 3:
            k = 0x11;
            break;
          default:
            k = 0x56;
            break;
        }
        
        L[i] ^= k;
      }
      
      return new String(L).intern();
    }

}
