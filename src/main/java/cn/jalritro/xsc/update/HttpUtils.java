/*
 * Performs a blocking HTTP GET and returns the response body as one string, or null if any step
 * throws.
 */
package cn.jalritro.xsc.update;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
  public static String get(String urlStr) {
    URL url = null;
    HttpURLConnection conn = null;
    InputStream is = null;
    BufferedReader br = null;
    String result = null;
    try {
      url = new URL(urlStr);
      conn = (HttpURLConnection) url.openConnection();
      conn.setRequestMethod("GET");
      is = conn.getInputStream();
      // No charset is given, so the bytes are decoded with the platform default charset.
      br = new BufferedReader(new InputStreamReader(is));
      StringBuilder sbf = new StringBuilder();
      String temp = null;
      // readLine strips line terminators, so the lines are joined with no separator; for example
      // "a\nb" becomes "ab".
      while ((temp = br.readLine()) != null) {
        sbf.append(temp);
      }
      result = sbf.toString();
    } catch (Exception e) {
      Log.e(Constants.TAG, "http post error");
    } finally {
      if (br != null) {
        try {
          br.close();
        } catch (IOException e) {
        }
      }
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
        }
      }
      if (conn != null) {
        conn.disconnect();
      }
    }
    return result;
  }
}
