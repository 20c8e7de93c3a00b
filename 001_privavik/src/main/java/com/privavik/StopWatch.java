package com.privavik;

/**
 * This implementation provides a convenient method for measuring performance.
 */
final class StopWatch implements NumericProvider {
	private final Measurable clock;
	private double stopTime;
	private double lastLapTime;
	private double startTime;

	StopWatch() {
		this(ProviderHolder.getProvider());
	}

	/**
	 * Constructor initializing a watch that is not running.
	 * 
	 * @param clock - A measurable time source
	 */
	StopWatch(Measurable clock) {
		this.clock = clock;
		this.startTime = -1.0;
		this.stopTime = -1.0;
	}

	/**
	 * Returns time elapsed since last start or lap time. If no lap has been
	 * taken yet, elapsed time from start will be returned. If the watch is not running, an
	 * IllegalStateException will be thrown.
	 * 
	 */
	@Override
	public double getValue() {
		double currentTime;

		if (startTime < 0.0)
			throw new IllegalStateException(messages[5]);
		if (stopTime >= 0.0)
			throw new IllegalStateException(messages[4]);
		currentTime = now();

		double retval = (lastLapTime > 0.0 ? currentTime - lastLapTime
				: currentTime - startTime);

		lastLapTime = currentTime;
		return retval;
	}

	/**
	 * Identical to getValue() except that the value is written to standard output along with the
	 * given message.
	 */
	@Override
	public double getValueFor(String message) {
		double elapsed = getValue();
		logElapsed(elapsed, message);
		return elapsed;
	}

	@Override
	public void print(String message) {
		System.out.println(message);
	}

	/**
	 * Sets the start time equal to the current time.
	 * Throws IllegalStateException if the clock is already running.
	 */
	@Override
	public void reset() {
		if (startTime >= 0.0) {
			throw new IllegalStateException(messages[3]);
		}
		startTime = now();
		stopTime = -1.0;
		lastLapTime = -1.0;
	}

	@Override
	public void resetAndPrint(String message) {
		reset();
		print(message);
	}

	/**
	 * Stops this counter and returns elapsed time since start.
	 */
	@Override
	public double stop() {
		if (startTime < 0.0) {
			throw new IllegalStateException(messages[2]);
		}
		if (stopTime >= 0.0) {
			throw new IllegalStateException(messages[1]);
		}
		stopTime = now();
		double savedStart = startTime;
		startTime = -1.0;
		return stopTime - savedStart;
	}

	/**
	 * Identical to stop() except that the value is
	 * written to standard output along with the given message.
	 */
	@Override
	public double stopAndLog(String message) {
		double elapsed = stop();
		logElapsed(elapsed, message);
		return elapsed;
	}

	private double now() {
		return clock.getValue();
	}

	private void logElapsed(double elapsed, String message) {
		print(message + messages[0] + NumberFormatter.formatSeconds(elapsed)
				+ "");
	}

	private static final String[] messages = {decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars(""))};

	private static char[] toChars(String string) {
		final char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x22;
		}
		return chars;
	}

	private static String decodeString(char[] chars) {
		char[] chars2 = chars;
		for (int i = 0, n = chars.length; i < n; i++) {
			chars[i] ^= (i % 5 == 0) ? 'o' : (i % 5 == 1) ? ')' : (i % 5 == 2) ? '&' : (i % 5 == 3) ? 'd' : '"';
		}
		return new String(chars2).intern();
	}

}
