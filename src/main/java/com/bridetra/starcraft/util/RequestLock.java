package com.bridetra.starcraft.util;

/**
 * Lock that is held while a request is under way
 */
public class RequestLock {
    private static final RequestLock INSTANCE = new RequestLock();
    private int count;

    public static RequestLock getInstance() {
        return INSTANCE;
    }

    synchronized void lock() {
        count++;
    }

    synchronized void unlock() {
        count--;
    }

    public synchronized boolean isLocked() {
        return count > 0;
    }
}
