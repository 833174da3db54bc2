/*
 * Read-only view over the channel's properties, with string and int lookups.
 */
package com.selvevik.game.api.config;

import java.util.Properties;

/**
 * The channel's parameters, as read by PluginFactory.
 */
public class SDKParams {
    private final Properties params;

    public SDKParams(Properties params) {
        this.params = params;
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    public String getString(String key) {
        return params.getProperty(key);
    }

    public int getInt(String key) {
        // Throws NumberFormatException when the key is missing, since null is passed to parseInt,
        // or when its value is not a whole number.
        return Integer.parseInt(params.getProperty(key));
    }
}
