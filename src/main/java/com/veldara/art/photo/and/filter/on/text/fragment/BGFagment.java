/*
 * Lets the user set the editor's background in five ways: a gallery photo cropped with UCrop, a
 * solid colour from the AmbilWarna picker, or an image from the BG, Gardient or Smoke asset
 * folders shown in grid dialogs. onCreateView inflates the layout, wires the click listeners and
 * fills one list of asset names per folder, which the grid adapters and their item click handlers
 * share by position. Every choice writes to static views on MainActivity (FLMain, ivSticker,
 * drawingViewBitmap), clears the brush strokes and sets MainActivity.isSaveActive. The gallery
 * path runs onClick, then onActivityResult with SELECT_FILE (which starts UCrop), then
 * onActivityResult with UCrop.REQUEST_CROP, then doNext, which loads the cropped bitmap and
 * resizes FLMain to fit it. doNext also runs when the AdsCallback methods adClose or
 * startNextScreen fire.
 */
package com.veldara.art.photo.and.filter.on.text.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veldara.art.photo.and.filter.on.text.R;
import com.veldara.art.photo.and.filter.on.text.activity.MainActivity;
import com.veldara.art.photo.and.filter.on.text.custom.Constant;
import com.veldara.art.photo.and.filter.on.text.interfaces.AdsCallback;
import com.veldara.art.photo.and.filter.on.text.utils.Utils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import yuku.ambilwarna.AmbilWarnaDialog;

@SuppressLint("ValidFragment")
public class BGFagment extends Fragment implements View.OnClickListener, AdsCallback {

    /**
     * Request code for the gallery chooser; onActivityResult matches it to start cropping.
     */
    protected static final int SELECT_FILE=222;
    View view;
    LinearLayout llGallery, llBGColor, llBGImages;
    LinearLayout llGardient;
    LinearLayout llBGSmoke;
    ImageButton btnGallery, btnBGColor, btnBGImages;
    ImageButton btnBGGardient;
    ImageButton btnBGSmoke;
    TextView txtGallery, txtBGColor, txtBGImages;
    TextView txtGardient;
    TextView txtBGSmoke;
    /**
     * Static, so it is shared by every instance. The constructor sets it and onCreateView
     * overwrites it with the hosting activity. The dialogs, the permission check and UCrop all use
     * whatever value it last held.
     */
    public static Context context;
    /**
     * Asset file names for the three grids, filled in onCreateView. An adapter's getCount and its
     * dialog's item click both read the same list, so a grid position maps to the same file in
     * both.
     */
    ArrayList<String> bg = new ArrayList<>();
    ArrayList<String> gardient = new ArrayList<>();
    ArrayList<String> smoke = new ArrayList<>();

    public BGFagment() {
    }

    /**
     * Stores the context in the static field, so creating another instance replaces the context
     * that all instances use.
     */
    @SuppressLint("ValidFragment")
    public BGFagment(Context context) {
        BGFagment.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bgfagment, container, false);
        initDefine();
        initAction();

        // Runs after the listeners are wired, so every later click, dialog and crop uses the
        // activity attached to this view.
        context = getActivity();
        // The fragment instance is reused, so rebuild the lists instead of appending to them.
        bg.clear(); gardient.clear(); smoke.clear();
        try {
            // The grid adapters and the item click handlers index into these lists by position, so
            // their order is what the user sees.
            String[] dir=MainActivity.assetManager.list("BG");
            // Only .png names are kept, in the order AssetManager.list returns them. If listing
            // throws, the list stays empty after the clear above and the BG grid shows no items.
            for (String files:dir){
                if(files.endsWith(".png")){
                    bg.add(files);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            String[] dirGardient=MainActivity.assetManager.list("Gardient");
            // The gradient folder is filtered on .jpg, unlike the BG and Smoke folders, which take
            // .png.
            for (String files:dirGardient){
                if(files.endsWith(".jpg")){
                    gardient.add(files);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            String[] dirGSmoke=MainActivity.assetManager.list("Smoke");
            for (String files:dirGSmoke){
                if(files.endsWith(".png")){
                    smoke.add(files);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return view;

    }

    /**
     * Must run after the layout is inflated into view and before initAction, which sets listeners
     * on the fields assigned here.
     */
    public void initDefine() {
        llGallery = view.findViewById(R.id.llGallery);
        llBGColor = view.findViewById(R.id.llBGColor);
        llBGImages = view.findViewById(R.id.llBGImages);
        btnGallery = view.findViewById(R.id.btnGallery);
        btnBGColor = view.findViewById(R.id.btnBGColor);
        btnBGImages = view.findViewById(R.id.btnBGImages);
        txtGallery = view.findViewById(R.id.txtGallery);
        txtBGColor = view.findViewById(R.id.txtBGColor);
        txtBGImages = view.findViewById(R.id.txtBGImages);
        txtGardient = view.findViewById(R.id.txtBGGardient);
        btnBGGardient = view.findViewById(R.id.btnBGGardient);
        llGardient = view.findViewById(R.id.llBGGardient);
        txtBGSmoke = view.findViewById(R.id.txtBGSmoke);
        btnBGSmoke = view.findViewById(R.id.btnBGSmoke);
        llBGSmoke = view.findViewById(R.id.llBGSmoke);
    }

    /**
     * Each option's container, button and label all go to the same onClick, so tapping any of the
     * three has the same effect.
     */
    public void initAction() {
        llGallery.setOnClickListener(this);
        llBGColor.setOnClickListener(this);
        llBGImages.setOnClickListener(this);
        llGardient.setOnClickListener(this);
        llBGSmoke.setOnClickListener(this);

        btnGallery.setOnClickListener(this);
        btnBGColor.setOnClickListener(this);
        btnBGImages.setOnClickListener(this);
        btnBGGardient.setOnClickListener(this);
        btnBGSmoke.setOnClickListener(this);

        txtGallery.setOnClickListener(this);
        txtBGColor.setOnClickListener(this);
        txtBGImages.setOnClickListener(this);
        txtGardient.setOnClickListener(this);
        txtBGSmoke.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Dispatches by comparing the clicked view with each option's three views. Each branch
        // opens that option's chooser, then colours its own label with R.color.header and the
        // other four with R.color.darker_gray.
        if (view == btnGallery || view == llGallery || view == txtGallery) {

            // The picker opens only when Utils.checkPermission passes. The labels below change
            // either way.
            if (Utils.checkPermission(context)) {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*").putExtra(MediaStore.EXTRA_OUTPUT, 100);
                // The chooser returns its result to this fragment's onActivityResult with
                // SELECT_FILE.
                startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);

            }

            txtGallery.setTextColor(getResources().getColor(R.color.header));
            txtBGColor.setTextColor(getResources().getColor(R.color.darker_gray));
            txtGardient.setTextColor(getResources().getColor(R.color.darker_gray));
            txtBGImages.setTextColor(getResources().getColor(R.color.darker_gray));
            txtBGSmoke.setTextColor(getResources().getColor(R.color.darker_gray));

        } else if (view == btnBGColor || view == llBGColor || view == txtBGColor) {
            // Passes false, so the colour picker opens without alpha support.
            OpenColorPickerDialog(false);

            txtGallery.setTextColor(getResources().getColor(R.color.darker_gray));
            txtGardient.setTextColor(getResources().getColor(R.color.darker_gray));
            txtBGColor.setTextColor(getResources().getColor(R.color.header));
            txtBGImages.setTextColor(getResources().getColor(R.color.darker_gray));
            txtBGSmoke.setTextColor(getResources().getColor(R.color.darker_gray));
        } else if (view == btnBGImages || view == llBGImages || view == txtBGImages) {
            openBGImagesDailog();

            txtGallery.setTextColor(getResources().getColor(R.color.darker_gray));
            txtBGColor.setTextColor(getResources().getColor(R.color.darker_gray));
            txtGardient.setTextColor(getResources().getColor(R.color.darker_gray));
            txtBGSmoke.setTextColor(getResources().getColor(R.color.darker_gray));
            txtBGImages.setTextColor(getResources().getColor(R.color.header));
        } else if (view == btnBGGardient || view == llGardient || view == txtGardient) {
            openGardient();

            txtGallery.setTextColor(getResources().getColor(R.color.darker_gray));
            txtBGColor.setTextColor(getResources().getColor(R.color.darker_gray));
            txtBGImages.setTextColor(getResources().getColor(R.color.darker_gray));
            txtBGSmoke.setTextColor(getResources().getColor(R.color.darker_gray));
            txtGardient.setTextColor(getResources().getColor(R.color.header));
        } else if (view == btnBGSmoke || view == llBGSmoke || view == txtBGSmoke) {
            openSmoke();

            txtGallery.setTextColor(getResources().getColor(R.color.darker_gray));
            txtBGColor.setTextColor(getResources().getColor(R.color.darker_gray));
            txtBGImages.setTextColor(getResources().getColor(R.color.darker_gray));
            txtGardient.setTextColor(getResources().getColor(R.color.darker_gray));
            txtBGSmoke.setTextColor(getResources().getColor(R.color.header));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is checked before resultCode. A cancelled pick arrives with null data
        // and does nothing.
        if (requestCode == SELECT_FILE) {
            if(data!=null) {
                // The millisecond-time prefix gives each crop its own file in the cache directory,
                // so an earlier result is not overwritten.
                String name = System.currentTimeMillis() + "CropImage.jpg";
                Uri imageUri = data.getData();
                UCrop.Options options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                options.setCompressionQuality(100);
                // The crop is capped at the current Constant.BITMAP_WIDTH and BITMAP_HEIGHT.
                // doNext overwrites these after every crop, so each later crop is capped at the
                // previously fitted size.
                options.withMaxResultSize(Constant.BITMAP_WIDTH, Constant.BITMAP_HEIGHT);
                options.setHideBottomControls(true);
                options.setFreeStyleCropEnabled(true);
                // start(context, this) sends the crop result back to this fragment's
                // onActivityResult under UCrop.REQUEST_CROP.
                UCrop.of(imageUri, Uri.fromFile(new File(context.getCacheDir(), name)))
                        .withOptions(options)
                        .start(context, this);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // Kept in a field because doNext reads it. The ad callbacks also call doNext, and they
            // use whatever URI was stored last.
            resultUri = UCrop.getOutput(data);

            doNext();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }
    }

    /**
     * Size of flMainLayout captured by doNext, used as the box that getImageHeightWidth fits into.
     * It is read only while both values are zero, so it holds the first non-zero size, and later
     * resizes of FLMain do not shrink the box.
     */
    int finalHeight = 0, finalWidth = 0;
    /**
     * The ivSticker size, captured the same way on the first doNext that sees a non-zero size.
     */
    int finalHeightIV = 0, finalWidthIV = 0;
    Uri resultUri;

    /**
     * AdsCallback hook; closing an ad applies the last cropped image through doNext.
     */
    @Override
    public void adClose() {
        doNext();
    }

    /**
     * The other AdsCallback path into doNext; it behaves the same as adClose.
     */
    @Override
    public void startNextScreen() {
        doNext();
    }

    /**
     * The sizes are cached before setFullScreen replaces FLMain's params. The method clears the
     * brushes, decodes resultUri, shows the bitmap in ivSticker, then shrinks FLMain to the
     * aspect-fitted size. An IOException from decoding is logged, leaving FLMain full screen with
     * a white background and the brushes cleared.
     */
    public void doNext() {

        try {
            // If the layout has not been measured yet, both reads return 0 and the check runs
            // again on the next call.
            if (finalWidth == 0 && finalHeight == 0) {
                finalHeight = MainActivity.flMainLayout.getHeight();
                finalWidth = MainActivity.flMainLayout.getWidth();
            }
            if (finalHeightIV == 0 && finalWidthIV == 0) {
                finalHeightIV = MainActivity.ivSticker.getHeight();
                finalWidthIV = MainActivity.ivSticker.getWidth();
            }
            setFullScreen();

            MainActivity.drawingViewBitmap.ClearAllBrushes();
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), resultUri);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            MainActivity.ivSticker.setImageBitmap(null);
            MainActivity.ivSticker.invalidate();
            MainActivity.ivSticker.setImageDrawable(drawable);
            // The fitted size overrides the MATCH_PARENT params that setFullScreen just applied.
            Point p = getImageHeightWidth(bitmap);
            ViewGroup.LayoutParams layoutparams = MainActivity.FLMain.getLayoutParams();
            Log.e("TAG", "doNext::::FLmain he:::: " + MainActivity.flMainLayout.getHeight() + "  " + MainActivity.flMainLayout.getWidth());
            layoutparams.height = p.y;
            layoutparams.width = p.x;
            // Recording the fitted size here sets the maximum size for the next UCrop request in
            // onActivityResult.
            Constant.BITMAP_HEIGHT = p.y;
            Constant.BITMAP_WIDTH = p.x;


            MainActivity.FLMain.setLayoutParams(layoutparams);
            Log.e("TAG", "doNext::::Height Width::: " + p.x + "  " + p.y + "  " + finalHeight + "  " + finalWidth);
            // Marks the canvas as changed so the activity treats it as savable.
            MainActivity.isSaveActive=true;

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // Fits the bitmap into the stored layout size while keeping its aspect ratio.
    public Point getImageHeightWidth(Bitmap bitmap) {
        // Local copies shadow the fields, so fitting never changes the cached box.
        int finalHeight = this.finalHeight;
        int finalWidth = this.finalWidth;
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        // Compares aspect ratios by cross-multiplying, with no floating point. For a 1000x800 box
        // and a 400x600 bitmap, 800*400 <= 1000*600, so the height stays 800 and the width becomes
        // 800*400/600 = 533. For a 1200x600 bitmap the test fails and the height becomes
        // 1000*600/1200 = 500. Integer division truncates. An unmeasured 0x0 box gives 0x0.
        if (finalHeight * w <= finalWidth * h)
            finalWidth = finalHeight * w / h;
        else
            finalHeight = finalWidth * h / w;
        return new Point(finalWidth, finalHeight);
    }

    /**
     * Shows the BG assets in a cancellable grid dialog. Tapping an item puts that asset into
     * ivSticker's background at full-screen size; unlike doNext, it does not resize FLMain to fit
     * the image.
     */
    public void openBGImagesDailog() {
        final Dialog dailog_openBGImages = new Dialog(context, R.style.DialogTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.bg_dailog, null);

        dailog_openBGImages.setContentView(view);
        dailog_openBGImages.setCancelable(true);

        final GridView gridView = view.findViewById(R.id.GridBG);
        ImageButton ibClose = view.findViewById(R.id.btnCloseBG);

        gridView.setAdapter(new BGImagesStyle(context));

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog_openBGImages.dismiss();

            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    MainActivity.drawingViewBitmap.ClearAllBrushes();
                    setFullScreen();
                    // Indexes bg with the grid position; BGImagesStyle reads the same list, so the
                    // tapped thumbnail is the file that loads.
                    InputStream asset = MainActivity.assetManager.open("BG/" + bg.get(i));
                    Bitmap bitmap = BitmapFactory.decodeStream(asset);
                    asset.close();
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                    // The foreground image is cleared so that the new background is not hidden
                    // behind a previous gallery image.
                    MainActivity.ivSticker.setImageBitmap(null);
                    MainActivity.ivSticker.setBackground(drawable);
                    MainActivity.isSaveActive=true;

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs outside the try, so the dialog closes even if the asset fails to open.
                dailog_openBGImages.dismiss();
            }
        });
        dailog_openBGImages.show();

    }


    /**
     * Same flow as the BG dialog, reading from the Gardient folder and the gardient list.
     */
    public void openGardient() {
        final Dialog dailog_gardient = new Dialog(context, R.style.DialogTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.gardient_dailog, null);

        dailog_gardient.setContentView(view);
        dailog_gardient.setCancelable(true);

        final GridView gridView = view.findViewById(R.id.GridGardient);
        ImageButton ibClose = view.findViewById(R.id.btnCloseGardient);

        gridView.setAdapter(new BGGardient(context));

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog_gardient.dismiss();

            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    MainActivity.drawingViewBitmap.ClearAllBrushes();
                    setFullScreen();
                    // Builds the asset path from the same folder name and list entry that
                    // BGGardient shows at this position.
                    InputStream asset = MainActivity.assetManager.open("Gardient/" + gardient.get(i));
                    Bitmap bitmap = BitmapFactory.decodeStream(asset);
                    asset.close();
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                    MainActivity.ivSticker.setImageBitmap(null);
                    MainActivity.ivSticker.setBackground(drawable);
                    MainActivity.isSaveActive=true;

                } catch (IOException e) {
                    e.printStackTrace();
                }
                dailog_gardient.dismiss();
            }
        });
        dailog_gardient.show();

    }

    /**
     * Same flow as the other asset dialogs, except that setFullScreen runs after the bitmap is
     * decoded and ivSticker is made visible.
     */
    public void openSmoke() {
        final Dialog dailog_smoke = new Dialog(context, R.style.DialogTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.smoke_dailog, null);

        dailog_smoke.setContentView(view);
        dailog_smoke.setCancelable(true);

        final GridView gridView = view.findViewById(R.id.GridSmoke);
        ImageButton ibClose = view.findViewById(R.id.btnCloseSmoke);

        gridView.setAdapter(new BGSmoke(context));

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog_smoke.dismiss();

            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    MainActivity.drawingViewBitmap.ClearAllBrushes();
                    InputStream asset = MainActivity.assetManager.open("Smoke/" + smoke.get(i));
                    Bitmap bitmap = BitmapFactory.decodeStream(asset);
                    asset.close();
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                    setFullScreen();
                    // The Smoke choice is the only one that forces ivSticker visible before
                    // applying the background.
                    MainActivity.ivSticker.setVisibility(View.VISIBLE);
                    MainActivity.ivSticker.setImageBitmap(null);
                    MainActivity.ivSticker.setBackground(drawable);
                    MainActivity.isSaveActive=true;

                } catch (IOException e) {
                    e.printStackTrace();
                }
                dailog_smoke.dismiss();
            }
        });
        dailog_smoke.show();

    }

    /**
     * Every background choice calls this first. It replaces FLMain's params with new LinearLayout
     * params at MATCH_PARENT in both directions and paints it white, undoing the fitted size that
     * doNext sets.
     */
    public void setFullScreen() {
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        MainActivity.FLMain.setLayoutParams(layoutparams);
        MainActivity.FLMain.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * The colour the picker opens with. It starts at 0 and is updated on each OK, so the picker
     * reopens on the last chosen colour.
     */
    int DefaultColor;

    public void OpenColorPickerDialog(boolean AlphaSupport) {
        AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(context, DefaultColor,
                AlphaSupport, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

                // Cancelling only shows a toast; the canvas and DefaultColor are left unchanged.
                Toast.makeText(context, "Color Picker Closed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Same order as the other choices: clear brushes, reset FLMain, then apply the
                // colour as ivSticker's background with its image removed.
                MainActivity.drawingViewBitmap.ClearAllBrushes();

                setFullScreen();
                DefaultColor = color;
                MainActivity.ivSticker.setImageBitmap(null);
                MainActivity.ivSticker.setBackgroundColor(color);
                MainActivity.isSaveActive=true;

            }
        });
        ambilWarnaDialog.show();
    }


    /**
     * Adapter for the BG grid. The count comes from bg, and getItem and getItemId both return the
     * position itself. getView inflates a fresh row on every call instead of reusing the view
     * passed in.
     */
    class BGImagesStyle extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ViewHolder holder;

        public BGImagesStyle(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return bg.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View rowView = inflater.inflate(R.layout.grid_of_bg_row, null);
            holder = new ViewHolder();
            holder.imageView = rowView.findViewById(R.id.imgGirdBG);
            // The path uses the same folder and list entry as the BG dialog's item click, so each
            // thumbnail matches the image that a tap applies.
            String uri = "///android_asset/BG/" + bg.get(i);
            // Glide loads the thumbnail asynchronously, and DiskCacheStrategy.ALL caches both the
            // source and the resized result on disk.
            Glide.with(context).load(uri).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.imageView);
            rowView.setTag(holder);

            return rowView;
        }

        public class ViewHolder {

            ImageView imageView;
        }
    }

    /**
     * Adapter for the gradient grid; it works like BGImagesStyle but reads the gardient list and
     * the Gardient folder.
     */
    class BGGardient extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ViewHolder holder;

        public BGGardient(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return gardient.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View rowView = inflater.inflate(R.layout.grid_of_bg_row, null);
            holder = new ViewHolder();
            holder.imageView = rowView.findViewById(R.id.imgGirdBG);
            String uri = "///android_asset/Gardient/" + gardient.get(i);
            Glide.with(context).load(uri).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.imageView);

            rowView.setTag(holder);

            return rowView;
        }

        public class ViewHolder {
            ImageView imageView;
        }
    }

    /**
     * Adapter for the smoke grid; it works like BGImagesStyle but reads the smoke list and the
     * Smoke folder.
     */
    class BGSmoke extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ViewHolder holder;

        public BGSmoke(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return smoke.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View rowView = inflater.inflate(R.layout.grid_of_bg_row, null);
            holder = new ViewHolder();
            holder.imageView = rowView.findViewById(R.id.imgGirdBG);
            String uri = "///android_asset/Smoke/" + smoke.get(i);
            Glide.with(context).load(uri).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.imageView);

            rowView.setTag(holder);

            return rowView;
        }

        public class ViewHolder {
            ImageView imageView;
        }
    }



    /**
     * The positive button is labelled "NO" and runs the given listener, which asks for the
     * permissions again. The negative button, "YES", only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(context)
                .setTitle("Denide permissions ?")
                .setMessage(message)
                .setPositiveButton("NO", onClickListener)
                .setNegativeButton("YES", null)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 11 is the request code that this method also uses when it asks again, so repeated
        // requests come back here.
        if (requestCode == 11 && grantResults.length > 0) {
            boolean readAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writeExternal = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            // The explanation dialog appears only when at least one permission was denied, the
            // device runs Android M or later, and the system says a rationale should be shown for
            // reading storage.
            if ((!readAccepted || !writeExternal)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showMessageOKCancel(getString(R.string.are_you_sure_denied),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    String[] PERMISSIONS =
                                            {Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                    // Asks again for both storage permissions under code 11. While
                                    // the user keeps denying without blocking further prompts, the
                                    // rationale dialog can appear again.
                                    requestPermissions(PERMISSIONS, 11);

                                }
                            }
                        });
            }
        }
    }

    /**
     * AdsCallback load event; this fragment takes no action when an ad loads.
     */
    @Override
    public void onLoaded() {
    }
}
