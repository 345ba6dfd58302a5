/*
 * Robolectric tests of the magic-brush tab, run with native graphics. Setup opens the tab, opens
 * its brush-style list and picks the first brush. drag sends a horizontal swipe through the window
 * at a chosen height of the drawing frame. tinted counts strongly coloured pixels in a region of
 * the brush layer's bitmap, which it reads from MainActivity's static drawing view. The tests
 * compare these counts across regions, after a tab change, after undo and after the eraser.
 */
package com.veldara.art.photo.and.filter.on.text;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.os.Looper;
import android.view.*;

import androidx.recyclerview.widget.RecyclerView;

import com.veldara.art.photo.and.filter.on.text.activity.MainActivity;
import com.veldara.art.photo.and.filter.on.text.fragment.BrushStyle;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicBrushTabTest {
    MainActivity main;

    @Before
    public void chooseBrush() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.btnMagicBrush).performClick();
        idle();
        main.findViewById(R.id.llBrushStyle).performClick();
        idle();
        main.findViewById(R.id.ptn1).performClick();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Twelve events: event 0 is DOWN at the frame's left edge, events 1 to 10 are MOVE, and event
     * 11 is UP at 11/12 of the width; for a width of 480, x runs from 0 to 440 in steps of 40.
     * Coordinates are offset by the frame's position in the window because they enter through the
     * decor view.
     */
    void drag(float atHeight) {
        int[] at = new int[2];
        View frame = MainActivity.FLMain;
        frame.getLocationInWindow(at);
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, i, action,
                    at[0] + frame.getWidth() * i / 12f, at[1] + frame.getHeight() * atHeight, 0));
        }
    }

    void backToMagicTab() {
        ((RecyclerView) main.findViewById(R.id.recycle)).getChildAt(0).findViewById(R.id.imageView).performClick();
        idle();
    }

    /**
     * Bounds are fractions of the bitmap, so (0, 1, 0, 0.45f) scans the top 45%; a pixel counts
     * only if it is not fully transparent and its saturation is above 0.4, which leaves grey and
     * white out.
     */
    static int tinted(float left, float right, float top, float bottom) {
        Bitmap l = MainActivity.drawingViewBitmap.getScreenBitmap();
        float[] hsv = new float[3];
        int n = 0;
        for (int x = (int) (left * l.getWidth()); x < right * l.getWidth(); x++) {
            for (int y = (int) (top * l.getHeight()); y < bottom * l.getHeight(); y++) {
                Color.colorToHSV(l.getPixel(x, y), hsv);
                if (Color.alpha(l.getPixel(x, y)) > 0 && hsv[1] > 0.4f) n++;
            }
        }
        return n;
    }

    /** A drag stamps tinted brushes along its path only; after leaving the tab a drag adds none. */
    @Test
    public void dragStampsTintedBrushAlongPath() {
        drag(0.2f);
        int all = tinted(0, 1, 0, 1);
        // A drag at 20% height must put all its colour in the top 45%, and colour in both outer
        // quarters shows that it spans the width.
        assertEquals(all, tinted(0, 1, 0, 0.45f));
        assertTrue(tinted(0, 0.25f, 0, 1) > 0 && tinted(0.75f, 1, 0, 1) > 0);
        main.findViewById(R.id.btnBG).performClick();
        idle();
        drag(0.7f);
        // On the background tab the brush layer takes no stroke, so the count stays the same.
        assertEquals(all, tinted(0, 1, 0, 1));
    }

    /** Rebuilt by the system (no-argument constructor), the brush list still picks a brush that draws. */
    @Test
    public void rebuiltByTheSystem() {
        // Created with the no-argument constructor, as the system does when it restores a
        // fragment, and put in place of the current one.
        BrushStyle f = new BrushStyle();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, f).commitNow();
        idle();
        f.getView().findViewById(R.id.ptn2).performClick();
        drag(0.2f);
        assertTrue(tinted(0, 1, 0, 1) > 0);
    }

    /** Undo takes back the second stroke and keeps the first. */
    @Test
    public void undoTakesBackLastStroke() {
        drag(0.1f);
        drag(0.8f);
        // The second stroke, at 80% height, must put colour in the lower half before undo runs.
        assertTrue(tinted(0, 1, 0.5f, 1) > 0);
        backToMagicTab();
        main.findViewById(R.id.btnUndoMagic).performClick();
        assertTrue(tinted(0, 1, 0, 0.5f) > 0);
        assertEquals(0, tinted(0, 1, 0.5f, 1));
    }

    /** The eraser leaves the brush layer fully transparent. */
    @Test
    public void eraserEmptiesLayer() {
        drag(0.3f);
        backToMagicTab();
        main.findViewById(R.id.llBrushEraser).performClick();
        Bitmap l = MainActivity.drawingViewBitmap.getScreenBitmap();
        // A newly created ARGB_8888 bitmap is fully transparent, so sameAs holds only if every
        // pixel of the layer was cleared.
        assertTrue(l.sameAs(Bitmap.createBitmap(l.getWidth(), l.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
