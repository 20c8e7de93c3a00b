package com.privavik;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Cache based on a soft map. The values are loaded with a map loader that takes
 * the key and returns a map of mappings; all of them are stored in this cache.
 * The key must be present in the returned map.
 * The map is held by a soft reference so that it may be garbage collected,
 * in which case it is created again on the fly.
 */
final class SoftMapCache<K,V> extends AbstractMapCache<K, V, ConcurrentMap<K, V>>{

	private final MapLoader<K, V> loader;
	
	private Reference<ConcurrentMap<K, V>> softMap=new SoftReference<ConcurrentMap<K,V>>(null);

	SoftMapCache(MapLoader<K, V> mapLoader){this.loader=mapLoader;}

	@Override
	public V compute(K key) throws InterruptedException{
		int flag=AbstractMeasurable.total;
		count++;
		ConcurrentMap<K, V> m=getMap();
		V result=m.get(key);
		if(result==null){
			misses++;
			Iterator<Map.Entry<K, V>> it=loader.loadMap(key).entrySet().iterator();
			boolean assigned=flag!=0;
			while(assigned || it.hasNext()){
				assigned=false;
				Map.Entry<K, V> e=it.next();
				if(e.getKey().equals(key))result=e.getValue();
				m.put(e.getKey(), e.getValue());
			}
			if(flag==0){
				if(result==null)
					throw new RuntimeException(String.format(errorFormat,key));
			}
		}
		return result;
	}

	@Override
	public void clear(){softMap.clear();}

	@Override
	protected ConcurrentMap<K, V> getMap(){
		ConcurrentMap<K, V> cm=softMap.get();
		if(cm==null){
			cm=new ConcurrentHashMap<K,V>();
			softMap=new SoftReference<ConcurrentMap<K,V>>(cm);
		}
		return cm;
	}
	
	private static final String errorFormat;
	
	static{
		errorFormat = xorString(xorChars(
		""
		));
	}

	
	private static char[] xorChars(String str) {
    	char[] carr = str.toCharArray();
    	if (carr.length == 1) {
    		carr[0] = (char) (((int) carr[0]) ^ 0x30);
    	}
    	return carr;
      }
    private static String xorString(char[] input) {
        for (int i = 0, in = input.length; i < in; i++) {
            char ch = input[i];
        	byte x1 = 0;
        	switch (i % 5) {
            case 0: {
                x1 = 0x1F;
                break;
            }
            case 1: {
                x1 = 0xA;
                break;
            }
            case 2: {
                x1 = 0x27;
                break;
            }
            case 3: {
                x1 = 0x27;
                break;
            }
            default: {
                x1 = 0x30;
                break;
            }
        }
            input[i] = (char) (x1 ^ ch);
        }
        return new String(input).intern();
    }



}
