package com.norlelor.video.app.player.ui.seekimage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/** Cuts a sprite sheet into equal slices, left to right and then top to bottom. */
public class BitmapSplitter {

    /**
     * Returns count entries; a slice that lies outside the sheet is null. Slice i sits in row
     * i / columns and column i % columns, with as many columns as fit across the sheet.
     */
    public static ArrayList<Drawable> split(Bitmap sheet, int width, int height, int count) {
        ArrayList<Drawable> slices = new ArrayList<Drawable>(count);
        int columns = Math.max(1, sheet.getWidth() / width);
        for (int i = 0; i < count; i++) {
            int x = (i % columns) * width;
            int y = (i / columns) * height;
            if (x + width <= sheet.getWidth() && y + height <= sheet.getHeight()) {
                slices.add(new BitmapDrawable(Resources.getSystem(), Bitmap.createBitmap(sheet, x, y, width, height)));
            } else {
                slices.add(null);
            }
        }
        return slices;
    }
}
