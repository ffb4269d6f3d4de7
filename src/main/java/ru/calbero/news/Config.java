/*
 * Groups the app's fixed strings: web-service endpoints built on one base address, developer and
 * store-rating links, the keys used to read news and user fields, and a broadcast action name. All
 * are static final compile-time constants, so code that uses them copies their values in when it
 * is compiled.
 */
package ru.calbero.news;

public class Config {
    //---Вебсервис
    public static final String BASE_URL = "https://news.example";
    /**
     * The value ends in "min=", so callers must append a value; appending 20 yields BASE_URL +
     * "/api_news.php?op=1&min=20".
     */
    public static final String USERNEWS_URL = BASE_URL + "/api_news.php?op=1&min=";
    /**
     * Uses the same script as USERNEWS_URL; only the op parameter selects a different operation.
     */
    public static final String LIKE_URL = BASE_URL + "/api_news.php?op=3";
    //---Разработчики
    public static final String USER_URL = "https://developer.example/0/name/";
    public static final String CALBERO_URL = "https://developer.example/android/14/developer/0/0";
    public static final String GOOGLE_PLAY_URL = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID";
    public static final String GOOGLE_PLAY_RATE_URL = "https://play.google.com/store/apps/details?id=APP_ID";
    //---RuStore
    public static final String RUSTORE_RATE_URL = "https://apps.rustore.ru/app/APP_ID";
    //---NashStore
    public static final String NASHSTORE_RATE_URL = "https://store.nashstore.ru/store/APP_ID";
    //---GalaxyStore
    public static final String SAMSUNG_RATE_URL = "https://galaxystore.samsung.com/detail/APP_ID";
    //---HuaweiStore
    public static final String HUAWEI_RATE_URL = "https://appgallery.huawei.com/#/app/APP_ID";

    //---Параметры новости
    public static final String TAG_DATE = "date";
    public static final String TAG_TIME = "time";
    public static final String TAG_TITLE = "title";
    public static final String TAG_IMAGE_URL = "image";
    /**
     * The key strings differ from the constant names ("full_text", "lid"), so lookups must use
     * these constants, not guessed names.
     */
    public static final String TAG_TEXT = "full_text";
    public static final String TAG_ISTOK = "istok";
    public static final String TAG_CATEGORY = "category";
    public static final String TAG_ID = "lid";
    //---Пользователь
    public static final String TAG_USER = "user";
    public static final String TAG_MINUS = "minus";
    public static final String TAG_PLUS = "plus";
    public static final String TAG_HOST = "host";
    //---Трансляция
    public static final String TAG_BROADCAST = "ru.calbero.news_broadcast";
}
