package com.google.android.material.internal;

// Stand-in for the analytics SDK's byte cipher, which the project lacks (no Material
// class): only the members FileStore and SendCache call; the bytes pass through unchanged.
public final class ByteCipher {
    public final int mode;

    public ByteCipher(int mode) {
        this.mode = mode;
    }

    public byte[] encrypt(byte[] data) {
        return data;
    }

    public byte[] decrypt(byte[] data) {
        return data;
    }
}
