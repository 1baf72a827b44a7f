/*
 * Handles the track-details reply from the API. It parses the JSON into nested maps, builds a text
 * of timed entries in result, and starts a Glide load of the cover image. The CoverTarget for that
 * load carries this parser and the info map onward. result is assigned before the load starts
 * because CoverTarget reads it when the bitmap arrives.
 */
package com.ralverel.musicsearch.notification;

import android.graphics.Bitmap;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import com.ralverel.musicsearch.application.Application;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class MediaInfoParser extends callback.ApiCallback
{
    public StringBuilder result;

    /**
     * Same decoding scheme as CoverTarget.decryptString, but keyed with 0x21 for the first byte
     * and 73 for the chained XOR.
     */
    public static String decryptString(String hexString) {
        try {
            int len = hexString.length() / 2;
            byte[] bArr = new byte[len];
            char[] charArray = hexString.toCharArray();
            for (int i = 0; i < len; i++) {
                byte indexOf = (byte) ("0123456789abcdef".indexOf(charArray[i * 2]) << 4);
                int i2 = i * 2;
                bArr[i] = (byte) ("0123456789abcdef".indexOf(charArray[i2 + 1]) | indexOf);
            }
            byte b = bArr[0];
            byte b2 = (byte) 73;
            bArr[0] = (byte) (b ^ 0x21);
            for (int i3 = 1; i3 < len; i3++) {
                byte b3 = bArr[i3];
                bArr[i3] = (byte) (bArr[i3 - 1] ^ b3 ^ b2);
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(final int code, final Object body) {
        try {
            final HashMap response = (HashMap)new Gson().fromJson((String)body, new MapTypeToken().getType());
            // Each nested value is serialized back to JSON and parsed again with the map token, so
            // every level comes out as the token's map type before the HashMap cast.
            final HashMap data = (HashMap)new Gson().fromJson(new Gson().toJson(response.get(decryptString("454c5c5c"))), new MapTypeToken().getType());
            final HashMap info = (HashMap)new Gson().fromJson(new Gson().toJson(data.get(decryptString("52554840474e4140"))), new MapTypeToken().getType());
            result = new StringBuilder();
            // The list is parsed only when its string form differs from a decoded marker. An empty
            // list appends nothing, leaving result empty.
            if (!String.valueOf(data.get(decryptString("4d5758464c534e"))).equals(decryptString("4f525049"))) {
            	final ArrayList list = (ArrayList)new Gson().fromJson(new Gson().toJson(data.get(decryptString("4d5758464c534e"))), new MapListTypeToken().getType());
            	if (!list.isEmpty()) {
                    for (int i = 0; i < list.size(); ++i) {
                        // The time field is parsed as a double and cast to int before the
                        // multiply. So 83.6 becomes 83, then 83000 milliseconds for
                        // formatMinutesSeconds.
                        this.result.append(decryptString("7a")).append(com.bumptech.glide.CommonUtils.formatMinutesSeconds(Long.parseLong(String.valueOf((int) Double.parseDouble(String.valueOf(((HashMap)list.get(i)).get(decryptString("55544d41")))) * 1000)))).append(decryptString("0f574924")).append(((HashMap)list.get(i)).get(decryptString("4d4c4e42607c425243"))).append(decryptString("2b"));
                    }
                }
            }
            final String imageUrl = String.valueOf(info.get(decryptString("515043")));
            final RequestManager manager = Glide.with(Application.instance);
            // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the image loads at full size
            // with IMMEDIATE priority, after one decoded substring of the URL is swapped for
            // another.
            final RequestBuilder requestBuilder = manager.asBitmap().load(imageUrl.replace(decryptString("0e544f4d56"), decryptString("0e5748414156"))).override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(com.bumptech.glide.Priority.IMMEDIATE);
            requestBuilder.into(new CoverTarget(MediaInfoParser.this, info));
        }
        catch (JsonParseException | NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    @Override
	public final void onFailure(Exception exception) {}
}
