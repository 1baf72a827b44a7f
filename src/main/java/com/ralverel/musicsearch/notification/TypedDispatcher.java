package com.ralverel.musicsearch.notification;

import android.app.Fragment;

import androidx.core.view.OnApplyWindowInsetsListener;

import com.bumptech.glide.manager.ufeafu643u639u636_2;
import com.google.android.material.internal.ufeafufee9ufe8fufec1_2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;

import track.TrackConfig;

/**
 * One class stands in for many interface implementations; the type field picks the behaviour, and
 * target must hold the object that behaviour casts it to, or the cast throws ClassCastException.
 */
public final class TypedDispatcher implements construct.ObjectConstructor, encode.Encoder, options.ResourceTransformer, factory.TypeAdapterFactory, ufeafu643u639u636_2, OnApplyWindowInsetsListener, ufeafufee9ufe8fufec1_2, TrackConfig, exposure.ExposureHolder {
    public static TypedDispatcher instance;

    public Object target;

    // Selects which of the merged behaviours the shared methods use
    public int type;

    public TypedDispatcher() {
        this.type = 7;
        target = new digest.DispatchAdapter(this);
    }

    /**
     * Lazily creates a single shared instance with type 0, checked under the class lock.
     */
    public static TypedDispatcher getInstance() {
        synchronized (TypedDispatcher.class) {
            if (instance == null) {
                instance = new TypedDispatcher(0);
            }
        }
        return instance;
    }

    @Override
    public final java.lang.Object create() {
        try {
            // Every Java platform must support SHA-256, so the checked exception is only rethrown
            // unchecked.
            return new digest.DigestWrapper(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(android.view.View view, androidx.core.view.WindowInsetsCompat windowInsetsCompat) {
        switch (this.type) {
            // Type 11 hands the insets to the app bar. Every other type treats target as an
            // InsetsHolder.
            case 11:
                return ((com.google.android.material.appbar.AppBarLayout) target).onWindowInsetChanged(windowInsetsCompat);
            // Only the bottom, left and right insets are copied; top is left as it was. update()
            // runs after all three are set.
            default:
                ((insets.InsetsHolder) target).bottom = windowInsetsCompat.getSystemWindowInsetBottom();
                ((insets.InsetsHolder) target).left = windowInsetsCompat.getSystemWindowInsetLeft();
                ((insets.InsetsHolder) target).right = windowInsetsCompat.getSystemWindowInsetRight();
                ((insets.InsetsHolder) target).update();
                // The insets are returned unconsumed so other listeners still see them.
                return windowInsetsCompat;
        }
    }

    @Override
    public final java.lang.String toString() {
        switch (this.type) {
            // Type 10 adds the held fragment to the default text.
            case 10:
                return super.toString() + "{fragment=" + (com.bumptech.glide.manager.ufe9du645u62dufeaf_2) target + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public final boolean writeStreamToFile(java.lang.Object obj, java.io.File file, options.ConfigHolder configHolder) {
        boolean z = false;
        java.io.InputStream inputStream = (java.io.InputStream) obj;
        // Borrows a 64 KiB (65536-byte) buffer from the pool. The finally block always returns it,
        // even when the copy fails.
        byte[] bArr = (byte[]) ((pool.ArrayPool) target).get(byte[].class, 65536);
        java.io.OutputStream outputStream = null;
        try {
            try {
                outputStream = new java.io.FileOutputStream(file);
                while (true) {
                    // Copies until read() returns -1. The input stream is never closed here; the
                    // caller keeps it.
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(bArr, 0, read);
                }
                outputStream.close();
            } catch (java.io.IOException e) {
                // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is
                // enabled for the tag.
                if (android.util.Log.isLoggable("StreamEncoder", 3)) {
                    android.util.Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
                }
                // A null stream means the file could not be opened, so there is nothing to close.
                if (outputStream == null) {
                    return z;
                }
                try {
                    outputStream.close();
                    return false;
                } catch (java.io.IOException unused) {
                    return false;
                }
            }
            return true;
        } finally {
            // This second close is harmless after a successful close, and it covers paths that
            // left the stream open.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (java.io.IOException unused2) {
                }
            }
            ((pool.ArrayPool) target).put(bArr);
        }
    }

    @Override
    public final engine.Resource createDrawableWrapper(engine.Resource resource, options.ConfigHolder configHolder) {
        android.content.res.Resources resources = (android.content.res.Resources) target;
        // A null resource gives a null result instead of a wrapper.
        if (resource == null) {
            return null;
        }
        return new drawable.ResourceDrawableWrapper(resources, resource);
    }

    @Override
    public final java.lang.Object wrapBytes(byte[] bArr) {
        return new java.io.ByteArrayInputStream(bArr);
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat ﺯﺵتﻝ(android.view.View view, androidx.core.view.WindowInsetsCompat windowInsetsCompat, com.google.android.material.internal.u640u62dufeb9u644_2 paddingSnapshot) {
        boolean z;
        boolean z2;
        // The bottom inset is stored but never triggers a relayout. Only a change in left or right
        // re-positions the cutout, the FAB and the menu.
        if (((com.google.android.material.bottomappbar.BottomAppBar) target).paddingBottomSystemWindowInsets) {
            ((com.google.android.material.bottomappbar.BottomAppBar) target).bottomInset = windowInsetsCompat.getSystemWindowInsetBottom();
        }
        if (((com.google.android.material.bottomappbar.BottomAppBar) target).paddingLeftSystemWindowInsets) {
            z = ((com.google.android.material.bottomappbar.BottomAppBar) target).leftInset != windowInsetsCompat.getSystemWindowInsetLeft();
            ((com.google.android.material.bottomappbar.BottomAppBar) target).leftInset = windowInsetsCompat.getSystemWindowInsetLeft();
        } else {
            z = false;
        }
        if (((com.google.android.material.bottomappbar.BottomAppBar) target).paddingRightSystemWindowInsets) {
            z2 = ((com.google.android.material.bottomappbar.BottomAppBar) target).rightInset != windowInsetsCompat.getSystemWindowInsetRight();
            ((com.google.android.material.bottomappbar.BottomAppBar) target).rightInset = windowInsetsCompat.getSystemWindowInsetRight();
        } else {
            z2 = false;
        }
        if (z || z2) {
            ((com.google.android.material.bottomappbar.BottomAppBar) target).cancelAnimations();
            ((com.google.android.material.bottomappbar.BottomAppBar) target).setCutoutStateAndTranslateFab();
            ((com.google.android.material.bottomappbar.BottomAppBar) target).setActionMenuViewPosition();
        }
        // The insets are returned unchanged.
        return windowInsetsCompat;
    }

    @Override
    public final java.lang.Object newInstance2() {
        switch (this.type) {
            // Type 17 builds an empty EnumSet. The target type must be parameterized, and its
            // first argument must be a plain Class. A raw type, wildcard or type variable throws
            // TypeException.
            case 17:
                java.lang.reflect.Type type = (java.lang.reflect.Type) target;
                if (type instanceof java.lang.reflect.ParameterizedType) {
                    java.lang.reflect.Type type2 = ((java.lang.reflect.ParameterizedType) type).getActualTypeArguments()[0];
                    if (type2 instanceof java.lang.Class) {
                        return java.util.EnumSet.noneOf((java.lang.Class) type2);
                    }
                    throw new json.TypeException("Invalid EnumSet type: " + ((java.lang.reflect.Type) target).toString());
                }
                throw new json.TypeException("Invalid EnumSet type: " + ((java.lang.reflect.Type) target).toString());
            // Type 18 keeps an error message in target and always throws it.
            case 18:
                throw new json.TypeException((java.lang.String) target);
            default:
                // Other types call the held no-arg constructor.
                try {
                    return ((java.lang.reflect.Constructor) target).newInstance(new java.lang.Object[0]);
                } catch (java.lang.InstantiationException e) {
                    throw new java.lang.RuntimeException("Failed to invoke constructor '" + reflect.ReflectionHelper.describe((java.lang.reflect.Constructor) target) + "' with no args", e);
                } catch (java.lang.reflect.InvocationTargetException e2) {
                    // The constructor's own exception is reported as the cause, not the reflection
                    // wrapper.
                    throw new java.lang.RuntimeException("Failed to invoke constructor '" + reflect.ReflectionHelper.describe((java.lang.reflect.Constructor) target) + "' with no args", e2.getCause());
                } catch (java.lang.IllegalAccessException e3) {
                    app.exposure.SettingsProvider settingsProvider = reflect.ReflectionHelper.settingsProvider;
                    throw new java.lang.RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e3);
                }
        }
    }

    @Override
    public final java.lang.Class getDataClass() {
        // Matches the InputStream cast in writeStreamToFile.
        return java.io.InputStream.class;
    }

    public TypedDispatcher(final int type, final java.lang.Object obj) {
        this.type = type;
        this.target = obj;
    }

    public TypedDispatcher(Fragment fragment) {
        this(21, fragment);
    }

    public TypedDispatcher(com.bumptech.glide.u641u645u636ufe9d_2 headerMap) {
        this.type = 2;
        // Headers are copied into a new map and made read-only, so later changes to the builder's
        // map are not seen here.
        this.target = Collections.unmodifiableMap(new HashMap(headerMap.ﻝبـق));
    }

    public TypedDispatcher(android.content.res.Resources resources) {
        this.type = 9;
        this.target = resources;
    }

    public TypedDispatcher(final int type) {
        this.type = type;
        // Only type 4 gets a target, an empty ArrayDeque. Every other type leaves target null.
        switch (this.type) {
            case 4:
                this.target = new java.util.ArrayDeque();
                break;
        }
    }
}
