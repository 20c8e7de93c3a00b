package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.util.concurrent.Callable;

final class BlockIndexCallable implements Callable<int[]> {

	final BitSetSnapshot owner;

	BlockIndexCallable (final BitSetSnapshot owner) {
		this.owner = owner;
	}

	// records every 64th set bit, so that a lookup only has to step within one block
	@Override public int[] call() {
		final int[] result = new int[(owner.cardinality + 64 - 1) / 64];

		int countdown = 0;
		int block = 0;
		for (final Integer bit : BitSets.setBits(owner.bits)) {
			if (countdown == 0) {
				result[block++] = bit;
				countdown = 63;
			} else {
				countdown--;
			}
		}
		if (BitSets.debugFlag == 0 && NamedValue2.counter != 0) {
			BitSets.debugFlag++;
		}
		return result;
	}
}
