package com.ralverel.musicsearch.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class PlayListDetailFragment$2$3 extends TypeToken<ArrayList<HashMap<String, Object>>> {

    public PlayListDetailFragment$2$3() {
    }
}
