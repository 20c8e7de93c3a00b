/*
 * Collects distinct items in a HashMap-backed set and exposes them only through an unmodifiable
 * iterator. toString walks that iterator and joins each element's String.valueOf with a separator,
 * writing a placeholder instead when the set contains itself. A static instanceCount, raised in
 * the constructor when NamedValue2.counter is nonzero, is read by toString.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.collections15.IteratorUtils;
import org.apache.commons.collections15.set.MapBackedSet;

public final class MappedSet<O> implements Accumulator<O> {
    private final Set<O> items;


    public MappedSet() {
        super();
        items = MapBackedSet.decorate(new HashMap<O, Object>());
        if (NamedValue2.counter != 0) {
            instanceCount++;
        }
    }


    @Override public void add(O o) {
        // Adding an element already present leaves the set unchanged.
        items.add(o);
    }@Override public Iterator<O> iterator() {
        // Wrapped so callers cannot remove through it; its remove throws
        // UnsupportedOperationException.
        return IteratorUtils.unmodifiableIterator(items.iterator());
    }@Override public String toString() {
        int flag = instanceCount;
        StringBuilder sb = new StringBuilder("");
        Iterator<O> i = iterator();
        boolean hasNext = i.hasNext();
        // with the flag set the first element is taken without checking for emptiness
        boolean check = true;
        if (flag != 0) {
            NamedValue2.counter++;
            check = false;
        }
        for (;;) {
            if (check && !hasNext) {
                sb.append("");
                return sb.toString();
            }
            Object o = i.next();
            for (;;) {
                // Comparing against this stops the set's own toString from recursing into itself.
                sb.append((Object) o == this ? strings[1] : String.valueOf(o));
                hasNext = i.hasNext();
                if (!hasNext) {
                    break;
                }
                // With instanceCount 0 and items x and y: x is written, the separator added and
                // the inner loop breaks; the outer loop then takes y, writes it, finds no more and
                // returns.
                sb.append(strings[0]);
                if (flag == 0) {
                    break;
                }
            }
            check = true;
        }
    }
    
    public static int instanceCount;
    
    
    private static final String[] strings = { decodeToString(decodeToChars("")), decodeToString(decodeToChars("")) };
    private static char[] decodeToChars(String input) {
        char[] output = input.toCharArray();
        if (output.length == 1)
            output[0] ^= 0x60;
        return output;
    }
    private static String decodeToString(char[] input) {
        for (int i = 0, length = input.length; i < length; i++)
            input[i] ^= (((i % 5) == 3) ? 'f'
                         : ((i % 5) == 4) ? '`'
                         : ((i % 5) == 2) ? 'D'
                         : ((i % 5) == 0) ? 'w'
                         : '2');
        return new String(input).intern();
    }
}
