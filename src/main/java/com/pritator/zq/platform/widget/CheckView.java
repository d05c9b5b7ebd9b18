/*
 * Draws a four-character captcha and makes a new one on every click. refreshCode fills mTitleText
 * and requests a redraw. onDraw splits the width into equal cells and centres one character per
 * cell in a random dark colour with slight vertical jitter, then adds three random lines.
 * getmTitleText gives the current code so it can be compared with user input.
 */
package com.pritator.zq.platform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 图形验证码：绘制4位随机字符，点击换一张
 */
public class CheckView extends View {
    /**
     * The set has 32 characters, so random.nextInt(32) picks each position.
     */
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mTitleText;

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(22 * getResources().getDisplayMetrics().scaledDensity);
        paint.setFakeBoldText(true);
        // Runs before the first draw, so mTitleText is never null when onDraw reads it.
        refreshCode();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCode();
            }
        });
    }

    /**
     * 当前显示的验证码
     */
    public String getmTitleText() {
        return mTitleText;
    }

    private void refreshCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        mTitleText = sb.toString();
        invalidate();
    }

    private int randomColor() {
        // Each channel stays below 160, which keeps the text and lines dark against the light grey
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(Color.rgb(235, 235, 235));
        float cell = width / (float) mTitleText.length();
        for (int i = 0; i < mTitleText.length(); i++) {
            paint.setColor(randomColor());
            float x = i * cell + (cell - paint.measureText(mTitleText, i, i + 1)) / 2;
            // Estimates the vertical centre of the cell and adds a random shift of -2 to +2 px.
            // Because the colours and offsets are random, every redraw of the same code looks
            // slightly different.
            float y = (height + paint.getTextSize()) / 2 - paint.descent() / 2 + random.nextInt(5) - 2;
            canvas.drawText(mTitleText, i, i + 1, x, y, paint);
        }
        for (int i = 0; i < 3; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(width + 1), random.nextInt(height + 1),
                    random.nextInt(width + 1), random.nextInt(height + 1), paint);
        }
    }
}
