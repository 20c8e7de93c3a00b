package com.privavik;

import java.util.EnumMap;
import java.util.Map;

/**
 * Maps each {@link Settings} mode to its {@link Resolver}.
 * All resolvers share one {@link HardwareKeyFactory}.
 */
public final class ContextFactory {
    private static final Map<Settings, Resolver> registry = new EnumMap<>(Settings.class);

    static {
        HardwareKeyFactory keyFactory = new HardwareKeyFactory();
        registry.put(Settings.FULL, new HardwareKeyProvider(keyFactory));
        registry.put(Settings.WITHOUT_NETWORK, new HardwarePolicyProvider(keyFactory));
    }

    /**
     * Returns the resolver registered for the given settings.
     *
     * @param settings settings for selecting the resolver
     * @return resolver for the given settings, or null if none is registered
     */
    public static Resolver forMode(Settings settings) {
        return registry.get(settings);
    }

    private ContextFactory() {
    }
}
