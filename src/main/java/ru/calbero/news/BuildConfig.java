package ru.calbero.news;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "ru.calbero.news";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "News_Google";
  public static final int VERSION_CODE = 40;
  public static final String VERSION_NAME = "2.5-google";
  public static final boolean GOOGLE = true;
  public static final boolean HUAWEI = false;
  public static final boolean NASHSTORE = false;
  public static final boolean RUSTORE = false;
  public static final boolean SAMSUNG = false;
}
