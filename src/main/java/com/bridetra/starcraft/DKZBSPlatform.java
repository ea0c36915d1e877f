package com.bridetra.starcraft;

import android.content.Context;
import android.widget.Toast;

import com.bridetra.starcraft.callback.DKAccountLoginCallBack;

/**
 * Stand-in for the platform's sign-in: it only asks the player to sign in again
 */
public class DKZBSPlatform {
    private static final DKZBSPlatform INSTANCE = new DKZBSPlatform();

    public static DKZBSPlatform getInstance() {
        return INSTANCE;
    }

    public void a(Context context, DKAccountLoginCallBack callBack) {
        Toast.makeText(context, "登录已失效，请重新登录", Toast.LENGTH_SHORT).show();
    }
}
