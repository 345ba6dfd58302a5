/*
 * Checks the save and share flow and the gallery screens: saving the editor's content to a JPEG,
 * the share screen's buttons, the My work grid, the full-screen viewer and the exit dialog.
 * Activities are built through Robolectric's setup. Moves between screens are checked by popping
 * the next started intent from the shadow activity rather than by real navigation. Pictures live
 * in the "Name Art" folder under the app's files directory. Before each test, storage permissions
 * are granted and external storage is reported as mounted.
 */
package com.veldara.art.photo.and.filter.on.text;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.veldara.art.photo.and.filter.on.text.activity.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Folder where saved pictures are expected and where makeFiles writes its fixtures.
     */
    File dir = new File(app.getFilesDir(), "Name Art");

    @Before
    public void reset() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the activity through create, start, resume and visible; the intent may be null.
     */
    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Pops the next intent the activity started, or null; each call consumes one.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static void opened(Intent i, Class<?> c) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    /**
     * Returns the first view in the window whose text contains s, and throws if none matches.
     */
    static View text(Activity a, String s) {
        ArrayList<View> v = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(v, s, View.FIND_VIEWS_WITH_TEXT);
        return v.get(0);
    }

    /** Text and sticker saved (past the ad stand-in) as a JPEG; the share screen gets it, Back leaves;
     *  a new editor's Save with nothing added only says so. */
    @Test
    public void saveTextAndSticker() {
        // Written before MainActivity is built, so the save flow finds the Google ad type already
        // set.
        app.getSharedPreferences("NameArtPref", 0).edit().putString("AD_TYPE_FB_GOOGLE", "google").commit();
        MainActivity a = start(MainActivity.class, null);
        click(a.findViewById(R.id.txtChangeName));
        click(a.findViewById(R.id.btnSticker));
        click(a.findViewById(R.id.btnLove));
        GridView g = ShadowDialog.getLatestDialog().findViewById(R.id.GridLove);
        // Picks the first picture in the love grid, adding it as a sticker.
        g.performItemClick(g.getChildAt(0), 0, 0);
        click(a.findViewById(R.id.btnSave));
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        // The file name is a run of digits followed by image.jpg.
        assertTrue(saved[0].getName().matches("\\d+image\\.jpg"));
        Bitmap b = BitmapFactory.decodeFile(saved[0].getPath());
        View f = MainActivity.FLMain;
        assertEquals(f.getWidth() + "x" + f.getHeight(), b.getWidth() + "x" + b.getHeight());
        int[] px = new int[b.getWidth() * b.getHeight()], n = new int[2];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // A pixel counts as near-black when every colour channel is below 16, and as strongly red
        // when red is at least 192 and green below 64; blue is ignored in the second test.
        for (int c : px) if ((c & 0xF0F0F0) == 0) n[0]++; else if ((c & 0xC0C000) == 0xC00000) n[1]++;
        // The thresholds require both colour groups in the file, so a blank or one-sided picture
        // fails.
        assertTrue(n[0] > 100 && n[1] > 1000);
        Intent i = next(a);
        opened(i, ShareActivity.class);
        // The share screen gets, as a string, a content URI from the FileProvider whose authority
        // is the package name plus ".provider".
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", saved[0]).toString(), i.getStringExtra("Path"));
        assertTrue(a.isFinishing());
        ShareActivity sh = start(ShareActivity.class, i);
        click(text(sh, "Back"));
        assertTrue(sh.isFinishing());
        MainActivity second = start(MainActivity.class, null);
        click(second.findViewById(R.id.btnSave));
        assertEquals("Please add item", ShadowToast.getTextOfLatestToast());
        // With nothing added, Save starts no activity.
        assertNull(next(second));
    }

    /** Installed app gets the picture, missing one is reported, third offers any app; Home, Edit. */
    @Test
    public void shareButtons() {
        PackageInfo wa = new PackageInfo();
        wa.packageName = "com.whatsapp";
        // Only this package is known to the package manager, so Instagram counts as missing.
        shadowOf(app.getPackageManager()).installPackage(wa);
        // No file is created at this path; the test only checks the URI that the buttons pass on.
        Uri uri = Uri.fromFile(new File(dir, "1image.jpg"));
        ShareActivity a = start(ShareActivity.class, new Intent(app, ShareActivity.class).putExtra("Path", uri.toString()));
        click(a.findViewById(R.id.ivInsta));
        assertEquals("Instagram Not Installed", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
        click(a.findViewById(R.id.ivWhatsApp));
        Intent i = next(a);
        assertEquals("com.whatsapp", i.getPackage());
        assertEquals(uri, i.getParcelableExtra(Intent.EXTRA_STREAM));
        click(a.findViewById(R.id.ivShareMore));
        i = next(a);
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals("image/*", i.getType());
        // No package is set, so any app that takes images may answer.
        assertNull(i.getPackage());
        assertEquals(uri, i.getParcelableExtra(Intent.EXTRA_STREAM));
        click(text(a, "Home"));
        opened(next(a), StartActivity.class);
        click(text(a, "Edit"));
        assertTrue(a.isFinishing());
    }

    /**
     * Creates three empty pictures, 0image.jpg to 2image.jpg, with modification times set out of
     * order, and returns the times sorted ascending, so t[2] is the newest.
     */
    long[] makeFiles() throws Exception {
        dir.mkdirs();
        long[] t = {1000000000000L, 1300000000000L, 1200000000000L};
        for (int n = 0; n < 3; n++) {
            File f = new File(dir, n + "image.jpg");
            f.createNewFile();
            f.setLastModified(t[n]);
        }
        Arrays.sort(t);
        return t;
    }

    /** My work: the no-item view, then (on return) the pictures newest first with dates; all deleted,
     *  the grid empties. */
    @Test
    public void myWorkNewestFirst() throws Exception {
        StartActivity s = start(StartActivity.class, null);
        click(s.findViewById(R.id.btnMyWork));
        // MyWorkActivity is built from the intent that StartActivity started, so it gets the same
        // extras.
        ActivityController<MyWorkActivity> c = Robolectric.buildActivity(MyWorkActivity.class, next(s)).setup();
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.rltNoItem).getVisibility());
        long[] t = makeFiles();
        // Pausing and resuming makes the activity read the folder again.
        c.pause().resume();
        assertEquals(View.GONE, c.get().findViewById(R.id.rltNoItem).getVisibility());
        // Idling lets the grid lay out its cells before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        GridView g = c.get().findViewById(R.id.gridOfMyWork);
        assertEquals(3, g.getChildCount());
        // Cell n shows the date of t[2 - n], so cell 0 holds the newest time and cell 2 the
        // oldest, formatted as day, month, 24-hour time and weekday.
        for (int n = 0; n < 3; n++)
            assertEquals(new SimpleDateFormat("dd MMM kk:mm EE").format(t[2 - n]),
                    ((TextView) g.getChildAt(n).findViewById(R.id.cellTxtDate)).getText().toString());
        for (File f : dir.listFiles()) f.delete();
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.rltNoItem).getVisibility());
        assertEquals(0, g.getChildCount());
    }

    /** A tap opens the viewer on that picture; a swipe pages to the next. */
    @Test
    public void viewerOpensOnTapped() throws Exception {
        makeFiles();
        MyWorkActivity m = start(MyWorkActivity.class, null);
        GridView g = m.findViewById(R.id.gridOfMyWork);
        // Tapping position 1, the second newest picture, must open the viewer at index 1.
        g.performItemClick(g.getChildAt(1), 1, 1);
        Intent i = next(m);
        opened(i, FullScreenImageActivity.class);
        ViewPager p = start(FullScreenImageActivity.class, i).findViewById(R.id.viewPagerFullScreen);
        assertEquals(1, p.getCurrentItem());
        long t = SystemClock.uptimeMillis();
        for (int x : new int[]{300, 200, 100, 40})
            p.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, x == 300 ? 0 : x == 40 ? 1 : 2, x, 200, 0));
        assertEquals(2, p.getCurrentItem());
    }

    /** Close and the back key open the exit dialog: No stays, Yes leaves. */
    @Test
    public void exitDialog() {
        MainActivity a = start(MainActivity.class, null);
        click(a.findViewById(R.id.btnClose));
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.btnNo));
        assertFalse(d.isShowing() || a.isFinishing());
        // k 0 and 1 send the back key's down and up events.
        for (int k = 0; k < 2; k++) a.dispatchKeyEvent(new KeyEvent(k, KeyEvent.KEYCODE_BACK));
        d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        click(d.findViewById(R.id.btnYes));
        assertTrue(a.isFinishing());
    }
}
