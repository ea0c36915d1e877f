package com.bridetra.starcraft.callback;

/**
 * Callback of the platform's sign-in
 */
public interface DKAccountLoginCallBack {
}
