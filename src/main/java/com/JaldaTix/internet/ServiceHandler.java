/*
 * Checks whether a network is connected and performs blocking HTTP requests with
 * HttpURLConnection, returning the reply body decoded as UTF-8. makeServiceCall builds a
 * url-encoded form only for POST, reads the whole response into memory, and turns a non-200 status
 * or any thrown exception into a string starting with "!Error!", so callers test the returned text
 * instead of catching exceptions. isOnline uses the context kept by the constructor.
 */
package com.JaldaTix.internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Network calls of the screens. A call returns the reply body, or a text holding "!Error!" when
 * the request fails or the server does not answer 200.
 */
public class ServiceHandler {

	/**
	 * Any method value other than POST, GET included, leaves the connection on its default GET,
	 * and params are then ignored.
	 */
	public final static int GET = 1;
	public final static int POST = 2;

	private Context mContext;

	public ServiceHandler(Context context) {
		mContext = context;
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, which counts as offline here.
		return info != null && info.isConnected();
	}

	public String makeServiceCall(String url, int method) {
		return makeServiceCall(url, method, null);
	}

	/**
	 * With POST the params are sent as a url-encoded form.
	 */
	public String makeServiceCall(String url, int method, List<NameValuePair> params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// A connect or read timeout of 15 seconds throws, and the catch below turns it into an
			// error reply.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (method == POST) {
				StringBuilder form = new StringBuilder();
				if (params != null) {
					for (NameValuePair pair : params) {
						// The ampersand goes only between pairs, so two pairs give "a=1&b=2" with
						// no leading or trailing separator.
						if (form.length() > 0) {
							form.append('&');
						}
						// URLEncoder turns a space into '+', so "Stories of Sahabas" is sent as
						// "Stories+of+Sahabas"; a null name or value throws and ends as an error
						// reply.
						form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
								.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
					}
				}
				conn.setRequestMethod("POST");
				// Output must be enabled before getOutputStream, and the body written before
				// getResponseCode, which sends the request.
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			// Only 200 counts as success; a 404, or even a 201, gives "!Error! HTTP 404" or
			// "!Error! HTTP 201".
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "!Error! HTTP " + conn.getResponseCode();
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			return "!Error! " + e;
		}
	}
}
