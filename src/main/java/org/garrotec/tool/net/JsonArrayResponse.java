/*
 * Wraps an org.json array so elements can be read by index without null checks, falling back to
 * zero, false, null or a given default when no array is held. A parse failure prints the trace and
 * leaves the array null. Element objects become JsonHttpResponse wrappers, and Gson binds the
 * whole array or one element's JSON text to typed arrays, lists or objects.
 */
package org.garrotec.tool.net;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonArrayResponse {

	private JSONArray js = null;

	public JsonArrayResponse(String json) {
		if (json != null) {
			try {
				this.js = new JSONArray(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public JsonArrayResponse(JSONArray array) {
		this.js = array;
	}

	/**
	 * Returns a new wrapper and leaves this one unchanged, unlike getArray.
	 */
	public JsonHttpResponse getObject(int index) {
		if (this.js != null) {
			return new JsonHttpResponse(this.js.optJSONObject(index));
		}
		return new JsonHttpResponse((JSONObject) null);
	}

	/**
	 * Navigates in place: the held array becomes the nested one, or null when that index is not an
	 * array, so later calls read the nested level.
	 */
	public JsonArrayResponse getArray(int index) {
		if (this.js != null) {
			this.js = this.js.optJSONArray(index);
		}
		return this;
	}

	public String getString(int index) {
		if (this.js != null) {
			return this.js.optString(index);
		}
		return null;
	}

	public String getString(int index, String def) {
		if (this.js != null) {
			return this.js.optString(index, def);
		}
		return def;
	}

	public int getInt(int index) {
		if (this.js != null) {
			return this.js.optInt(index);
		}
		return 0;
	}

	public int getInt(int index, int def) {
		if (this.js != null) {
			return this.js.optInt(index, def);
		}
		return def;
	}

	public boolean getBoolean(int index) {
		if (this.js != null) {
			return this.js.optBoolean(index);
		}
		return false;
	}

	public boolean getBoolean(int index, boolean def) {
		if (this.js != null) {
			return this.js.optBoolean(index, def);
		}
		return def;
	}

	public long getLong(int index) {
		if (this.js != null) {
			return this.js.optLong(index);
		}
		return 0;
	}

	public long getLong(int index, long def) {
		if (this.js != null) {
			return this.js.optLong(index, def);
		}
		return def;
	}

	public double getDouble(int index) {
		if (this.js != null) {
			return this.js.optDouble(index);
		}
		return 0;
	}

	public double getDouble(int index, double def) {
		if (this.js != null) {
			return this.js.optDouble(index, def);
		}
		return def;
	}

	/**
	 * Converts the array back to JSON text so Gson can bind it to the requested array type.
	 */
	public <E>E[] toArray(Class<E[]> cls) {
		if (this.js != null) {
			return new Gson().fromJson(this.js.toString(), cls);
		} else {
			return null;
		}
	}

	public <E> List<E> toList(Class<E[]> cls) {
		if (this.js == null) { return null;}
		E[] es = new Gson().fromJson(this.js.toString(), cls);
		// Arrays.asList gives a fixed-size list backed by the array, so add and remove are not
		// supported.
		return Arrays.asList(es);
	}

	public <T>T getObject(int index, Class<T> cls) {
		if (this.js != null) {
			// For an object element, optString yields its JSON text, which Gson then parses; a
			// missing index gives an empty string.
			return new Gson().fromJson(this.js.optString(index), cls);
		} else {
			return null;
		}
	}

	public <E>E[] toArray(int index, Class<E[]> cls) {
		if (this.js != null) {
			return new Gson().fromJson(this.js.optString(index), cls);
		} else {
			return null;
		}
	}

	public <E> List<E> toList(int index, Class<E[]> cls) {
		if (this.js != null) {
			E[] es = new Gson().fromJson(this.js.optString(index), cls);
			// The null check covers Gson returning null for empty text, as happens for a missing
			// index.
			return es == null ? null : Arrays.asList(es);
		} else {
			return null;
		}
	}
}
