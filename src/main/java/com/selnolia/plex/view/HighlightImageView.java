/*
 * Draws a bitmap and now and then sweeps a thin bright vertical band across it. start() begins a
 * redraw loop in which each onDraw reposts itself 10 ms later. computeOffset turns elapsed time
 * into the band's column, and toBitmap builds a brightened copy that is drawn and then recycled on
 * the next frame. stop() ends the loop after one plain draw, and release() frees both bitmaps.
 */
package com.selnolia.plex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * 启动Activity的图，光效
 */
public class HighlightImageView extends View {
    private final float DX = 4;                     // 光的厚度
    private Bitmap image;                           // 要处理的图
    private Bitmap bitmap;                          // 临时变量，下次绘制时会被回收
    private float offset = -1;                      // 光的位置，X轴。-1表示不需要光
    private float progress = 0;                     // 进度条，实时变化
    private long lastTime = -1;                     // 上一次执行的时间
    private boolean stop = false;                    // 是否停止刷新了
    /**
     * Sized from the image drawn and reused; a later image of a different size gets a new one.
     */
    private int[] pixes = null;

    public HighlightImageView(Context context) {
        super(context);
    }

    public HighlightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HighlightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置资源文件
     * @param resid     图片资源ID
     */
    public void setImageResource(int resid) {
        image = BitmapFactory.decodeResource(getResources(), resid);
    }

    /**
     * 开始增加光效
     */
    public void start() {
        stop = false;
        // Only schedules the first frame; onDraw keeps the loop going while stop is false.
        postInvalidateDelayed(10);
    }

    /**
     * 停止
     */
    public void stop() {
        // Resetting lastTime makes the next start() begin the cycle again from progress 0.
        lastTime = -1;
        stop = true;
        invalidate();
    }

    /**
     * 释放资源
     */
    public void release() {
        // After release, image is null and onDraw draws nothing, so setImageResource must be
        // called again before the view is reused.
        if(image != null) {
            image.recycle();
            image = null;
        }
        if(bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(image == null) {
            return;
        }

        // The copy from the previous frame has already been drawn, so it is freed here before a
        // new one may be made.
        if(bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        // 停止时直接绘制原图
        if(stop) {
            // Drawn unscaled at the top-left corner, whatever the view's size.
            canvas.drawBitmap(image, 0, 0, null);
            return;
        }

        // 计算偏移量
        computeOffset();

        // 偏移量为 -1 不进行任何处理
        if(offset == -1) {
            // 不需要做处理则直接绘制原图
            canvas.drawBitmap(image, 0, 0, null);
        } else {
            // 需要处理光效
            bitmap = toBitmap(image);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }

        // 延时执行绘制
        postInvalidateDelayed(10);
    }

    /**
     * 计算偏移量
     */
    private void computeOffset() {
        long newTime = System.currentTimeMillis();              // 当前时间
        // The first frame only resets progress and leaves offset as it was, which is -1 at the
        // start.
        if(lastTime == -1) {                                    // 第一次直接走这里
            progress = 0;
        } else {
            // Progress advances by one view width per second and wraps every 10 widths, giving a
            // 10-second cycle. With width 400, the band shows while progress is between 1200 and
            // 2000, that is seconds 3 to 5 of each cycle. Progress 1300 gives offset 400 - 100 =
            // 300, so the band sweeps right to left twice per cycle.
            progress += getWidth() * 10 * ((newTime - lastTime) * 1.0f / 10000);
            progress = progress % (getWidth() * 10);

            if(progress > 3 * getWidth() && progress < 5 * getWidth()) {
                offset = getWidth() - progress % getWidth();
            } else {
                offset = -1;
            }

        }
        lastTime = newTime;
    }

    /**
     * 生成带光效的图
     */
    private Bitmap toBitmap(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();

        // Reused across frames. getPixels refills every entry each time, so brightening from
        // earlier frames does not build up.
        if(pixes == null || pixes.length != width * height) {
            pixes = new int[width * height];
        }

        // 得到像素
        src.getPixels(pixes, 0, width, 0, 0, width, height);

        for (int w = 0; w < width; w++) {
            for (int h = 0; h < height; h++) {
                // Only columns within DX (4) of offset change, a band up to 9 columns wide; all
                // other pixels keep their values.
                if(w >= (offset - DX) && w <= (offset + DX)) {
                    int pos = h * width + w;
                    int color = pixes[pos];
                    int a = Color.alpha(color);
                    int r = Color.red(color);
                    int g = Color.green(color);
                    int b = Color.blue(color);

                    if(a > 0) {
                        // 排除透明背景
                        a = (int)Math.min(Math.pow(a * 0.88f, 2) / 12, 255);
                        r = highlight(r, offset, w);
                        g = highlight(g, offset, w);
                        b = highlight(b, offset, w);
                        pixes[pos] = Color.argb(a, r, g, b);
                    }
                }
            }
        }

        // 创建
        return Bitmap.createBitmap(pixes, 0, width, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * 一个变换弧度，顶点为 （offset, (1 + 1.2)* src）
     * y = src * (1 + 1.2 * (1 - (x - offset)^2 / (4^2)))
     * @param src       原始值
     * @param offset    偏移量
     * @param n         当前像素的X坐标
     * @return          最后的高亮值
     */
    private int highlight(int src, float offset, int n) {
        // The factor is 2.2 at the band's centre, 1.9 two columns away and 1.0 four columns away.
        // A red value of 100 becomes 220, 190 or 100; results are clamped at 255.
        double d = 1.2f * (1d - Math.pow(offset - n, 2f) / 16);
        d = 1 + d;
        return (int)Math.min(src * d, 255);
    }
}
