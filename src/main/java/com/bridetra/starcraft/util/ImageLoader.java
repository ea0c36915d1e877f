/*
 * display fetches an image with RequestManager's shared OkHttpClient and decodes it on OkHttp's
 * callback thread. It then posts setImageBitmap to the view, so the view is touched only on the
 * main thread. A null or unparsable url returns at once with nothing shown; network failures are
 * only logged, and bodies that do not decode to a bitmap are dropped.
 */
package com.bridetra.starcraft.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads images from the network in the background and shows them on the main thread
 */
public class ImageLoader {

    public static void display(String url, final ImageView imageView) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }
        RequestManager.getInstance().client.newCall(new Request.Builder().url(httpUrl).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Logger.e("image load failed." + e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // try-with-resources closes the body after decoding, which frees the
                        // connection whether or not a bitmap results.
                        try (ResponseBody body = response.body()) {
                            final Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                            if (bitmap != null) {
                                imageView.post(() -> imageView.setImageBitmap(bitmap));
                            }
                        }
                    }
                });
    }
}
