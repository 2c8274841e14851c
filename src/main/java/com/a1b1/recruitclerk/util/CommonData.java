/*
 * Two helpers: isMobile checks a string against the mainland mobile number pattern, and
 * getOvalBitmap crops the centered square of a bitmap into a circle.
 */
package com.a1b1.recruitclerk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.util.regex.Pattern;

public class CommonData {

    // 大陆手机号：11位，1开头，第二位3-9
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否是手机号
     */
    public static boolean isMobile(String mobile) {
        // Example: 13812345678 matches, 12812345678 fails at the second digit, and a 12-digit
        // number fails on length.
        return MOBILE.matcher(mobile).matches();
    }

    /**
     * 把图片裁成圆形（取中间的正方形）
     */
    public static Bitmap getOvalBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // The circle drawn first acts as a mask: with SRC_IN, the bitmap drawn next keeps only the
        // pixels where the circle is opaque.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Example: a 300x200 bitmap gives size 200, left 50 and top 0, so src runs from 50,0 to
        // 250,200.
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        Rect src = new Rect(left, top, left + size, top + size);
        Rect dst = new Rect(0, 0, size, size);
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }
}
