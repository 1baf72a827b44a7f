package com.ralverel.musicsearch.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class SearchDetailFragment$1$2 extends TypeToken<ArrayList<HashMap<String, Object>>> {

    public SearchDetailFragment$1$2() {
    }
}
