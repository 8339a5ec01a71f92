package net.zentazo.cyjl;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.zentazo.cyjl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qq";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "2.3";
}
