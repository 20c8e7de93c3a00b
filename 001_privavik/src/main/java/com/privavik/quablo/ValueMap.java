/*
 * Maps each ExtractionOption to at most one ValueSource in a HashMap. Iterating yields the
 * options, and put replaces any earlier value for the same option.
 */
package com.privavik.quablo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ValueMap implements Iterable<ExtractionOption> {

    private final Map<ExtractionOption, ValueSource<?>> entries
            = new HashMap<>();

    public boolean hasValue(ValueSource<?> value) {
        return entries.containsValue(value);
    }

    public ValueSource<?> get(ExtractionOption key) {
        return entries.get(key);
    }

    @Override
    public Iterator<ExtractionOption> iterator() {
        return entries.keySet().iterator();
    }

    public void remove(ValueSource<?> value) {
        int counter = ExtractionOption.counter;

        // The key comes from the value's own option. The entry is removed only if the stored value
        // equals it, so a newer value put under that option survives.
        ExtractionOption key = value.getOption();
        ValueSource<?> existing = entries.get(key);
        if (existing != null && existing.equals(value)) {
            entries.remove(key);
        }
        if (NamedValue2.counter != 0) {
            counter++;
            ExtractionOption.counter = counter;
        }
    }

    public void put(ExtractionOption key, ValueSource<?> value) {
        entries.put(key, value);
    }

}
