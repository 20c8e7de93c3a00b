/*
 * Immutable integer span used by TableGridSnapper. splitOnX and splitOnY cut the span by a line's
 * extent on one axis and return the leftover pieces whose length exceeds 2. Both methods return
 * null when the line misses the span, and otherwise a new list that can be empty. Every new piece
 * shares this span's owner.
 */
package com.privavik.quablo;

import java.util.ArrayList;
import java.util.List;

class Interval2 {

    private final int start;

    private final int end;

    final TableGridSnapper owner;

    /**
     * Separator built at class load and placed between start and end by toString.
     */
    private static final String separator = decipher(toChars(""));

    public Interval2(TableGridSnapper owner, int begin, int end) {

        this.owner = owner;

        this.start = begin;

        this.end = end;

    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String toString() {

        return start + separator + end;
    }

    /**
     * Keeps a piece only when end - start > 2, so a piece of length 2 or less is dropped.
     */
    private void addIfLongEnough(List<Interval2> intervals, Interval2 middle) {

        if ((middle.end - middle.start) > 2) {
            intervals.add(middle);
        }
    }

    List<Interval2> splitOnX(LineShape line) {

        // When mode is 0 the first matching case returns early. The three cases below are mutually
        // exclusive, though, so the list comes out the same for any mode.
        int b = ExternalRunner.mode;

        int x_start = line.getStart().getX();

        int x_end = line.getEnd().getX();

        int _this_x_end = end;

        int _this_x_start = start;

        List<Interval2> current = null;
        // Strict bounds: a line that only touches an end (x_end == start or x_start == end) counts
        // as no overlap and yields null.
        if (!(x_end > _this_x_start && x_start < _this_x_end)) {
            return current;
        }
        current = new ArrayList<Interval2>();

        
        if (x_end < _this_x_end && x_start > _this_x_start) {

            {
                addIfLongEnough(current,
                    new Interval2(owner, start, x_start));
            }
            {
                addIfLongEnough(current,
                    new Interval2(owner, x_end, end));
            }
            if (b == 0) {
                return current;
            }
        }

        
        // Line covers the left end, so only [x_end, end] can remain.
        if (x_end < _this_x_end && x_start <= _this_x_start) {

            {
                addIfLongEnough(current,
                    new Interval2(owner, x_end, end));
            }
            if (b == 0) {
                return current;
            }
        }

        
        // Line covers the right end, so only [start, x_start] can remain. A line covering both
        // ends matches no case and leaves the list empty.
        if (x_end >= _this_x_end && x_start > _this_x_start) {

            {
                addIfLongEnough(current,
                    new Interval2(owner, start, x_start));
            }
        }
        return current;
    }

    List<Interval2> splitOnY(LineShape line) {

        int b = ExternalRunner.mode;

        // Here y_start is read from the line's end point and y_end from its start point, the
        // reverse of splitOnX.
        int y_start = line.getEnd().getY();

        int y_end = line.getStart().getY();

        int _this_y_start = start;

        int _this_y_end = end;

        List<Interval2> current = null;

        
        // Same strict overlap test as splitOnX: no overlap, or touching only at an end, returns
        // null.
        if (!(y_end > _this_y_start && y_start < _this_y_end)) {
            return current;
        }
        current = new ArrayList<Interval2>();

        
        // For example, span 10..30 and y values 14..16 give [10,14] and [16,30].
        if (y_end < _this_y_end && y_start > _this_y_start) {

            {
                addIfLongEnough(current,
                    new Interval2(owner, start, y_start));
            }
            {
                addIfLongEnough(current,
                    new Interval2(owner, y_end, end));
            }
            if (b == 0) {
                return current;
            }
        }

        
        if (y_end < _this_y_end && y_start <= _this_y_start) {

            {
                addIfLongEnough(current,
                    new Interval2(owner, y_end, end));
            }
            if (b == 0) {
                return current;
            }
        }

        
        if (y_end >= _this_y_end && y_start > _this_y_start) {

            {
                addIfLongEnough(current, new Interval2(owner, start,
                    y_start));
            }
        }
        return current;
    }

	private static char[] toChars(String data) {

		char[] chars = data.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 123;
		}
		return chars;
	}

	/**
	 * Keys by index mod 5 are 40, 108, 90, 3, then 123; a one-character input first gets an extra
	 * XOR with 123.
	 */
	private static String decipher(final char[] b) {
		int i = 0;
		int len = b.length;
		while (i < len) {
			char key;
			switch (i % 5) {
			case 0:
				key = 40;
				break;
			case 1:
				key = 108;
				break;
			case 2:
				key = 90;
				break;
			case 3:
				key = 3;
				break;
			default:
				key = 123;
				break;
			}

			b[i] ^= key;

			++i;
		}
		return new String(b).intern();
	}
}
