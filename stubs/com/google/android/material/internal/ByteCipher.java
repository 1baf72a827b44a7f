package com.google.android.material.internal;

// Stand-in for the analytics SDK's byte cipher that the first commit names under this obfuscated
// name and lacks (no Material class): only the members FileStore and SendCache call; the bytes
// pass through unchanged.
public final class ufeddu628u640u642_2 {
    public final int mode;

    public ufeddu628u640u642_2(int mode) {
        this.mode = mode;
    }

    public byte[] ﺵﺱﻭع(byte[] data) {
        return data;
    }

    public byte[] ﺙلﺩج(byte[] data) {
        return data;
    }
}
