package com.ralsalor.aapi;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ralsalor.aapi";
  public static final String BUILD_TYPE = "release";
  public static final String API_URL = "https://api.example/";
  public static final String FLAVOR = "Online";
}
