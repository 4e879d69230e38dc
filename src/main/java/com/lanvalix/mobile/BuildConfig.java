package com.lanvalix.mobile;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.videoapp.app";
  public static final String BUILD_TYPE = "productionrelease";
  public static final String NAME = "PRODUCTION";
  public static final String BASE_URL = "https://view.videoapp.example/api/";
  public static final String WS_NOTIFICATIONS_URL = "wss://view.videoapp.example/ws/notifications/";
  public static final String WS_CHAT_URL = "wss://view.videoapp.example/ws/streams/";
  public static final String IMAGE_PROXY_URL = "https://view.videoapp.example/imageproxy/";
  public static final String PRIVACY_POLICY_URL = "https://videoapp.example/privacy-policy/";
  public static final String TOS_URL = "https://videoapp.example/terms-of-service/";
  public static final String SUPPORT_URL = "https://videoapp.example/";
  public static final String SUPPORT_MAIL = "support@videoapp.example";
  public static final String W9DOC_URL = "https://www.irs.gov/pub/irs-pdf/fw9.pdf";
  public static final String SCHEME = "videoapp://";
  public static final String LINKING_URL = "https://view.videoapp.example";
  public static final int VERSION_CODE = 3145742;
  public static final String VERSION_NAME = "1.2.5";
}
