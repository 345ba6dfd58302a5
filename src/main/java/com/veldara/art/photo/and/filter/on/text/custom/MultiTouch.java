package com.veldara.art.photo.and.filter.on.text.custom;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.veldara.art.photo.and.filter.on.text.fragment.TextFragment;

/**
 * Touch listener of a text sticker: one finger drags it, two fingers scale it, and a tap without
 * a drag makes it the current sticker and opens the change-text dialog on its words.
 */
public class MultiTouch implements View.OnTouchListener {
    private static final float TAP_SLOP = 10f;
    float downRawX, downRawY, startTranslationX, startTranslationY;
    float startSpacing, startScale;
    boolean moved, pinchEnded;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startTranslationX = view.getTranslationX();
                startTranslationY = view.getTranslationY();
                moved = false;
                pinchEnded = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(view, event);
                startScale = view.getScaleX();
                moved = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pinchEnded = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinchEnded && event.getPointerCount() == 1) {
                    // The finger left after a pinch drags on from where the view is now.
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    startTranslationX = view.getTranslationX();
                    startTranslationY = view.getTranslationY();
                    pinchEnded = false;
                }
                if (event.getPointerCount() > 1) {
                    if (startSpacing > 0) {
                        float scale = startScale * spacing(view, event) / startSpacing;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    if (moved || Math.abs(dx) > TAP_SLOP || Math.abs(dy) > TAP_SLOP) {
                        moved = true;
                        view.setTranslationX(startTranslationX + dx);
                        view.setTranslationY(startTranslationY + dy);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    Constant.tvSticker = (TextView) view;
                    TextFragment.openChangeText(((TextView) view).getText().toString());
                }
                break;
        }
        return true;
    }

    /**
     * Distance between the first two fingers in screen pixels: the view's own scale shrinks the
     * coordinates it is handed.
     */
    private float spacing(View view, MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y) * view.getScaleX();
    }
}
