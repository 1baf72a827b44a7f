package com.ralverel.musicsearch.notification;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MediaService$3$3 extends TypeToken<HashMap<String, Object>> {

    public MediaService$3$3() {
    }
}
