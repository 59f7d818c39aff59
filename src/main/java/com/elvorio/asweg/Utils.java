/*
 * Holds a blocking HTTP form POST. It URL-encodes the name/value list, writes it as the request
 * body and reads the whole response back as a UTF-8 string. Because it does network work, callers
 * such as reportActivity run it inside AsyncTask.doInBackground.
 */
package com.elvorio.asweg;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class Utils {

	/**
	 * Posts the parameters as a UTF-8 form to strUrl (http or https) and returns the answer's body.
	 * Throws when the server can't be reached or answers other than 200.
	 */
	public static String postHttpSSL(Context context, String strUrl, List<NameValuePair> paramList) throws IOException {
		StringBuilder sbForm = new StringBuilder();
		// Pairs are joined with '&' and both name and value are URL-encoded, so name "content"
		// with value "a b" becomes content=a+b. A null value is sent as empty rather than skipped.
		for (NameValuePair param : paramList) {
			if (sbForm.length() > 0)
				sbForm.append('&');
			sbForm.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
		}

		HttpURLConnection conn = (HttpURLConnection) new URL(strUrl).openConnection();
		try {
			// Both limits are 15 seconds; a timeout reaches the caller as an IOException.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// setDoOutput makes HttpURLConnection send a request body, which turns the request
			// into a POST.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(sbForm.toString().getBytes("UTF-8"));
			os.close();

			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + conn.getResponseCode() + " from " + strUrl);

			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// The body is read in 4 KB chunks until the stream ends, and all of it is held in
			// memory before decoding.
			for (int n; (n = is.read(buf)) > 0; )
				bos.write(buf, 0, n);
			is.close();
			return bos.toString("UTF-8");
		} finally {
			// This runs after both a normal return and the non-200 throw, so the connection is
			// always released.
			conn.disconnect();
		}
	}
}
