package com.ralverel.musicsearch.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class PlayListFragment$2$2 extends TypeToken<HashMap<String, Object>> {

    public PlayListFragment$2$2() {
    }
}
