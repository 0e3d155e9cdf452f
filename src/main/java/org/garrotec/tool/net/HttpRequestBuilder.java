/*
 * Sends one HTTP GET or POST through OkHttp and returns the response body as a string, or null on
 * any failure. The fluent setters record headers, query parameters, form fields, an optional body,
 * charsets and timeouts. get or post then builds the URL from baseUrl and the parameters and
 * passes the request to request, which creates a client from the stored timeouts. The Json
 * wrappers parse that string, and a null string yields a wrapper whose getters return defaults.
 */
package org.garrotec.tool.net;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequestBuilder {

	private Request.Builder builder;
	/**
	 * HashMaps: a repeated key keeps the last value, and the order in the URL or form need not
	 * follow insertion order.
	 */
	private Map<String, String> params;
	private Map<String, String> datas;
	private RequestBody body;
	private String baseUrl;

	private String requestCharset;
	private String responseCharset;
	private long readTimeout;
	private long writeTimeout;
	private long connectTimeout;

	private HttpRequestBuilder(String baseUrl) {
		this.builder = new Request.Builder();
		this.params = new HashMap<>();
		this.datas = new HashMap<>();
		this.body = null;
		this.requestCharset = "UTF-8";
		this.responseCharset = null;
		this.readTimeout = 20;
		this.writeTimeout = 20;
		this.connectTimeout = 20;
		this.baseUrl = baseUrl;
	}

	public static HttpRequestBuilder builder(String baseUrl) {
		return new HttpRequestBuilder(baseUrl);
	}

	/**
	 * Uses addHeader, so unlike params the same header name can be sent several times.
	 */
	public HttpRequestBuilder addHeader(String key, Object value) {
		this.builder.addHeader(key, String.valueOf(value));
		return this;
	}

	public HttpRequestBuilder addParam(String key, Object value) {
		this.params.put(key, String.valueOf(value));
		return this;
	}

	public HttpRequestBuilder addData(String key, Object value) {
		this.datas.put(key, String.valueOf(value));
		return this;
	}

	public HttpRequestBuilder setReadTimeout(long timeSeconds) {
		this.readTimeout = timeSeconds;
		return this;
	}

	public HttpRequestBuilder setWriteTimeout(long timeSeconds) {
		this.writeTimeout = timeSeconds;
		return this;
	}

	public HttpRequestBuilder setConnectTimeout(long timeSeconds) {
		this.connectTimeout = timeSeconds;
		return this;
	}

	public HttpRequestBuilder setRequestCharset(String requestCharset) {
		this.requestCharset = requestCharset;
		return this;
	}

	public HttpRequestBuilder setResponseCharset(String charset) {
		this.responseCharset = charset;
		return this;
	}

	public HttpRequestBuilder setJsonBody(String json) {
		this.body = RequestBody.create(json, MediaType.get("application/json; charset=utf-8"));
		return this;
	}

	public HttpRequestBuilder setBody(RequestBody body) {
		this.body = body;
		return this;
	}

	public String get() {
		try {
			return request(this.builder.url(buildUrl()).build());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An IOException, including one from an unsupported request charset, is printed and
		// becomes null, the same as a failed status.
		return null;
	}

	public String post() {
		try {
			// An explicit body takes precedence; the datas form is built only when no body was
			// set, and an empty form is still posted.
			RequestBody requestBody = this.body;
			if (requestBody == null) {
				FormBody.Builder formBodyBuilder = new FormBody.Builder();
				if (!this.datas.isEmpty()) {
					for (Map.Entry<String, String> param : this.datas.entrySet()) {
						formBodyBuilder.add(param.getKey(), param.getValue());
					}
				}
				requestBody = formBodyBuilder.build();
			}
			Request request = this.builder
				.url(buildUrl())
				.post(requestBody)
				.build();
			return request(request);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Only values are URL-encoded with requestCharset; keys and baseUrl go in as given. Example:
	 * base "/s" with q = "a b" gives "/s?q=a+b".
	 */
	private String buildUrl() throws IOException {
		final StringBuilder builder = new StringBuilder(this.baseUrl);
		if (!this.params.isEmpty()) {
			builder.append("?");
			try {
				boolean first = true;
				for (Map.Entry<String, String> param : params.entrySet()) {
					if (first) {
						first = false;
					} else {
						builder.append("&");
					}
					builder.append(param.getKey())
						.append("=")
						.append(URLEncoder.encode(param.getValue(), requestCharset));
				}
			} catch (Exception e) {
				// An encoding failure surfaces as IOException, so get and post handle a single
				// exception type.
				throw new IOException(e);
			}
		}
		return builder.toString();
	}

	public JsonHttpResponse getResponse() {
		return new JsonHttpResponse(get());
	}

	public JsonHttpResponse postResponse() {
		return new JsonHttpResponse(post());
	}

	public JsonArrayResponse getArrayResponse() {
		return new JsonArrayResponse(get());
	}

	public JsonArrayResponse postArrayResponse() {
		return new JsonArrayResponse(post());
	}

	private String request(Request request) throws IOException {
		// A new client is built for each call with this builder's timeouts in seconds; its pool
		// keeps up to 5 idle connections for 1 second.
		OkHttpClient client = new OkHttpClient.Builder()
			.readTimeout(this.readTimeout, TimeUnit.SECONDS)
			.writeTimeout(this.writeTimeout, TimeUnit.SECONDS)
			.connectTimeout(this.connectTimeout, TimeUnit.SECONDS)
			.connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS))
			.build();
		Response response = client.newCall(request).execute();
		if (response.isSuccessful()) {
			ResponseBody body = response.body();
			if (body != null) {
				// Without responseCharset, OkHttp chooses the charset itself; with one, the raw
				// bytes are decoded using that name.
				return this.responseCharset == null ?
					body.string() :
					new String(body.bytes(), this.responseCharset);
			}
		}
		// A non-2xx status or a missing body ends here with null.
		response.close();
		return null;
	}
}
