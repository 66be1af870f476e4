package com.bravenia.client;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bravenia.client";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 187;
  public static final String VERSION_NAME = "2.4.6";
}
