/*
 * Mutable graph that keeps a set of LinkableNode entries, the first of which, made from the
 * constructor's value, is held as the root. Each setValue call adds a new node and leaves the root
 * unchanged. write prints a header tag, then one row per node with its parent's value and its own,
 * then a separator.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.io.IOException;
import java.io.Writer;
import java.util.HashSet;
import java.util.Set;

@TypeMarker
public final class Element2<NV> extends AbstractValueBase<NV> implements MutableGraph<NV> {

	private static final String messages;

	final Linkable<NV> root;
	final Set<Linkable<NV>>nodes = new HashSet<Linkable<NV>>();

	public static int counter;

	static {
		messages = decode(unmask(""));
	}

	public Element2 (final NV value) {
		root = setValue(value);
	}

	@Override
	public void addObserver(final Consumer<MutableGraph<NV>> consumer) {
		// The consumer receives this graph at once; nothing is stored for later notification.
		consumer.add(this);
	}

	@Override
	public Linkable<NV> getValue() {
		return root;
	}

	@Override
	public Linkable<NV> setValue(NV value) {
		Linkable<NV> n = new LinkableNode<NV>(this, value);

		nodes.add(n);
		return n;
	}

	@Override
	public void write(final Writer w) throws IOException {
		final ReportWriter reportWriter = new ReportWriter();

		reportWriter.writeTag(w, messages, 10, 10);
		// Debug side effect only; the output is the same either way.
		if (counter != 0) {
			NamedValue2.counter++;
		}

		// HashSet iteration order is unspecified, so row order can change between runs.
		for (final Linkable<NV> e : nodes) {
			reportWriter.writeRow(w, e.getParent().getValue().toString(), e.getValue().toString(), "");
		}
		reportWriter.writeSeparator(w);
	}

	// reverses the masking of the stored message text
	private static char[] unmask (final String s) {
		final char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x2c;
		}
		return chars;
	}

	private static String decode (final char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 13;
				break;
			case 1:
				key = 10;
				break;
			case 2:
				key = 11;
				break;
			case 3:
				key = 125;
				break;
			default:
				key = 44;
				break;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}
}
