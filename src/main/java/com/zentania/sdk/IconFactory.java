/*
 * Draws simple placeholder bitmaps in code; createIcon returns an ARGB bitmap holding one
 * anti-aliased filled circle.
 */
package com.zentania.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws built-in icons. */
final class IconFactory {
    private IconFactory() {
    }

    /** A plain placeholder: a solid disc of half the radius, in the given colour, centred. */
    static Bitmap createIcon(int width, int height, int color, float stroke, float radius) {
        // Each side is at least 1 pixel because createBitmap rejects non-positive sizes. With
        // 48x48 and radius 20, the disc has radius 10 and is centred at 24,24.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawCircle(width / 2f, height / 2f, radius / 2, paint);
        return bitmap;
    }
}
