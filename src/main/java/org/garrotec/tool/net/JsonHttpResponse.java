/*
 * Wraps an org.json object so fields can be read in a chain without null checks, falling back to
 * zero, false, null or a given default when no object is held. getObject steps into a nested
 * object in place, getArray hands off to JsonArrayResponse, and Gson binds the current object or
 * one field to typed values.
 */
package org.garrotec.tool.net;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpResponse {

	private JSONObject js = null;

	public JsonHttpResponse(String json) {
		if (json != null) {
			try {
				this.js = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public JsonHttpResponse(JSONObject js) {
		this.js = js;
	}


	/**
	 * Mutates this wrapper: getObject("a").getObject("b") walks down, and a missing or non-object
	 * key sets the object to null, so every later getter returns its default.
	 */
	public JsonHttpResponse getObject(String key) {
		if (this.js != null) {
			this.js = this.js.optJSONObject(key);
		}
		return this;
	}

	/**
	 * Returns a new array wrapper; this object stays at its current level.
	 */
	public JsonArrayResponse getArray(String key) {
		if (this.js != null) {
			return new JsonArrayResponse(this.js.optJSONArray(key));
		}
		return new JsonArrayResponse((JSONArray) null);
	}

	public String getString(String key) {
		if (this.js != null) {
			return this.js.optString(key);
		}
		return null;
	}

	public String getString(String key, String def) {
		if (this.js != null) {
			return this.js.optString(key, def);
		}
		return def;
	}

	public int getInt(String key) {
		if (this.js != null) {
			return this.js.optInt(key);
		}
		return 0;
	}

	public int getInt(String key, int def) {
		if (this.js != null) {
			return this.js.optInt(key, def);
		}
		return def;
	}

	public boolean getBoolean(String key) {
		if (this.js != null) {
			return this.js.optBoolean(key);
		}
		return false;
	}

	public boolean getBoolean(String key, boolean def) {
		if (this.js != null) {
			return this.js.optBoolean(key, def);
		}
		return def;
	}

	public long getLong(String key) {
		if (this.js != null) {
			return this.js.optLong(key);
		}
		return 0;
	}

	public long getLong(String key, long def) {
		if (this.js != null) {
			return this.js.optLong(key, def);
		}
		return def;
	}

	public double getDouble(String key) {
		if (this.js != null) {
			// Passes 0 explicitly, so a missing key reads 0 here, matching the no-object case,
			// instead of org.json's own default.
			return this.js.optDouble(key, 0);
		}
		return 0;
	}

	public double getDouble(String key, double def) {
		if (this.js != null) {
			return this.js.optDouble(key, def);
		}
		return def;
	}

	/**
	 * Serializes the current level, so after getObject calls this binds the nested object.
	 */
	public <T>T toObject(Class<T> cls) {
		if (this.js != null) {
			return new Gson().fromJson(this.js.toString(), cls);
		} else {
			return null;
		}
	}

	public <T> T getObject(String key, Class<T> cls) {
		if (this.js != null) {
			// For nested objects and arrays, optString yields the field's JSON text, which Gson
			// parses into cls.
			return new Gson().fromJson(this.js.optString(key), cls);
		} else {
			return null;
		}
	}

	public <E> E[] toArray(String key, Class<E[]> cls) {
		if (this.js != null) {
			return new Gson().fromJson(this.js.optString(key), cls);
		} else {
			return null;
		}
	}

	public <E> List<E> toList(String key, Class<E[]> cls) {
		if (this.js != null) {
			E[] es = new Gson().fromJson(this.js.optString(key), cls);
			// Gson returns null for the empty string that a missing key produces, hence the check.
			return es == null ? null : Arrays.asList(es);
		} else {
			return null;
		}
	}
}
