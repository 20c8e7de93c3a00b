package com.privavik.quablo;

import com.privavik.Descriptor;
import com.privavik.Kind;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

public final class EmptyNodeInfo implements Descriptor {

	public Boolean isEnabled() {

		return Boolean.TRUE;

	}

	@Override
	public String getDescription() {

		return "";

	}

	@Override
	public Kind getParent() {

		return null;

	}

	@Override
	public Date getCreatedDate() {

		return new Date();

	}

	@Override
	public Date getModifiedDate() {

		return new Date();

	}

	@Override
	public String getAuthor() {

		return "";

	}

	@Override
	public String getMimeType() {

		return "";

	}

	@Override
	public String getSource() {

		return "";

	}

	@Override
	public String getLabel() {

		return "";

	}

	@Override
	public String getTitle() {

		return "";

	}

	@Override
	public String getComment() {

		return "";

	}

	@Override
	public String getLocale() {

		return "";

	}

	@Override
	public String getVersion() {

		return "";

	}

	@Override
	public String getKey() {

		return "";

	}

	@Override
	public Map<String, Object> getProperties() {

		return Collections.emptyMap();

	}

	@Override
	public String getUrl() {

		return "";

	}

	@Override
	public boolean isReadOnly() {

		return false;

	}

}
