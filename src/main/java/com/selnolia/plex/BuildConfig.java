package com.selnolia.plex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.selnolia.plex";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1025;
  public static final String VERSION_NAME = "1.0.25";
}
