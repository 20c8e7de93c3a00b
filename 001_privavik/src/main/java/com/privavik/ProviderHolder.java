/*
 * Creates one NanoClock at class initialization and returns that same Measurable from every
 * getProvider call.
 */
package com.privavik;

/**
 * Holds the shared provider instance.
 */
public final class ProviderHolder{
	private static final Measurable provider=createProvider();

	public static Measurable getProvider(){return provider;}

	private static Measurable createProvider(){
		return new NanoClock();
	}

	private ProviderHolder(){}
}
