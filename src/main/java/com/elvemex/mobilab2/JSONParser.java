package com.elvemex.mobilab2;

import android.util.Log;

import java.net.URI;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Sends a GET request with the params as its query and returns the JSON object the server answers.
 * When the system property bj21.server is set (for example http://127.0.0.1:8089), it replaces the
 * scheme and host of the url, and the path is kept. It never returns null: when the request or the
 * parse fails, it logs and returns an empty JSONObject.
 */
public class JSONParser {

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			String server = System.getProperty("bj21.server");
			if (server != null && server.length() > 0) {
				// Only the raw path of url is kept: scheme, host, port and any query in url are
				// replaced by server.
				url = server + URI.create(url).getRawPath();
			}
			// every caller sends GET, with the params as the query
			HttpGet httpGet = new HttpGet(url + "?" + URLEncodedUtils.format(params, "UTF-8"));
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
			String body = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			return new JSONObject(body);
		} catch (Exception e) {
			Log.e("JSON Parser", "Request to " + url + " failed: " + e.toString());
			return new JSONObject();
		}
	}
}
