package com.ty.industry.smart_home;

/** Автоматически генерируемый файл. НЕ модифицируйте */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ty.industry.smart_home";
  /**
   * @deprecated APPLICATION_ID устарело, используйте пакет приложения вместо этого.
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.ty.industry.smart_home";
  /** Имя типа сборки: release */
  public static final String BUILD_TYPE = "release";
  /** Имя типа продукта: international */
  public static final String FLAVOR = "international";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
