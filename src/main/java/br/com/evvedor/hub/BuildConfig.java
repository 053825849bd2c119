package br.com.evvedor.hub;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "br.com.evvedor.hub.city";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "city";
  public static final int VERSION_CODE = 59;
  public static final String VERSION_NAME = "1.6.2.5";
}
