package com.privavik.quablo;

public abstract interface TypeProvider {
	public abstract Layout getLayout();

	public abstract Position getPrimaryType();

	public abstract Position getSecondaryType();
}
