package com.ralverel.musicsearch.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Same captured HashMap type as MapTypeToken1, used for the second parsing step.
 */
class MapTypeToken2 extends TypeToken<HashMap<String, Object>> {
    public MapTypeToken2() {
    }
}
