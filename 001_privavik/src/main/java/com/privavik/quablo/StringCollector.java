/*
 * Iterable over the labels of a TextAreaNewlineSpec. Each iterator() call walks the spec's tokens
 * again and collects the label of every Labelled token into a new unmodifiable collection.
 */
package com.privavik.quablo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class StringCollector implements Iterable<String> {

   private final TextAreaNewlineSpec spec;

   public StringCollector(final TextAreaNewlineSpec spec) {
      this.spec = spec;
   }

   @Override
   public Iterator<String> iterator() {
      final Collection<String> res = this.collectStrings();
      return res.iterator();
   }

   /**
    * Tokens that are not Labelled are skipped, and the order follows the spec's own iteration.
    * Later changes to the spec show up only in iterators created afterwards.
    */
   private Collection<String> collectStrings() {
      final List<String> strings = new ArrayList<>();
      for (final Token token : spec) {
         if (token instanceof Labelled) {
            strings.add(((Labelled) token).getLabel());
         }
      }
      return Collections.unmodifiableCollection(strings);
   }
}
