/*
 * Base for clickable text spans that draw their text in a fixed blue with no underline, leaving
 * onClick to subclasses.
 */
package com.velvabex.gamelauncher.launch;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

public abstract class CustomClickableSpan extends ClickableSpan {
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Runs first so that the settings below overwrite its defaults.
        super.updateDrawState(ds);
        // 点击的文字设置的颜色
        ds.setColor(Color.parseColor("#2A87E6"));
        // 是否添加下划线
        ds.setUnderlineText(false);
    }
}
