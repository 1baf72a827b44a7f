package com.ralverel.musicsearch;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class FirstActivity$1$1 extends TypeToken<HashMap<String, Object>> {
    public FirstActivity$1$1() {
    }
}
