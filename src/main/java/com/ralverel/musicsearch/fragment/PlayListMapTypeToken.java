package com.ralverel.musicsearch.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class PlayListMapTypeToken extends TypeToken<HashMap<String, Object>> {
    public PlayListMapTypeToken() {}
}
