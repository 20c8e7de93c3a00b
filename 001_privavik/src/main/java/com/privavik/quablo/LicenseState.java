/*
 * Each constant is a single shared instance, so the days and year set through the static
 * package-level setters are seen by every holder of that constant. The last write wins, and the
 * values stay zero until some code sets them.
 */
package com.privavik.quablo;

/**
 * State of the trial period kept in the preferences store: not started, running, corrupted or
 * expired. A running trial carries its remaining days and its expiry day and year.
 */
public enum LicenseState {
	NOT_STARTED, OK, CORRUPTED, EXPIRED;

	private int remainingDays;
	private int expireDay;
	private int expireYear;

	public int getRemainingDays() {
		return remainingDays;
	}

	public int getExpireDay() {
		return expireDay;
	}

	public int getExpireYear() {
		return expireYear;
	}

	static void _access$2(LicenseState state, int days) {
		state.remainingDays = days;
	}

	static void _access$3(LicenseState state, int day) {
		state.expireDay = day;
	}

	static void _access$4(LicenseState state, int year) {
		state.expireYear = year;
	}
}
