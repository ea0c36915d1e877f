/*
 * Turns resource names into ids at run time through Resources.getIdentifier, searched in the
 * package of the given context; each public method only fixes the resource type. A name that
 * matches nothing yields 0, which Android's getIdentifier returns when no resource is found.
 */
package com.bridetra.starcraft.util;

import android.content.Context;

/**
 * Looks the library's resources up by name
 */
public class ResourceHelper {

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
