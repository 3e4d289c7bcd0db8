/*
 * Shared constants for the update check: the log tag, the update-file address for each language,
 * the key names read from that file, and codes for how a new version is announced.
 */
package cn.jalritro.xsc.update;

/**
 * 公用的变量
 */
class Constants {
  /*** 调试用的TAG */
  static final String TAG = "UpdateChecker";

  // 更新地址
  /*** 中文版本更新文件地址*/
  static final String UPDATE_URL_CN = "https://203.0.113.10/android/androidGPS-CN.html";
  /*** 英文版本更新文件地址*/
  static final String UPDATE_URL_EN = "https://203.0.113.10/android/androidGPS-EN.html";

  /*** versionCode */
  static final String APK_VERSION_CODE = "versionCode";

  static final String APK_UPDATE_CONTENT = "updateMessage";

  static final String APK_DOWNLOAD_URL = "url";

  /**
   * Check type that announces a new version with a dialog; UpdateChecker.checkForDialog uses it.
   */
  static final int TYPE_DIALOG = 1;
  /**
   * 检查更新：通知栏提示有新版本
   */
  static final int TYPE_NOTIFICATION = 2;
}
