/*
 * Builds text forms of maps, including maps whose values are held through References or through
 * References to Futures, and converts checked exceptions to unchecked ones. Each formatter walks
 * the entry set once and calls reset on an Action2 that Joiner2 creates for the builder and a
 * separator string. That call comes before every entry actually written, and the key is written
 * before the value. Wherever a key or value is the object passed as self, a fixed marker stands
 * in, so a map containing itself is not rendered recursively.
 */
package com.privavik;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

final class MapFormatter {

    /**
     * A key identical to self is written as the marker, and any other key is appended through
     * StringBuilder, which renders null as "null".
     */
    private static <K> void appendEntry(Map.Entry<K, ?> entry, StringBuilder renderer, Object self) {
        Object key = entry.getKey();
        if (key == self) {
            renderer.append(strings[1]);
            if (AbstractMeasurable.total != 0) {
                renderer.append(key);
            }
        } else {
            renderer.append(key);
        }
        renderer.append("");
    }

    /**
     * A value identical to self is written as the marker, and other values are appended as text.
     */
    private static <V> void appendValue(V value, StringBuilder renderer, Object self) {
        if (value == self) {
            renderer.append(strings[1]);
            if (AbstractMeasurable.total == 0) {
                return;
            }
        }
        renderer.append(value);
    }

    /**
     * Entries appear in the map's own iteration order.
     */
    static <K, V> String formatMap(Map<K, V> properties, Object self) {
        StringBuilder renderer = new StringBuilder();
        renderer.append("");
        Action2 delimiter = Joiner2.appenderFor(renderer, strings[0]);
        Iterator<Map.Entry<K, V>> iterator = properties.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<K, V> entry = iterator.next();
            delimiter.reset();
            appendEntry(entry, renderer, self);
            appendValue(entry.getValue(), renderer, self);
        }
        renderer.append("");
        return renderer.toString();
    }

    static <K, V> String formatFutureMap(Map<K, Reference<Future<V>>> entries, Object self) {
        StringBuilder renderer = new StringBuilder();
        renderer.append("");
        Action2 delimiter = Joiner2.appenderFor(renderer, strings[0]);
        Iterator<Map.Entry<K, Reference<Future<V>>>> iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<K, Reference<Future<V>>> entry = iterator.next();
            // An entry whose reference has been cleared is skipped entirely, with no key and no
            // delimiter written.
            Future<V> future = entry.getValue().get();
            if (future != null) {
                delimiter.reset();
                appendEntry(entry, renderer, self);
                try {
                    // future.get() blocks until the value is ready. An interruption or a failed
                    // computation is written into the output in place of the value, and the
                    // remaining entries are still processed.
                    appendValue(future.get(), renderer, self);
                } catch (InterruptedException e) {
                    renderer.append("" + e.getMessage() + "");
                } catch (ExecutionException e) {
                    renderer.append("" + e.getCause().getMessage() + "");
                }
            }
        }
        renderer.append("");
        return renderer.toString();
    }

    static <K, V> String formatReferenceMap(Map<K, Reference<V>> entries, Object self) {
        StringBuilder renderer = new StringBuilder();
        renderer.append("");
        Action2 delimiter = Joiner2.appenderFor(renderer, strings[0]);
        Iterator<Map.Entry<K, Reference<V>>> iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<K, Reference<V>> entry = iterator.next();
            Reference<V> reference = entry.getValue();
            // The value is read once into a local, so the reference cannot be cleared between the
            // null check and rendering.
            V value = reference.get();
            if (value != null) {
                delimiter.reset();
                appendEntry(entry, renderer, self);
                appendValue(value, renderer, self);
            }
        }
        renderer.append("");
        return renderer.toString();
    }

    /**
     * RuntimeExceptions are returned as they are, so callers can throw the result without double
     * wrapping. Checked ones are wrapped with a fixed message and kept as the cause.
     */
    static RuntimeException wrapException(Exception e) {
        if (e instanceof RuntimeException) {
            return (RuntimeException) e;
        } else {
            return new RuntimeException(strings[2], e);
        }
    }

    private MapFormatter() {
    }
    private static final String[] strings = {
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars(""))
    };
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 'S';
        }
        return chars;
    }
    private static String decode(char[] chars) {
        for (int i = 0, len = chars.length; i < len; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 31;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
