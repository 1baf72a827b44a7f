package com.ralverel.musicsearch.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class PlayListDetailFragment$2$1 extends TypeToken<HashMap<String, Object>> {

    public PlayListDetailFragment$2$1() {
    }
}
