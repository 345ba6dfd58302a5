/*
 * Runs the main editing screen: a canvas (FLMain) stacks a sticker layer, a stroke-drawing layer
 * and an overlay brush layer, and a bar of five tabs swaps a tool fragment into
 * fragment_container. A tap on a tab goes through onClick, which brings the matching layer to the
 * front, resets shared colour state and highlights the tab, while isClick1 to isClick5 record
 * which tab's fragment is showing. Many views and fragments are public static fields, so they are
 * shared by every instance and reachable from other classes. onCreate must run initDefine before
 * initAction, and must create the fragments before openDefault commits the text fragment. Saving
 * captures FLMain's drawing cache as a JPEG under the app's files directory and then opens
 * ShareActivity with its URI. When an interstitial ad is shown first, the callbacks adClose or
 * startNextScreen continue the save.
 */
package com.veldara.art.photo.and.filter.on.text.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.veldara.art.photo.and.filter.on.text.R;
import com.veldara.art.photo.and.filter.on.text.custom.Constant;
import com.veldara.art.photo.and.filter.on.text.custom.DrawingViewBitmap;
import com.veldara.art.photo.and.filter.on.text.drwaing.WTDrawingView;
import com.veldara.art.photo.and.filter.on.text.fragment.BGFagment;
import com.veldara.art.photo.and.filter.on.text.fragment.BrushStyle;
import com.veldara.art.photo.and.filter.on.text.fragment.MagicBrushFragment;
import com.veldara.art.photo.and.filter.on.text.fragment.PaintFragment;
import com.veldara.art.photo.and.filter.on.text.fragment.StickerFragment;
import com.veldara.art.photo.and.filter.on.text.fragment.TextFragment;
import com.veldara.art.photo.and.filter.on.text.interfaces.AdsCallback;
import com.veldara.art.photo.and.filter.on.text.magicbrush.OverlayBrushView;
import com.veldara.art.photo.and.filter.on.text.utils.CallbackListener;
import com.veldara.art.photo.and.filter.on.text.utils.CommonConstantAd;
import com.veldara.art.photo.and.filter.on.text.utils.LocaleManager;
import com.veldara.art.photo.and.filter.on.text.utils.Utils;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileOutputStream;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, AdsCallback, CallbackListener {


    /**
     * Stroke-drawing layer. The paint tab and setDrawingView bring it to the front and set its
     * stroke colour.
     */
    public static WTDrawingView mDrawingView;
    /**
     * Current stroke colour. Each tab except paint resets it to 0, the paint tab sets it to
     * colorBlack, and setDrawingView passes it to WTDrawingView.setStrokeColor.
     */
    public static int selectColor;

    /**
     * One flag per tab, in the order text, background, sticker, magic brush, paint. A tab click
     * sets its own flag and clears the other four, so after any tab click at most one is true.
     */
    boolean isClick1 = false, isClick2 = false, isClick3 = false, isClick4 = false, isClick5 = false;
    /**
     * Canvas size captured from FLMain's measured size each time the background tab is tapped.
     */
    public static int IMAGE_WIDTH, IMAGE_HEIGHT;
    /**
     * Save gate. onCreate resets it to false, and the Done button proceeds only while it is true;
     * otherwise it shows "Please add item".
     */
    public static boolean isSaveActive = false;
    public static boolean isTextAdded = false;
    /**
     * Location of the last saved JPEG: a FileProvider content URI on API 23 and above, a file URI
     * below. It is sent to ShareActivity as the "Path" extra and in the media-scan broadcast.
     */
    public Uri uri;
    public static AssetManager assetManager;
    public static TextSticker sticker;
    public static LinearLayout flMainLayout;
    public static RelativeLayout FLMain;
    public static RelativeLayout frameLayout;
    public static ImageView ivSticker;
    static public LinearLayout llMain;
    static public StickerView stickerView;
    public static int MAX_STROKE_WIDTH = 50;
    /**
     * The activity itself, assigned in onCreate and used for toasts, dialogs, resources and the
     * fragment constructors.
     */
    static Context mcontext;
    /**
     * Overlay brush layer. Every tab calls RecycleBitmapAndCLoseTouch on it, and only the magic
     * brush tab brings it to the front.
     */
    public static OverlayBrushView drawingViewBitmap;
    /**
     * bitmapSave holds FLMain's drawing cache; saveShareImage copies the reference into bitmap and
     * compresses that.
     */
    Bitmap bitmap, bitmapSave;
    public static ImageView frameBackGround;

    @SuppressLint("StaticFieldLeak")
    static PaintFragment paintFragment;

    @SuppressLint("StaticFieldLeak")
    public static BrushStyle brushStyle;
    @SuppressLint("StaticFieldLeak")
    public static FragmentTransaction fragmentTransaction;

    @SuppressLint("StaticFieldLeak")
    static TextFragment txtFragment;

    @SuppressLint("StaticFieldLeak")
    static BGFagment bgFagment;

    @SuppressLint("StaticFieldLeak")
    static StickerFragment stickerFragment;

    @SuppressLint("StaticFieldLeak")
    static public MagicBrushFragment magicBrushFragment;

    ImageButton btnEditText, btnBG, btnSticker, btnMagicBrush, btnPaint, btnClose, btnDone, btnPaintColor, btnTextColor, btnFont,
            btnSymbol, btnHeart, btnLove, btnFeather, btnGallery, btnBGColor, btnBGImages, btnStrokes, btnBrushStyle,
            btnPaintRedo, btnPaintUndo, btnPaintBGColor, btnPaintStroke;

    TextView txtEditText, txtBG, txtSticker, txtMagicBrush, txtPaint, txtTextColor, txtFont,
            txtSymbol, txtHearts, txtLove, txtFeather, txtGallery, txtBGColor, txtBGImages, txtStrokes;

    LinearLayout llEditText, llBG, llSticker, llMagicBrush, llPaint, llFragment;
    /**
     * Obtained when the activity object is constructed; every fragment transaction in this class
     * starts from it.
     */
    public FragmentManager manager = getSupportFragmentManager();

    /**
     * Set to true when saveShareImage starts and back to false whenever a tool tab is tapped.
     */
    boolean saveState = false;
    RelativeLayout llAdView;
    LinearLayout llAdViewFacebook;
    /**
     * Target JPEG file, assigned in saveShareImage only when external storage reports
     * MEDIA_MOUNTED.
     */
    File imageFile;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleManager's locale before any resource lookup, so
        // layouts and strings load in that language.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        mcontext = MainActivity.this;
        // Static fields outlive a single activity instance in the process, so the save gate and
        // colour are reset for each new screen.
        isSaveActive = false;
        selectColor = 0;
        // initAction attaches listeners to the views looked up here, so the order of these two
        // calls matters.
        initDefine();
        initAction();


        // These fragments must exist before openDefault, which commits txtFragment.
        txtFragment = new TextFragment(mcontext);
        bgFagment = new BGFagment(mcontext);
        stickerFragment = new StickerFragment(mcontext);
        magicBrushFragment = new MagicBrushFragment(mcontext);
        paintFragment = new PaintFragment(mcontext);
        brushStyle = new BrushStyle(mcontext);
        assetManager = getApplicationContext().getAssets();

        // setupBannerAd uses both ad containers, so they are looked up just before it runs.
        llAdView = findViewById(R.id.llAdView);
        llAdViewFacebook = findViewById(R.id.llAdViewFacebook);
        setupBannerAd();
        openDefault();

        // Preloads a full-screen ad for whichever of the two network values the AD_TYPE_FB_GOOGLE
        // preference holds. Any other value, including the empty default, preloads nothing.
        if (Utils.getPref(MainActivity.this, "AD_TYPE_FB_GOOGLE", "").equals("google")) {
            CommonConstantAd.googlebeforloadAd(MainActivity.this);
            Log.e("TAG", "checkAd:Google::::  ");
        } else if (Utils.getPref(MainActivity.this, "AD_TYPE_FB_GOOGLE", "").equals("facebook")) {
            CommonConstantAd.facebookbeforeloadFullAd(MainActivity.this);
            Log.e("TAG", "checkAd:Facebook:::: ");
        }

    }


    /**
     * Makes at most one banner container visible. Both stay hidden unless STATUS_ENABLE_DISABLE is
     * "Enable" and AD_TYPE_FB_GOOGLE matches one of the two network values.
     */
    public void setupBannerAd() {
        if (Utils.getPref(MainActivity.this, "AD_TYPE_FB_GOOGLE", "").equals("google") && Utils.getPref(this, "STATUS_ENABLE_DISABLE", "").equals("Enable")) {
            CommonConstantAd.loadBannerGoogleAd(MainActivity.this, llAdView);
            llAdViewFacebook.setVisibility(View.GONE);
            llAdView.setVisibility(View.VISIBLE);
        } else if (Utils.getPref(MainActivity.this, "AD_TYPE_FB_GOOGLE", "").equals("facebook") && Utils.getPref(this, "STATUS_ENABLE_DISABLE", "").equals("Enable")) {
            llAdViewFacebook.setVisibility(View.VISIBLE);
            llAdView.setVisibility(View.GONE);
            CommonConstantAd.loadFacebookBannerAd(MainActivity.this, llAdViewFacebook);
        } else {
            llAdView.setVisibility(View.GONE);
            llAdViewFacebook.setVisibility(View.GONE);
        }

        // Registered on every path, including the one where both containers were hidden.
        Utils.addKeyboardDetectListener(this, llAdView, llAdViewFacebook);
    }


    /**
     * Looks up every view the screen uses into fields, many of them static.
     */
    public void initDefine() {

        flMainLayout = findViewById(R.id.flMainLayout);
        FLMain = findViewById(R.id.FLMain);
        llMain = findViewById(R.id.llMain);
        ivSticker = findViewById(R.id.ivSticker);

        // Record the canvas size once the layout has been measured
        ViewTreeObserver viewTreeObserver = FLMain.getViewTreeObserver();
        // The listener removes itself on its first callback, so the canvas size is recorded once;
        // below API 16 the older removeGlobalOnLayoutListener name is called. Until that first
        // layout pass, Constant.BITMAP_WIDTH and BITMAP_HEIGHT keep their earlier values.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    FLMain.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    FLMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                Constant.BITMAP_WIDTH = FLMain.getMeasuredWidth();
                Constant.BITMAP_HEIGHT = FLMain.getMeasuredHeight();
            }
        });

        llEditText = findViewById(R.id.llEditText);
        llBG = findViewById(R.id.llBG);
        llSticker = findViewById(R.id.llStciker);
        llMagicBrush = findViewById(R.id.llMagic);
        llPaint = findViewById(R.id.llPaint);
        llFragment = findViewById(R.id.llFragment);

        btnEditText = findViewById(R.id.btnEditText);
        btnBG = findViewById(R.id.btnBG);
        btnSticker = findViewById(R.id.btnSticker);
        btnMagicBrush = findViewById(R.id.btnMagicBrush);
        btnPaint = findViewById(R.id.btnPaint);
        btnClose = findViewById(R.id.btnClose);
        btnDone = findViewById(R.id.btnSave);

        txtEditText = findViewById(R.id.txtEditText);
        txtBG = findViewById(R.id.txtBG);
        txtSticker = findViewById(R.id.txtSticker);
        txtMagicBrush = findViewById(R.id.txtMagicBrush);
        txtPaint = findViewById(R.id.txtPaint);

        // Uses the same id as FLMain, so frameLayout and FLMain are one view; the save captures
        // this view.
        frameLayout = findViewById(R.id.FLMain);
        mDrawingView = findViewById(R.id.drawing_view);

        stickerView = findViewById(R.id.sticker_view);


        drawingViewBitmap = findViewById(R.id.drawing_view_bitmap);


    }

    /**
     * Each tab reacts to its container, its icon and its label, and all three go to onClick, which
     * compares view identity.
     */
    public void initAction() {

        llEditText.setOnClickListener(this);
        llBG.setOnClickListener(this);
        llSticker.setOnClickListener(this);
        llMagicBrush.setOnClickListener(this);
        llPaint.setOnClickListener(this);

        btnEditText.setOnClickListener(this);
        btnBG.setOnClickListener(this);
        btnSticker.setOnClickListener(this);
        btnMagicBrush.setOnClickListener(this);
        btnPaint.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnDone.setOnClickListener(this);

        txtEditText.setOnClickListener(this);
        txtBG.setOnClickListener(this);
        txtSticker.setOnClickListener(this);
        txtMagicBrush.setOnClickListener(this);
        txtPaint.setOnClickListener(this);

    }


    /**
     * Shows the text tool first and sets isClick1, so a later tap on the text tab does not replace
     * the fragment again. Because onBackPressed never calls super, the back key opens the exit
     * dialog rather than popping these back-stack entries.
     */
    public void openDefault() {
        fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, txtFragment);

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        isClick1 = true;

    }

    @Override
    public void onClick(View view) {


        stickerView.invalidate();

        fragmentTransaction = manager.beginTransaction();
        // Any of the three views of a tab selects the same branch.
        if (view == llEditText || view == btnEditText || view == txtEditText) {

            saveState = false;
            stickerView.bringToFront();
            DrawingViewBitmap.paintColor = 0;
            // Every tab branch, paint included, calls RecycleBitmapAndCLoseTouch on the overlay
            // brush layer before switching tools.
            drawingViewBitmap.RecycleBitmapAndCLoseTouch();
            // The chosen tab gets its _sel icon and the header colour; the other four get their
            // plain icons and white text.
            btnEditText.setImageResource(R.drawable.ic_tab_text_sel);
            btnBG.setImageResource(R.drawable.ic_tab_bg);
            btnSticker.setImageResource(R.drawable.ic_tab_sticker);
            btnMagicBrush.setImageResource(R.drawable.ic_tab_brush);
            btnPaint.setImageResource(R.drawable.ic_tab_paint);
            txtEditText.setTextColor(getResources().getColor(R.color.header));
            txtBG.setTextColor(Color.WHITE);
            txtSticker.setTextColor(Color.WHITE);
            txtMagicBrush.setTextColor(Color.WHITE);
            txtPaint.setTextColor(Color.WHITE);

            // The fragment is replaced only when the text tool is not already showing. A repeat
            // tap leaves the transaction empty.
            if (!isClick1) {
                fragmentTransaction.replace(R.id.fragment_container, txtFragment);
                llFragment.setVisibility(View.VISIBLE);
                isClick1 = true;
            }


            isClick2 = false;
            isClick3 = false;
            isClick4 = false;
            isClick5 = false;
            selectColor = 0;
        } else if (view == llBG || view == btnBG || view == txtBG) {

            // For example, if FLMain measures 1080 by 1350, IMAGE_WIDTH becomes 1080 and
            // IMAGE_HEIGHT 1350 before the background fragment opens.
            IMAGE_WIDTH = FLMain.getMeasuredWidth();
            IMAGE_HEIGHT = FLMain.getMeasuredHeight();


            // The text, background and sticker tabs each raise the sticker layer above the two
            // drawing layers.
            stickerView.bringToFront();
            DrawingViewBitmap.paintColor = 0;
            drawingViewBitmap.RecycleBitmapAndCLoseTouch();
            saveState = false;
            btnBG.setImageResource(R.drawable.ic_tab_bg_sel);
            btnEditText.setImageResource(R.drawable.ic_tab_text);
            btnSticker.setImageResource(R.drawable.ic_tab_sticker);
            btnMagicBrush.setImageResource(R.drawable.ic_tab_brush);
            btnPaint.setImageResource(R.drawable.ic_tab_paint);
            txtBG.setTextColor(getResources().getColor(R.color.header));
            txtEditText.setTextColor(Color.WHITE);
            txtSticker.setTextColor(Color.WHITE);
            txtMagicBrush.setTextColor(Color.WHITE);
            txtPaint.setTextColor(Color.WHITE);


            if (!isClick2) {
                fragmentTransaction.replace(R.id.fragment_container, bgFagment);
                llFragment.setVisibility(View.VISIBLE);
                isClick2 = true;
            }

            isClick1 = false;
            isClick3 = false;
            isClick4 = false;
            isClick5 = false;
            selectColor = 0;
        } else if (view == llSticker || view == btnSticker || view == txtSticker) {

            stickerView.bringToFront();
            DrawingViewBitmap.paintColor = 0;
            drawingViewBitmap.RecycleBitmapAndCLoseTouch();
            saveState = false;
            btnSticker.setImageResource(R.drawable.ic_tab_sticker_sel);
            btnBG.setImageResource(R.drawable.ic_tab_bg);
            btnEditText.setImageResource(R.drawable.ic_tab_text);
            btnMagicBrush.setImageResource(R.drawable.ic_tab_brush);
            btnPaint.setImageResource(R.drawable.ic_tab_paint);
            txtSticker.setTextColor(getResources().getColor(R.color.header));
            txtEditText.setTextColor(Color.WHITE);
            txtBG.setTextColor(Color.WHITE);
            txtMagicBrush.setTextColor(Color.WHITE);
            txtPaint.setTextColor(Color.WHITE);


            if (!isClick3) {
                fragmentTransaction.replace(R.id.fragment_container, stickerFragment);
                llFragment.setVisibility(View.VISIBLE);
                isClick3 = true;
            }
            isClick2 = false;
            isClick1 = false;
            isClick4 = false;
            isClick5 = false;
            selectColor = 0;

        } else if (view == llMagicBrush || view == btnMagicBrush || view == txtMagicBrush) {

            // Raises the overlay brush layer above the sticker view so it receives the brush
            // input.
            drawingViewBitmap.bringToFront();
            DrawingViewBitmap.paintColor = 0;
            saveState = false;
            drawingViewBitmap.RecycleBitmapAndCLoseTouch();
            btnMagicBrush.setImageResource(R.drawable.ic_tab_brush_sel);
            btnBG.setImageResource(R.drawable.ic_tab_bg);
            btnSticker.setImageResource(R.drawable.ic_tab_sticker);
            btnEditText.setImageResource(R.drawable.ic_tab_text);
            btnPaint.setImageResource(R.drawable.ic_tab_paint);

            txtMagicBrush.setTextColor(getResources().getColor(R.color.header));
            txtEditText.setTextColor(Color.WHITE);
            txtBG.setTextColor(Color.WHITE);
            txtSticker.setTextColor(Color.WHITE);
            txtPaint.setTextColor(Color.WHITE);
            // Both branches replace the fragment, so unlike the other tabs, the magic brush
            // fragment is replaced on every tap, including repeats.
            if (!isClick4) {
                fragmentTransaction.replace(R.id.fragment_container, magicBrushFragment);
                llFragment.setVisibility(View.VISIBLE);

                isClick4 = true;
            } else {
                fragmentTransaction.replace(R.id.fragment_container, magicBrushFragment);
                llFragment.setVisibility(View.VISIBLE);

                isClick4 = true;
            }
            isClick2 = false;
            isClick3 = false;
            isClick1 = false;
            isClick5 = false;
            selectColor = 0;
        } else if (view == llPaint || view == btnPaint || view == txtPaint) {
            // The paint tab sets selectColor to colorBlack instead of 0, applies it with a stroke
            // width of 10 and raises the stroke layer.
            drawingViewBitmap.RecycleBitmapAndCLoseTouch();
            mDrawingView.bringToFront();
            selectColor = mcontext.getResources().getColor(R.color.colorBlack);
            WTDrawingView.setStrokeColor(selectColor);
            mDrawingView.setStrokeWidth(10f);
            saveState = false;
            btnPaint.setImageResource(R.drawable.ic_tab_paint_sel);
            btnBG.setImageResource(R.drawable.ic_tab_bg);
            btnSticker.setImageResource(R.drawable.ic_tab_sticker);
            btnMagicBrush.setImageResource(R.drawable.ic_tab_brush);
            btnEditText.setImageResource(R.drawable.ic_tab_text);
            txtPaint.setTextColor(getResources().getColor(R.color.header));
            txtEditText.setTextColor(Color.WHITE);
            txtBG.setTextColor(Color.WHITE);
            txtSticker.setTextColor(Color.WHITE);
            txtMagicBrush.setTextColor(Color.WHITE);


            if (!isClick5) {
                fragmentTransaction.replace(R.id.fragment_container, paintFragment);
                llFragment.setVisibility(View.VISIBLE);

                isClick5 = true;
            }
            isClick2 = false;
            isClick3 = false;
            isClick4 = false;
            isClick1 = false;

        } else if (view == btnClose) {
            // Same exit dialog that the back key opens.
            openExitDailog();
        } else if (view == btnDone) {


            // When checkPermission returns false, nothing further happens here apart from the
            // shared commit below.
            if (Utils.checkPermission(mcontext)) {
                // With the gate open, the stored network value decides whether an interstitial is
                // shown first, and its callbacks continue the save. With neither value, the image
                // is saved at once.
                if (isSaveActive) {
                    if (Utils.getPref(MainActivity.this, "AD_TYPE_FB_GOOGLE", "").equals("google")) {
                        CommonConstantAd.showInterstitialAdsGoogle(MainActivity.this, MainActivity.this);
                    } else if (Utils.getPref(MainActivity.this, "AD_TYPE_FB_GOOGLE", "").equals("facebook")) {
                        CommonConstantAd.showInterstitialAdsFacebook(MainActivity.this);
                    } else {
                        startNextShareActivity();
                    }
                } else {
                    Toast.makeText(mcontext, "Please add item", Toast.LENGTH_SHORT).show();
                }

            }
        }
        // Runs for every click, so even Close, Done or a repeat tap adds a transaction to the back
        // stack and commits it, possibly with no operations.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    /**
     * Left empty: among the ad callbacks, only adClose and startNextScreen continue the save.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onLoaded() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void adClose() {
        Toast.makeText(mcontext, "Successfully save to my work", Toast.LENGTH_SHORT).show();
        startNextShareActivity();
    }

    @Override
    public void startNextScreen() {
        Toast.makeText(mcontext, "Successfully save to my work", Toast.LENGTH_SHORT).show();
        startNextShareActivity();
    }


    /**
     * Locks the sticker view before reading FLMain's drawing cache, which holds every layer.
     * saveShareImage unlocks it after writing the file.
     */
    public void startNextShareActivity() {
        stickerView.setLocked(true);
        frameLayout.setDrawingCacheEnabled(true);

        bitmapSave = frameLayout.getDrawingCache();
        saveShareImage();
    }


    /**
     * Raises the stroke layer and applies the current selectColor to it.
     */
    public void setDrawingView() {
        mDrawingView.bringToFront();
        WTDrawingView.setStrokeColor(selectColor);
    }

    /**
     * Yes finishes the activity and dismisses the dialog; No only dismisses it. Because the dialog
     * is cancelable, back or an outside tap also dismisses it.
     */
    public void openExitDailog() {
        final Dialog d = new Dialog(mcontext, R.style.DialogTheme);
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.exit_dialog, null);
        d.setContentView(view);
        d.setCancelable(true);
        Button btnYes, btnNo;
        btnYes = view.findViewById(R.id.btnYes);
        btnNo = view.findViewById(R.id.btnNo);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                d.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();
    }

    File imageDir;

    @SuppressLint("NewApi")
    public void saveShareImage() {
        saveState = true;
        String fileName = (System.currentTimeMillis() + "image");
        bitmap = bitmapSave;
        // The folder, file and URI are set up only while external storage reports MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            imageDir = new File(mcontext.getFilesDir() + File.separator + mcontext.getResources().getString(R.string.app_name));


            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }

            imageFile = new File(imageDir.getAbsolutePath() + "/" + fileName + ".jpg");


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The authority is the package name plus ".provider", which must match a
                // FileProvider entry for getUriForFile to accept the file.
                uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", imageFile);
            } else {
                uri = Uri.fromFile(imageFile);
            }

        }
        try {

            // The stream is flushed and closed before startShareActivity, so the file is complete
            // when its URI is handed on. A failure at any step shows the not_save_image toast.
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            startShareActivity();

        } catch (Exception e) {
            Utils.setCustomToast(mcontext, getResources().getString(R.string.not_save_image), false);
            e.printStackTrace();
        }
        // Runs after both success and failure. finish() inside startShareActivity does not end
        // this method, so the unlock and the broadcast still happen.
        stickerView.setLocked(false);
        sendBroadcast(
                new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        uri
                )
        );
    }

    private void startShareActivity() {
        // Passes the URI as a string under "Path" and finishes, so the editor leaves the back
        // stack once sharing opens.
        Intent intent = new Intent(MainActivity.this, ShareActivity.class);
        intent.putExtra("Path", uri.toString());
        startActivity(intent);
        finish();

    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener onClickListener) {
        // The click listener is attached to the positive button labelled "NO". The negative "YES"
        // button has no listener and only closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(mcontext)
                .setTitle("Denide permissions ?")
                .setMessage(message)
                .setPositiveButton("NO", onClickListener)
                .setNegativeButton("YES", null)
                .create();
        alertDialog.show();
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11 && grantResults.length > 0) {
            boolean readAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writeAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (!readAccepted || !writeAccepted) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The dialog is shown only when the system reports that a rationale should be
                    // shown for read access. Its positive button requests both permissions again
                    // with code 11, so this flow can repeat.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        showMessageOKCancel(getString(R.string.are_you_sure_denied),
                                new DialogInterface.OnClickListener() {
                                    @SuppressLint("NewApi")
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                                        }

                                    }
                                }
                        );
                        return;
                    }

                }
            }

        }
    }

    @Override
    public void onBackPressed() {

        // Does not call super, so the back key always asks through the exit dialog instead of
        // closing the screen directly.
        openExitDailog();
    }
}
