/*
 * Robolectric tests of the editor's background tab, run with native graphics so that bitmaps hold
 * real pixels. openTab builds a fresh MainActivity and switches to the tab before each test. The
 * tests then cover the gallery pick and crop, the colour picker and the gradient grid, checking
 * MainActivity's static views and its isSaveActive flag. The pick-and-crop flow is driven by
 * answering started intents through the activity's shadow, with the real UCrop activity run in
 * between.
 */
package com.veldara.art.photo.and.filter.on.text;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.*;
import android.widget.GridView;

import com.veldara.art.photo.and.filter.on.text.activity.MainActivity;
import com.yalantis.ucrop.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BackgroundTabTest.DecodingMedia.class)
public class BackgroundTabTest {
    /** Decodes the Uri as Android does (Robolectric's gives a blank 100x100). */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        /**
         * Stands in for MediaStore.Images.Media.getBitmap so the app decodes the file's actual
         * bytes; decodeStream returns null for bytes that are not an image.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri uri) throws IOException {
            // try-with-resources closes the stream even when decoding throws.
            try (InputStream in = cr.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    MainActivity main;
    ShadowActivity shadow;

    @Before
    public void openTab() {
        // isSaveActive is static and outlives each activity, so it is reset here to stop one
        // test's edits from satisfying another's assertions.
        MainActivity.isSaveActive = false;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(main);
        idle();
        // Each click is followed by idle so that posted fragment changes finish before the next
        // step.
        main.findViewById(R.id.btnBG).performClick();
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes the photo as a PNG into the cache, or a single non-image byte when photo is null,
     * then plays the whole pick and crop flow and returns the cropper's shadow so callers can
     * check its result.
     */
    ShadowActivity pickAndCrop(Bitmap photo) throws IOException {
        File picked = new File(main.getCacheDir(), "picked");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            if (photo != null) photo.compress(Bitmap.CompressFormat.PNG, 100, out); else out.write(1);
        }
        // Permissions are granted first, so the gallery click starts the chooser instead of asking
        // for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.llGallery).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        // The chooser wraps the real pick intent in EXTRA_INTENT, so the action is checked on the
        // inner intent.
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Answers the chooser as though the user picked the file, which leads the app to start its
        // crop activity.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivity();
        // Runs UCropActivity through setup, then feeds its result code and intent back to
        // MainActivity as if it had returned.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop).setup().get());
        shadow.receiveResult(crop, cropper.getResultCode(), cropper.getResultIntent());
        idle();
        return cropper;
    }

    /** Gallery asks for storage first; the photo, cropped to the max size, fills a frame of its shape. */
    @Test
    public void galleryPhotoIsCroppedAndFitted() throws Exception {
        main.findViewById(R.id.llGallery).performClick();
        // With no permissions granted, the click only requests them with code 11, the code
        // Utils.checkPermission uses, and starts no chooser.
        assertEquals(11, shadow.getLastRequestedPermission().requestCode);
        assertNotEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
        // The width is read before the pick because the frame must take the photo's 2:1 shape at
        // that width.
        int w = MainActivity.flMainLayout.getWidth();
        pickAndCrop(Bitmap.createBitmap(1600, 800, Bitmap.Config.ARGB_8888));
        Bitmap shown = ((BitmapDrawable) MainActivity.ivSticker.getDrawable()).getBitmap();
        // For a width of 480, the 1600x800 photo is shown as 480x240 and the frame's layout params
        // take the same size.
        assertEquals(w + "x" + w / 2, shown.getWidth() + "x" + shown.getHeight());
        ViewGroup.LayoutParams frame = MainActivity.FLMain.getLayoutParams();
        assertEquals(w + "x" + w / 2, frame.width + "x" + frame.height);
        assertTrue(MainActivity.isSaveActive);
    }

    /** A picked file that is no image ends the crop with RESULT_ERROR and changes nothing. */
    @Test
    public void cropErrorChangesNothing() throws Exception {
        // The single byte makes decoding fail inside the cropper, so it finishes with
        // RESULT_ERROR, and the app must leave the image and the save flag untouched.
        assertEquals(UCrop.RESULT_ERROR, pickAndCrop(null).getResultCode());
        assertNull(MainActivity.ivSticker.getDrawable());
        assertFalse(MainActivity.isSaveActive);
    }

    /** A colour chosen in the picker becomes the background. */
    @Test
    public void pickedColourBecomesBackground() {
        main.findViewById(R.id.llBGColor).performClick();
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        View satVal = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // The touch points on the hue bar and on the saturation/brightness square are chosen so
        // that the picked colour is the strong green the assertion below checks.
        hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, hue.getHeight() * 2 / 3f, 0));
        satVal.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, satVal.getWidth() - 1, 0, 0));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        int c = ((ColorDrawable) MainActivity.ivSticker.getBackground()).getColor();
        // Loose bounds rather than an exact colour, since touch positions map to hue and
        // saturation with rounding.
        assertTrue(Color.green(c) > 200 && Color.red(c) < 50 && Color.blue(c) < 50);
        assertTrue(MainActivity.isSaveActive);
    }

    /** The gradient grid lists the assets; a pick becomes the background and closes the grid. */
    @Test
    public void gradientPickBecomesBackground() throws Exception {
        main.findViewById(R.id.llBGGardient).performClick();
        idle();
        Dialog grid = ShadowDialog.getLatestDialog();
        GridView cells = grid.findViewById(R.id.GridGardient);
        // The grid should show one cell per file in the Gardient asset folder.
        String[] files = main.getAssets().list("Gardient");
        assertEquals(files.length, cells.getCount());
        // Clicks the second cell (position 1, id 1), so the folder needs at least two files and
        // the grid must have laid out that child.
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        Bitmap shown = ((BitmapDrawable) MainActivity.ivSticker.getBackground()).getBitmap();
        // sameAs compares size, configuration and every pixel, so the background must be the
        // decoded asset unchanged.
        assertTrue(shown.sameAs(BitmapFactory.decodeStream(main.getAssets().open("Gardient/" + files[1]))));
        assertFalse(grid.isShowing());
        assertTrue(MainActivity.isSaveActive);
    }
}
