/*
 * Sends two global broadcasts with fixed action strings, one when a pk is requested and one when
 * it starts. A receiver must register for these exact actions.
 */
package com.bridetra.starcraft.pk;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts the steps of a pk
 */
public class PkNotifier {

    public static void notifyPkRequested(Context context) {
        context.sendBroadcast(new Intent("com.bridetra.starcraft.PK_REQUESTED"));
    }

    public static void notifyPkStarted(Context context) {
        context.sendBroadcast(new Intent("com.bridetra.starcraft.PK_STARTED"));
    }
}
