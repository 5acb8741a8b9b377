package com.zentania.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws built-in icons. */
final class IconFactory {
    private IconFactory() {
    }

    /** A magnifying glass: a ring of half the radius and a handle, in the given colour and stroke. */
    static Bitmap createIcon(int width, int height, int color, float stroke, float radius) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float ring = radius / 2, cx = width / 2f - ring / 3, cy = height / 2f - ring / 3, edge = ring * 0.7071f;
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(cx, cy, ring, paint);
        canvas.drawLine(cx + edge, cy + edge, cx + edge + ring, cy + edge + ring, paint);
        return bitmap;
    }
}
