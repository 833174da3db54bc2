package com.galrara.domicn.resources;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String LIBRARY_PACKAGE_NAME = "com.galrara.domicn.resources";
    public static final String BUILD_TYPE = "debug";
}
