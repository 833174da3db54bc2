/*
 * Reads the channel's parameters from a properties file in assets and wraps them in SDKParams.
 * Each call reads the file again.
 */
package com.selvevik.game.api.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PluginFactory {
    /**
     * The channel's parameters, shipped in assets.
     */
    public static final String CONFIG_FILE = "channel_config.properties";

    private static PluginFactory instance;

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    public SDKParams getSDKParams(Context context) {
        Properties properties = new Properties();
        // try-with-resources closes the asset stream even when loading fails.
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new SDKParams(properties);
    }
}
