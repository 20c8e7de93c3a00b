/*
 * Descriptor that carries no data. Each getter returns a fixed constant, getKind returns null and
 * toMap returns an immutable empty map. It reports itself enabled but not read-only.
 */
package com.privavik.quablo;

import com.privavik.Descriptor;
import com.privavik.Kind;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

public final class EmptyNodeInfo implements Descriptor {

	public boolean isEnabled() {

		return Boolean.TRUE;

	}

	@Override
	public String getSerial() {

		return "";

	}

	@Override
	public Kind getKind() {

		return null;

	}

	@Override
	public Date getCreated() {

		// Each call builds a new Date set to the moment of the call, and getExpiry does the same,
		// so created and expiry move with the clock.
		return new Date();

	}

	@Override
	public Date getExpiry() {

		return new Date();

	}

	@Override
	public String getOwner() {

		return "";

	}

	@Override
	public String getFingerprint() {

		return "";

	}

	@Override
	public String getProduct() {

		return "";

	}

	@Override
	public String getLicensee() {

		return "";

	}

	@Override
	public String getEdition() {

		return "";

	}

	@Override
	public String getNotes() {

		return "";

	}

	@Override
	public String getRegion() {

		return "";

	}

	@Override
	public String getTier() {

		return "";

	}

	@Override
	public String getKey() {

		return "";

	}

	@Override
	public Map<String, Object> toMap() {

		return Collections.emptyMap();

	}

	@Override
	public String getCustomerId() {

		return "";

	}

	public boolean isReadOnly() {

		return false;

	}

}
