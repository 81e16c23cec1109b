package com.zenviria.hzsound;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zenviria.hzsound";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tencent";
  public static final int VERSION_CODE = 202600818;
  public static final String VERSION_NAME = "2026.08.18";
  public static final boolean isDebug = false;
}
