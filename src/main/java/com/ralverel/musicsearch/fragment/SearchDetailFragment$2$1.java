package com.ralverel.musicsearch.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class SearchDetailFragment$2$1 extends TypeToken<HashMap<String, Object>> {

    public SearchDetailFragment$2$1() {
    }
}
