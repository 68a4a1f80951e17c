package com.talvatia.pay.saas.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/** Pictures of views. */
public class BitmapUtils {

    /**
     * Draws the view into a bitmap, on white; a view not laid out yet is measured at its wanted
     * size first. Null when it has no size or drawing fails.
     */
    public static Bitmap viewToBitmap(View view) {
        try {
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(spec, spec);
                view.layout(view.getLeft(), view.getTop(), view.getLeft() + view.getMeasuredWidth(),
                        view.getTop() + view.getMeasuredHeight());
            }
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
