/*
 * Base for named reporters that record, per thread, which reporters are active: enter and exit add
 * and remove this object in the thread's queue, and subclasses ask which others are active.
 * Equality uses only class and name.
 */
package com.privavik;

import java.util.Collections;
import java.util.Queue;

import org.apache.commons.collections15.PredicateUtils;

public abstract class LogBase implements Reporter {

	private static final ThreadLocal<Queue<Reporter>> active = new InheritableQueueLocal();

	/**
	 * Obtained once at class load and shared by every instance through measuredValue.
	 */
	static final Measurable measurable;

	static {
		measurable = ProviderHolder.getProvider();
	}

	private final String name;

	protected LogBase (final String name) {
		this.name = name;
	}

	@Override public boolean equals (final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final LogBase other = (LogBase) obj;
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		return true;
	}

	/**
	 * Final, so subclasses shape reset only through how report treats null.
	 */
	@Override public final void reset() {
		report (null);
	}

	@Override public final String getName() {
		return name;
	}

	@Override public int hashCode() {
		return 31 * 1 + (name == null ? 0 : name.hashCode());
	}

	protected final Iterable<Reporter> activeReporters() {
		// An unmodifiable view of the live queue, so it reflects later enter and exit calls.
		return Collections.unmodifiableCollection(active.get());
	}

	protected final double measuredValue() {
		return measurable.getValue();
	}

	/**
	 * Active reporters other than <code>this</code>.
	 */
	protected final Iterable<Reporter> activeOthers() {
		// Excludes this object by identity only; another reporter with the same class and name
		// still counts as other.
		return IterableUtils.filter(activeReporters(), PredicateUtils.notPredicate(PredicateUtils.identityPredicate((Object) this)));
	}

	/**
	 * Whether any reporter other than <code>this</code> is active.
	 */
	protected final boolean hasActiveOthers() {
		return !IterableUtils.isEmpty(activeOthers());
	}

	protected final void enter() {
		active.get().add(this);
	}

	/**
	 * Queue removal matches by equals, so this can remove an earlier-queued reporter of the same
	 * class and name.
	 */
	protected final void exit() {
		active.get().remove(this);
	}
}
