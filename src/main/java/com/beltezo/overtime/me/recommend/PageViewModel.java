/*
 * Decodes one image file off the calling thread and exposes it through LiveData held in a
 * ViewModel, so the single decode is kept across configuration changes.
 */
package com.beltezo.overtime.me.recommend;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.graphics.Bitmap;

import unnamed.BackgroundExecutor;
import unnamed.ImageUtils;

public class PageViewModel extends ViewModel {

    private MutableLiveData<Bitmap> bitmap;

    // Creates the bitmap only once, off the calling thread, and shares the result.
    LiveData<Bitmap> loadBitmap(String path, final int width, final int height) {
        // Later calls return the first LiveData and ignore their own path and size.
        if (bitmap == null) {
            bitmap = new MutableLiveData<>();
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bmp = ImageUtils.decodeSampledFile(path, width, height);
                    // Uses postValue rather than setValue because this runs off the main thread.
                    bitmap.postValue(bmp);
                }
            });
        }
        return bitmap;
    }
}
