package com.privavik.quablo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;

/**
 * Provides access to the providers loaded through the ServiceLoader.
 */
public final class ProviderRegistry
{
	private static Map<String, PdfWorkspace> providers;

	private static final ServiceLoader<PdfWorkspace> loader = ServiceLoader
		.load (PdfWorkspace.class);

	/**
	 * Wraps the specified provider.
	 * 
	 * @param pdfWorkspace
	 *            the provider implementation.
	 * @return a wrapper, or null if the provider is null.
	 */
	public static FileOperations wrap (final PdfWorkspace pdfWorkspace)
	{
		if (pdfWorkspace != null)
		{
			return new BaseViewImpl (pdfWorkspace);
		}
		else
		{
			return null;
		}
	}

	static
	{
		providers = new LinkedHashMap<String, PdfWorkspace> ();
		for (final PdfWorkspace pdfWorkspace : ProviderRegistry.loader)
		{
			ProviderRegistry.providers
				.put (pdfWorkspace.getClass ().getName (), pdfWorkspace);
		}
	}

	/**
	 * Creates a read-only list of the providers.
	 * 
	 * @return a read-only list containing all loaded providers.
	 */
	public static Iterable<PdfWorkspace> getProviders ()
	{
		final Set<String> nameSet = ProviderRegistry.providers.keySet ();
		final List<PdfWorkspace> implementations = new ArrayList<PdfWorkspace> ();
		for (final String name : nameSet)
		{
			implementations.add (ProviderRegistry.providers.get (name));
		}
		return Collections.unmodifiableList (implementations);
	}

	/**
	 * Finds the specified provider.
	 * 
	 * @param outputPath
	 *            the key of the provider.
	 * @return a provider or null if not found.
	 */
	public static PdfWorkspace getProvider (final String outputPath)
	{
		return ProviderRegistry.providers.get (outputPath);
	}

	private ProviderRegistry ()
	{
	}
}
