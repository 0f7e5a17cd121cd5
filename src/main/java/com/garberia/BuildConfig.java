package com.garberia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garberia.bfmmarseille";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bfmmarseilleProd";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "7.9.3";
  public static final String FLAVOR_environment = "prod";
  public static final String FLAVOR_brand = "bfmmarseille";
}
