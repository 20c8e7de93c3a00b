/*
 * Extends a triple with operations that bind all three values together and unbind by the third
 * value.
 */
package com.privavik;

public interface TripleBinding<FT, ST, TT> extends Triple3<FT, ST, TT>, PairConsumer<FT, ST> {
   void bind(FT first, ST second, TT third);

   void unbind(TT third);
}
