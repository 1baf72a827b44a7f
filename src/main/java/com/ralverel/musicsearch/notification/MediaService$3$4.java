package com.ralverel.musicsearch.notification;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class MediaService$3$4 extends TypeToken<ArrayList<HashMap<String, Object>>> {

    public MediaService$3$4() {
    }
}
