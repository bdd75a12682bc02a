package com.calverex.industry.mqtt;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.calverex.industry.mqtt";
  public static final String BUILD_TYPE = "release";

  /** please config your INDUSTRY_CLIENT_S and INDUSTRY_CLIENT_ID */
  public static final String INDUSTRY_CLIENT_S_PRE = "YOUR_CLIENT_SECRET_PRE";
  public static final String INDUSTRY_CLIENT_ID_PRE = "YOUR_CLIENT_ID_PRE";
  public static final String INDUSTRY_CLIENT_S = "YOUR_CLIENT_SECRET";
  public static final String INDUSTRY_CLIENT_ID = "YOUR_CLIENT_ID";
}
