package com.torrodex.carthrottle;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torrodex.carthrottle";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2060;
  public static final String VERSION_NAME = "2.60";
  public static final boolean AMAZON_APP_STORE_BUILD = false;
  public static final String ACCOUNT_ACTIVATION_URL = "https://www.site.example/account/activate/";
  public static final String API_URL = "https://api.site.example/v1";
  public static final String CDN_IMAGES_URL = "https://cdn.site.example/image";
  public static final String CDN_IMAGES_URL_OPT = "https://cdn.site.example";
  public static final boolean ENABLE_LEAK_CANARY = false;
  public static final boolean ENABLE_VIEW_SERVER = false;
  public static final String FACEBOOK_APPLICATION_ID = "YOUR_FACEBOOK_APP_ID";
  public static final String GCM_MESSAGE_KEY = "GCM_MESSAGE";
  public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
  public static final boolean LOG = false;
  public static final String OUTBOUND_EMBED_MEDIA_LINK_URL = "https://www.site.example/media/?url=";
  public static final String OUTBOUND_LINK_URL = "https://www.site.example/out/";
  public static final String WEBSITE_URL = "https://www.site.example";
}
