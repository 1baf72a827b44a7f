/*
 * Captures the generic type of a single string-keyed map for Gson.
 */
package com.ralverel.musicsearch.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MapTypeToken extends TypeToken<HashMap<String, Object>> {
}
