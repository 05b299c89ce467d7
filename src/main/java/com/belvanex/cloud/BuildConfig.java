package com.belvanex.cloud;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belvanex.cloud";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = 1301;
  public static final String VERSION_NAME = "1.3.1";
  // Fields from default config.
  public static final boolean IS_DEBUG = false;
  public static final boolean IS_GRAYRELEASE = false;
}
