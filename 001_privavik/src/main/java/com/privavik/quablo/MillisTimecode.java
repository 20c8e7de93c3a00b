package com.privavik.quablo;

import java.util.Calendar;
import java.util.TimeZone;

public final class MillisTimecode
    implements NamedValue<Long> {

  /**
   * The time code value in milliseconds.
   */
  private final long millis;

  /**
   * The format of the time code string.
   */
  private static final String format;


  /**
   * Initializes a new {@code MillisTimecode} instance.
   *
   * @param value The time code value in milliseconds.
   */
  public MillisTimecode(final long value) {
    this.millis = value;
  }

  @Override
  public String getName() {
    
		final Calendar gc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		gc.setTimeInMillis(this.millis);

		// format
		final int min = gc.get(Calendar.MINUTE);
		final int sec = gc.get(Calendar.SECOND);
		final int mil = gc.get(Calendar.MILLISECOND);
		return String.format(format, min, sec, mil);
  }

  @Override
  public Long getValue() {
    return Long.valueOf(this.millis);
  }

	/*
	 * Static initializer
	 */
	static {

		format = decodeChars(toChars(""));

	}

	private static char[] toChars(
			final String ro) {

		final char[] result = ro.toCharArray();
		if (result.length == 1) {
			result[0] = (char) (result[0] ^ 11);
		}
		return result;
	}

	private static String decodeChars(
			final char[] rw) {

		final int max = rw.length;
		int i = 0;
		while (i < max) {
			char d;
			switch (i % 5) {
			case 0:
				d = 27;
				break;
			case 1:
				d = 75;
				break;
			case 2:
				d = 96;
				break;
			case 3:
				d = 86;
				break;
			default:
				d = 11;
			}
			rw[i] = (char) (rw[i] ^ d);
			i++;
		}
		return new String(rw).intern();
	}

}
