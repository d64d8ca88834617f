/*
 * Hands out shared converter instances by key from a fixed map built once at class load; the
 * no-argument form returns the Gson-backed one.
 */
package com.solvotec.tstore.helper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TSConverterFactory {

	public static final String GSON = "gson";
	
	public static final String JSON_SIMPLE = "json";
	
	
	private static final Map<String, TSConverter> converterMap;
	
	static {
		Map<String, TSConverter> map = new HashMap<String, TSConverter>();
		map.put(GSON, new TSGsonConverter());
		map.put(JSON_SIMPLE, new TSJsonConverter());
		converterMap = Collections.unmodifiableMap(map);
	}
	
	 
	
	public static TSConverter getConverter() {
		return getConverter(GSON);
	}
	
	
	public static TSConverter getConverter(String type) {
		// An unknown key, including null, returns null.
		return converterMap.get(type);
	}
}
