/*
 * A drawable that fills a rounded rectangle with one colour and draws a text centred on it. The
 * Builder fixes the intrinsic size and buildRoundRect fixes the text, colour and radius, and none
 * of these change afterwards. The text colour is chosen once from the fill's brightness, while the
 * text size is worked out on each draw from the current bounds.
 */
package com.elrevik.diypi.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

/**
 * A rounded tile of one colour with a text in its centre.
 */
public class TextDrawable extends ShapeDrawable {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int width;
    private final int height;

    /**
     * Width and height stay -1 unless the builder set them, and a drawable reports -1 when it has
     * no intrinsic size.
     */
    private TextDrawable(Builder builder, String text, int color, int radius) {
        super(new RoundRectShape(corners(radius), null, null));
        this.text = text;
        this.width = builder.width;
        this.height = builder.height;
        getPaint().setColor(color);
        // dark text on a light tile, light text on a dark one
        int light = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        // Weighted brightness of the fill: for #FF9800, (255×299 + 152×587 + 0×114) / 1000 = 165,
        // above 160, so the text is black.
        textPaint.setColor(light > 160 ? Color.BLACK : Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private static float[] corners(int radius) {
        // An x and a y radius for each of the four corners, all the same.
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        return radii;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        // Half the shorter side, so bounds of 96 × 64 give 32-pixel text.
        textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
        // ascent is negative and descent positive, so subtracting half their sum puts the glyphs'
        // middle on the centre line.
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public static class Builder {
        private int width = -1;
        private int height = -1;

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public TextDrawable buildRoundRect(String text, int color, int radius) {
            return new TextDrawable(this, text, color, radius);
        }
    }
}
