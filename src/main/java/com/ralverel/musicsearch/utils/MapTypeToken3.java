package com.ralverel.musicsearch.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Same captured HashMap type as MapTypeToken1, used for the third parsing step.
 */
class MapTypeToken3 extends TypeToken<HashMap<String, Object>> {
    public MapTypeToken3() {
    }
}
