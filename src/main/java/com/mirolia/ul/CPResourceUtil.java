/*
 * Looks up resource IDs by name at run time in the calling app's own package, with one helper per
 * resource type: id, layout, string, drawable, style, color and array. Each helper passes the
 * name, its fixed type and the context's package name to Resources.getIdentifier.
 */
package com.mirolia.ul;

import android.content.Context;

public class CPResourceUtil {
    public static int getId(Context ctx, String name) {
        // getIdentifier returns 0 when no resource with that name and type exists, so callers must
        // check for 0 before using the ID.
        return ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
    }

    public static int getLayoutId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, "layout", ctx.getPackageName());
    }

    public static int getStringId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
    }

    public static int getDrawableId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
    }

    public static int getStyleId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, "style", ctx.getPackageName());
    }

	public static int getColorId(Context ctx, String name) {
		return ctx.getResources().getIdentifier(name, "color", ctx.getPackageName());
	}

	public static int getArrayId(Context ctx, String name) {
		return ctx.getResources().getIdentifier(name, "array", ctx.getPackageName());
	}
}
