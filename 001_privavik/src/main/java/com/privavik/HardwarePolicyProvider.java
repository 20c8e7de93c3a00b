/*
 * Resolver that exempts the MAC component from checking, checks every other component type, and
 * supplies the factory's fingerprint built without network data as its configuration.
 */
package com.privavik;

class HardwarePolicyProvider implements Resolver
{
	private final HardwareKeyFactory hardwareKeyFactory;

	HardwarePolicyProvider(HardwareKeyFactory hardwareKeyFactory)
	{
		this.hardwareKeyFactory = hardwareKeyFactory;
	}

	@Override
	public Check resolve(ComponentType componentType)
	{
		return (componentType == ComponentType.MAC) ? Check.DONT_CHECK : Check.CHECK;
	}

	@Override
	public IntArrayKey getConfig()
	{
		return this.hardwareKeyFactory.fingerprintWithoutNetwork();
	}
}
