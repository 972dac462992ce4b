package com.ralsalor.ebooke;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralsalor.ebooke";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Online";
  public static final int VERSION_CODE = 3009;
  public static final String VERSION_NAME = "3.0.9";
  // Fields from build type: release
  public static final String domain_album = "photobook.example";
  public static final String domain_offical = "company.example";
}
