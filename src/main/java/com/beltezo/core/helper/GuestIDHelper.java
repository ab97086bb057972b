/*
 * Declares three native methods taking a Context and a release-package flag; the static block
 * calls NativeLoader.load() when the class initializes.
 */
package com.beltezo.core.helper;

import android.content.Context;

import unnamed.NativeLoader;

public class GuestIDHelper {

    static {
        NativeLoader.load();
    }

    public static native byte[] gg(Context context, boolean isReleasePackage);

    public static native byte[] eg(Context context, boolean isReleasePackage, byte[] guid);

    public static native byte[] dg(Context context, boolean isReleasePackage, byte[] encryptedGuestId);
}
