/*
 * Handles the reply to the pk request. On error it shows one of two toasts, or for 1004 hands the
 * context to DKZBSPlatform, and in every case re-enables the random pk button. On success it sends
 * the pk-started notice and builds an animation set on the activity. It then attaches the set to
 * the top life icon, and PkAnimationListener shows the dialog and sends the socket message.
 */
package com.bridetra.starcraft.ui;

import android.app.Dialog;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.bridetra.starcraft.DKZBSPlatform;
import com.bridetra.starcraft.http.response.BaseResponse;
import com.bridetra.starcraft.http.response.PkStartResponse;
import com.bridetra.starcraft.pk.PkNotifier;
import com.bridetra.starcraft.util.RequestManager;

/**
 * Callback of the pk start request
 * 
 */
class PkStartCallback implements RequestManager.RequestCallback {

    final PkAccountCallback outer;
    private final Dialog dialog;
    private final String roomId;
    private final String playerName;

    PkStartCallback(PkAccountCallback outer, Dialog dialog,
            String roomId, String playerName) {
        this.outer = outer;
        this.dialog = dialog;
        this.roomId = roomId;
        this.playerName = playerName;
    }

    @Override
    public void onError(int transactionId, int opId, int errorCode,
            String message) {
        if (errorCode == 1013) {
            Toast.makeText(outer.outer.activity.context, "PK已发起，等待对手应战",
                    Toast.LENGTH_SHORT).show();
        } else if (errorCode == 1004) {
            DKZBSPlatform.getInstance().a(outer.outer.activity.context, null);
        } else {
            Toast.makeText(outer.outer.activity.context, "发起PK失败",
                    Toast.LENGTH_SHORT).show();
        }
        outer.outer.activity.randomPkButton.setClickable(true);
    }

    @Override
    public void onResponse(int opId, BaseResponse response) {
        PkNotifier.notifyPkStarted(outer.outer.activity.context);
        PkStartResponse rsp = (PkStartResponse) response;
        Toast.makeText(outer.outer.activity.context, "pk开始", Toast.LENGTH_LONG)
                .show();
        // 设置动画
        outer.outer.activity.pkAnimation = new AnimationSet(true);
        // 位移动画
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0,
                -50);
        translateAnimation.setDuration(2000);
        translateAnimation.setRepeatCount(1);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        // 缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 2, 1, 2,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setDuration(1500);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        // 渐变动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 1);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setRepeatCount(0);
        // 设置延时
        alphaAnimation.setStartOffset(1500);

        // 添加到集合中
        outer.outer.activity.pkAnimation.addAnimation(translateAnimation);
        outer.outer.activity.pkAnimation.addAnimation(scaleAnimation);
        outer.outer.activity.pkAnimation.addAnimation(alphaAnimation);
        // setAnimation only attaches the set, and it plays when the icon is next drawn. The
        // listener added right after therefore still receives onAnimationStart. The index is
        // lifeCount - 1, the same icon PkAnimationListener greys out.
        outer.outer.activity.lifeImages[outer.outer.activity.lifeCount - 1]
                .setAnimation(outer.outer.activity.pkAnimation);
        outer.outer.activity.pkAnimation
                .setAnimationListener(new PkAnimationListener(this, dialog,
                        roomId, playerName, rsp));

    }

}
