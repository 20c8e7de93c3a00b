/*
 * Holds an ordered list of Marker objects, shows them to callers read-only, and looks them up by
 * type and predicate. A lookup walks the list in order and returns the first element that is an
 * instance of the class and passes the predicate. On a miss, find throws WrappedException2 and
 * findAll returns null. Subclasses supply the contents through getItems.
 */
package com.privavik.quablo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.privavik.IterableUtils;

import org.apache.commons.collections15.Predicate;
import org.apache.commons.collections15.PredicateUtils;

class ComponentGroup implements Descriptor2 {

    /**
     * Format string for the no-match message; it receives the predicate, the class and this
     * group's toString, in that order.
     */
    private static final String errorFormat = decode(toChars(""));

    private final List<Marker> items;

    ComponentGroup() {
        super();
        items = new ArrayList<>();
    }

    @Override
    public final <PAW extends Marker> PAW find(Class<PAW> cls) {
        // With an always-true predicate this returns the first element of the given type.
        return find(cls, PredicateUtils.truePredicate());
    }

    @Override
    public final <PAW extends Marker> PAW find(Class<PAW> cls, Predicate<? super PAW> criteria) {
        for (Iterator<Marker> itr = iterator(); itr.hasNext();) {
            Marker m = itr.next();
            boolean flag = cls.isInstance(m);
            if (!flag) {
                continue;
            }
            // The unchecked cast only runs after isInstance has confirmed the type.
            flag = criteria.evaluate((PAW) m);
            if (flag) {
                return (PAW) m;
            }
        }
        throw new WrappedException2(String.format(errorFormat, new Object[] { criteria, cls, toString() }));
    }

    @Override
    public final <PAW extends Marker> PAW findAll(Class<PAW> cls, Predicate<? super PAW> criteria) {
        for (Iterator<Marker> itr = iterator(); itr.hasNext();) {
            Marker m = itr.next();
            boolean flag = cls.isInstance(m);
            if (!flag) {
                continue;
            }
            flag = criteria.evaluate((PAW) m);
            if (flag) {
                return (PAW) m;
            }
        }
        return null;
    }

    @Override
    public final <PAW extends Marker> PAW findAll(Class<PAW> cls) {
        return findAll(cls, PredicateUtils.truePredicate());
    }

    @Override
    public Iterator<Marker> iterator() {
        // Wraps the live list on each call. Removing through the iterator throws
        // UnsupportedOperationException, and elements that subclasses add later appear in new
        // iterators.
        return Collections.unmodifiableList(getItems()).iterator();
    }

    @Override
    public String toString() {
        return IterableUtils.unmodifiable(this).toString();
    }

    protected List<Marker> getItems() {
        return items;
    }

    private static char[] toChars(String str) {
        char[] x = str.toCharArray();
        if (x.length == 1) {
            x[0] ^= 3;
        }
        return x;
    }

    private static String decode(char[] x) {
        char[] chars = x;
        int len = chars.length;
        for (int i = 0; !(i >= len); i++) {
            switch (i % 5) {
            case 0:
                chars[i] ^= 86;
                break;
            case 1:
                chars[i] ^= 126;
                break;
            case 2:
                chars[i] ^= 12;
                break;
            case 3:
                chars[i] ^= 94;
                break;
            default:
                chars[i] ^= 3;
            }
        }
        return new String(chars).intern();
    }
}
