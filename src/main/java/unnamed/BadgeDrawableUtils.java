/*
 * Draws a number in grey onto a copy of a drawable resource and returns the result as a new
 * BitmapDrawable. The text is centred across the image and placed vertically below a 7dp top
 * strip.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

/**
 * 绘制图片上数字
 */

public class BadgeDrawableUtils {

    /**
     * 绘制图片上数字
     *
     * @param context    context
     * @param number     number
     * @param sourceIcon source icon
     * @return final drawable
     */
    public static Drawable createBadgeDrawable(Context context, int number, int sourceIcon) {
        // scaledDensity includes the user's font scale, so the text size works like sp. With
        // scaledDensity 2, one or two characters give 26.5 px and three or more give 20.5 px; a
        // minus sign counts as a character.
        float scaleFactor = context.getResources().getDisplayMetrics().scaledDensity;
        String input = String.valueOf(number);

        // 计算数字大小，绘制在图中心
        float textSize = input.length() < 3 ? scaleFactor * 13 + 0.5f : scaleFactor * 10 + 0.5f;
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(0xFFA1A8B2);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextAlign(Paint.Align.LEFT);
        float textHeight = paint.descent() - paint.ascent();
        float textWidth = paint.measureText(input);

        // Bitmaps from decodeResource are immutable, and Canvas can draw only on a mutable one,
        // hence the ARGB_8888 copy.
        Bitmap background = BitmapFactory.decodeResource(context.getResources(), sourceIcon).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(background);
        float offsetX = (canvas.getWidth() - textWidth) / 2;
        // The baseline centres the text in the area below the 7dp strip. With height 100, text
        // height 30 and 7dp = 14 px: (100 - 30 - 14) / 2 = 28, so the text bottom sits at 72 and
        // the baseline at 72 minus the descent.
        float offsetY = background.getHeight() - (background.getHeight() - textHeight - DensityUtil.dpToPx(7, context)) / 2 - paint.descent();
        canvas.drawText(String.valueOf(number), offsetX, offsetY, paint);

        return new BitmapDrawable(null, background);
    }

}
