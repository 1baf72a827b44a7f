/*
 * Captures the generic type of a list of string-keyed maps for Gson parsing.
 */
package com.ralverel.musicsearch.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class MapListTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
