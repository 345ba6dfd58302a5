/*
 * Drives the paint tab of MainActivity under Robolectric with native graphics, so strokes become
 * real pixels that can be read back. Each test starts from a fresh activity with the paint tab
 * open. Touch events go to the static MainActivity.FLMain container, and the static
 * MainActivity.mDrawingView is rendered into a bitmap to check colours. Clicks go through click,
 * which idles the main looper so posted work such as dialogs and fragment changes has run before
 * the next step.
 */
package com.veldara.art.photo.and.filter.on.text;

import static android.Manifest.permission.*;
import static android.content.DialogInterface.*;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.graphics.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.veldara.art.photo.and.filter.on.text.activity.MainActivity;
import com.veldara.art.photo.and.filter.on.text.fragment.PaintFragment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintTabTest {
    /**
     * Activity built in openPaintTab; the helpers act on MainActivity's static fields, not on this
     * reference.
     */
    MainActivity a;

    @Before
    public void openPaintTab() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(a.findViewById(R.id.btnPaint));
    }

    /**
     * Clicks, then runs every task queued on the main looper, so a dialog opened by the click
     * exists before the test looks it up.
     */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each event has the same down and event time and no meta state, and is dispatched straight to
     * the view rather than through the window.
     */
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * A horizontal stroke at height y from x 20 to x 180, passing through x 100 where the tests
     * sample pixels.
     */
    static void drag(float y) {
        touch(MainActivity.FLMain, ACTION_DOWN, 20, y);
        touch(MainActivity.FLMain, ACTION_MOVE, 100, y);
        touch(MainActivity.FLMain, ACTION_UP, 180, y);
    }

    /**
     * The stroke dialog's custom area holds the SeekBar as its first child; the cast fails if that
     * layout changes.
     */
    static SeekBar bar(Dialog d) {
        return (SeekBar) ((ViewGroup) d.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
    }

    /**
     * Renders the drawing view into a new transparent ARGB bitmap, so an unpainted pixel reads as
     * 0.
     */
    static int px(int x, int y) {
        View v = MainActivity.mDrawingView;
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    /** The paint layer comes on top; a drag paints a black line 10 wide. */
    @Test
    public void dragDraws() {
        ViewGroup f = MainActivity.FLMain;
        // The drawing view must be the last, topmost child of FLMain.
        assertEquals(MainActivity.mDrawingView, f.getChildAt(f.getChildCount() - 1));
        drag(50);
        // A line centred on y 50 and 10 wide covers about 45 to 55, so y 53 is inside and y 58 is
        // outside.
        assertEquals(Color.BLACK, px(100, 53));
        assertEquals(0, px(100, 58));
    }

    /** Cancel greys the label; a new colour and width apply to the next stroke only. */
    @Test
    public void colourAndWidth() {
        drag(50);
        click(a.findViewById(R.id.btnPaintColor));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEGATIVE));
        assertEquals(a.getResources().getColor(R.color.darker_gray), ((TextView) a.findViewById(R.id.txtPaintColor)).getCurrentTextColor());
        click(a.findViewById(R.id.btnPaintColor));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View sq = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // Touching the top-right corner of the saturation/brightness square picks full saturation
        // and brightness; the next stroke is then expected to be pure red.
        touch(sq, ACTION_DOWN, sq.getWidth(), 0);
        click(picker.getButton(BUTTON_POSITIVE));
        click(a.findViewById(R.id.btnPaintStroke));
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(MainActivity.MAX_STROKE_WIDTH, bar(d).getMax());
        bar(d).setProgress(30);
        click(d.getButton(BUTTON_POSITIVE));
        drag(150);
        // At width 30 the stroke on y 150 spans about 135 to 165, so y 162 is red, while the first
        // stroke keeps its black colour and width 10, leaving y 58 empty.
        assertEquals(0xFFFF0000, px(100, 162));
        assertEquals(Color.BLACK, px(100, 50));
        assertEquals(0, px(100, 58));
        click(a.findViewById(R.id.btnPaintStroke));
        // The dialog reopens with the width chosen last.
        assertEquals(30, bar(ShadowDialog.getLatestDialog()).getProgress());
    }

    /** Rebuilt by the system (no-argument constructor), the tab opens its colour picker; a stroke
     *  dialog restored with a recreated editor closes on OK. */
    @Test
    public void rebuiltByTheSystem() {
        PaintFragment f = new PaintFragment();
        // commitNow attaches the fragment at once, so getView is ready for the click.
        a.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, f).commitNow();
        click(f.getView().findViewById(R.id.btnPaintColor));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        click(c.get().findViewById(R.id.btnPaint));
        click(c.get().findViewById(R.id.btnPaintStroke));
        // Recreating rebuilds the activity along with its showing stroke dialog; the latest dialog
        // is the rebuilt one, and its OK must still close it.
        c.recreate();
        Dialog d = ShadowDialog.getLatestDialog();
        click(((androidx.appcompat.app.AlertDialog) d).getButton(BUTTON_POSITIVE));
        assertFalse(d.isShowing());
    }

    /** Undo takes back only the last stroke. */
    @Test
    public void undo() {
        drag(50);
        drag(150);
        click(a.findViewById(R.id.btnPaintUndo));
        assertEquals(Color.BLACK, px(100, 50));
        assertEquals(0, px(100, 150));
    }

    /** The Clear group removes every stroke. */
    @Test
    public void clear() {
        drag(50);
        drag(150);
        click(a.findViewById(R.id.llPaintRedo));
        // The OR of the two pixels is 0 only when both are transparent.
        assertEquals(0, px(100, 50) | px(100, 150));
    }

    /** Outside the paint tab a drag draws nothing, in a new editor too (Save has nothing); strokes stay. */
    @Test
    public void noStrokeOutsidePaintTab() {
        // Storage permissions are granted so that Save gets as far as checking for added items.
        shadowOf(a.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        MainActivity b = Robolectric.buildActivity(MainActivity.class).setup().get();
        // b's paint tab is not open yet, so this drag must leave nothing for Save to find.
        drag(50);
        click(b.findViewById(R.id.btnSave));
        assertEquals("Please add item", ShadowToast.getTextOfLatestToast());
        click(b.findViewById(R.id.btnPaint));
        drag(50);
        click(b.findViewById(R.id.btnEditText));
        // Drawn with the text tab open, so it must not appear, while the earlier stroke at 50
        // remains.
        drag(150);
        assertEquals(Color.BLACK, px(100, 50));
        assertEquals(0, px(100, 150));
    }
}
