/*
 * Builds a sticker picker for an image editor from PNG files in five asset folders. When the view
 * is created, the file names of each folder are read into a matching list, and every row, button
 * and label is wired to onClick. A click opens a dialog whose grid adapter reads the same list by
 * position and shows a thumbnail per file, and highlights the chosen category label. Tapping a
 * cell opens that asset, decodes it and adds it to MainActivity.stickerView, then sets
 * MainActivity.isSaveActive. MainActivity.assetManager and MainActivity.stickerView are static
 * state shared with the activity and must be set before the view is created or a cell is tapped.
 */
package com.veldara.art.photo.and.filter.on.text.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veldara.art.photo.and.filter.on.text.R;
import com.veldara.art.photo.and.filter.on.text.activity.MainActivity;
import com.xiaopo.flying.sticker.DrawableSticker;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * One onClick handles all fifteen category views, so the class itself is registered as their
 * listener instead of using separate listener objects.
 */
public class StickerFragment extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout; initDefine finds every child through it, so it must be assigned
     * before initDefine runs.
     */
    View view;
    /**
     * Each category has a row, a button and a label, and onClick treats a tap on any of the three
     * as the same choice.
     */
    LinearLayout llLove, llFeather, llSymbol, llHearts, llStrokes;
    ImageButton btnLove, btnFeather, btnSymbol, btnHeart, btnStrokes;
    TextView txtLove, txtFeather, txtSymbol, txtHearts, txtStrokes;

    /**
     * Each list holds bare file names such as "a.png" without the folder; the folder prefix is
     * added when a thumbnail is loaded and when a sticker is opened. The grid position of a cell
     * is its index in the list.
     */
    ArrayList<String> love = new ArrayList<>();
    ArrayList<String> feather = new ArrayList<>();
    ArrayList<String> symbol = new ArrayList<>();
    ArrayList<String> hearts = new ArrayList<>();
    ArrayList<String> strokes = new ArrayList<>();

    /**
     * Shared by every dialog, inflater and grid adapter built here.
     */
    Context context;

    /**
     * Used when the system rebuilds the fragment; onCreateView sets context.
     */
    public StickerFragment() {
    }

    /**
     * Every dialog and grid adapter this fragment creates uses context, which onCreateView sets
     * again to the hosting activity.
     */
    public StickerFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_sticker, container, false);
        // Reassigned on each view creation, so both constructors end with the hosting activity as
        // context.
        context = getActivity();

        // Views must be looked up before listeners are attached; initAction would hit null fields
        // if the order were swapped.
        initDefine();
        initAction();

        // One try covers all five folders. An IOException while listing one folder leaves that
        // folder and every later one with an empty list, so their grids show no cells. The failure
        // is only printed, and the view is still returned. The fragment instance is reused, so the
        // lists are rebuilt instead of appended to.
        love.clear(); feather.clear(); symbol.clear(); hearts.clear(); strokes.clear();
        try {
            // AssetManager.list returns names relative to the folder. The suffix test is case
            // sensitive, so a file ending in ".PNG" is skipped, and names keep the order list
            // returns them in.
            for (String loves : MainActivity.assetManager.list("Love")) {
                if (loves.endsWith(".png")) {
                    love.add(loves);
                }
            }
            for (String feathers : MainActivity.assetManager.list("Feather")) {
                if (feathers.endsWith(".png")) {
                    feather.add(feathers);
                }
            }
            for (String symbols : MainActivity.assetManager.list("Symbol")) {
                if (symbols.endsWith(".png")) {
                    symbol.add(symbols);
                }
            }
            // The loop variable shadows the hearts field, which is why the add goes through
            // this.hearts.
            for (String hearts : MainActivity.assetManager.list("Heart")) {
                if (hearts.endsWith(".png")) {
                    this.hearts.add(hearts);
                }
            }
            for (String strokeAll : MainActivity.assetManager.list("Strokes")) {
                if (strokeAll.endsWith(".png")) {
                    strokes.add(strokeAll);
                }
            }

        } catch (IOException e) {
            // Only the stack trace is printed; nothing is shown to the user.
            e.printStackTrace();
        }

        // Returned whether or not the listing succeeded.
        return view;
    }

    /**
     * Binds the fifteen category views by id. A missing id leaves a field null, which surfaces as
     * a NullPointerException in initAction.
     */
    public void initDefine() {
        llLove = view.findViewById(R.id.llLove);
        llFeather = view.findViewById(R.id.llFeather);
        llSymbol = view.findViewById(R.id.llSymbol);
        llHearts = view.findViewById(R.id.llHearts);
        llStrokes = view.findViewById(R.id.llStrokes);

        btnLove = view.findViewById(R.id.btnLove);
        btnFeather = view.findViewById(R.id.btnFeather);
        btnSymbol = view.findViewById(R.id.btnSymbol);
        // The field btnHeart is bound to the id btnHearts; onClick compares against this field.
        btnHeart = view.findViewById(R.id.btnHearts);
        btnStrokes = view.findViewById(R.id.btnStrokes);

        txtLove = view.findViewById(R.id.txtLove);
        txtFeather = view.findViewById(R.id.txtFeather);
        txtSymbol = view.findViewById(R.id.txtSymbol);
        txtHearts = view.findViewById(R.id.txtHearts);
        txtStrokes = view.findViewById(R.id.txtStrokes);
    }

    /**
     * Registers this fragment on every category view so all taps reach onClick.
     */
    public void initAction() {
        llLove.setOnClickListener(this);
        llFeather.setOnClickListener(this);
        llSymbol.setOnClickListener(this);
        llHearts.setOnClickListener(this);
        llStrokes.setOnClickListener(this);
        btnLove.setOnClickListener(this);
        btnFeather.setOnClickListener(this);
        btnSymbol.setOnClickListener(this);
        btnHeart.setOnClickListener(this);
        btnStrokes.setOnClickListener(this);
        txtLove.setOnClickListener(this);
        txtFeather.setOnClickListener(this);
        txtSymbol.setOnClickListener(this);
        txtHearts.setOnClickListener(this);
        txtStrokes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields. Each branch opens its dialog and
        // then colours its own label with header and the other four with darker_gray, so exactly
        // one label is highlighted after any category tap.
        if (v == btnLove || v == llLove || v == txtLove) {
            openLoveDailog();

            // Dialog.show does not block, so the label colours change while the dialog is opening.
            txtLove.setTextColor(getResources().getColor(R.color.header));
            txtFeather.setTextColor(getResources().getColor(R.color.darker_gray));
            txtSymbol.setTextColor(getResources().getColor(R.color.darker_gray));
            txtHearts.setTextColor(getResources().getColor(R.color.darker_gray));
            txtStrokes.setTextColor(getResources().getColor(R.color.darker_gray));

        } else if (v == btnFeather || v == llFeather || v == txtFeather) {
            openFeatherDailog();

            txtLove.setTextColor(getResources().getColor(R.color.darker_gray));
            txtFeather.setTextColor(getResources().getColor(R.color.header));
            txtSymbol.setTextColor(getResources().getColor(R.color.darker_gray));
            txtHearts.setTextColor(getResources().getColor(R.color.darker_gray));
            txtStrokes.setTextColor(getResources().getColor(R.color.darker_gray));

        } else if (v == btnSymbol || v == llSymbol || v == txtSymbol) {
            openSymbolDialog();

            txtLove.setTextColor(getResources().getColor(R.color.darker_gray));
            txtFeather.setTextColor(getResources().getColor(R.color.darker_gray));
            txtSymbol.setTextColor(getResources().getColor(R.color.header));
            txtHearts.setTextColor(getResources().getColor(R.color.darker_gray));
            txtStrokes.setTextColor(getResources().getColor(R.color.darker_gray));


        } else if (v == btnHeart || v == llHearts || v == txtHearts) {
            openHeartsDialog();

            txtLove.setTextColor(getResources().getColor(R.color.darker_gray));
            txtFeather.setTextColor(getResources().getColor(R.color.darker_gray));
            txtSymbol.setTextColor(getResources().getColor(R.color.darker_gray));
            txtHearts.setTextColor(getResources().getColor(R.color.header));
            txtStrokes.setTextColor(getResources().getColor(R.color.darker_gray));


        } else if (v == btnStrokes || v == llStrokes || v == txtStrokes) {
            openStrokesDialog();

            txtLove.setTextColor(getResources().getColor(R.color.darker_gray));
            txtFeather.setTextColor(getResources().getColor(R.color.darker_gray));
            txtSymbol.setTextColor(getResources().getColor(R.color.darker_gray));
            txtHearts.setTextColor(getResources().getColor(R.color.darker_gray));
            txtStrokes.setTextColor(getResources().getColor(R.color.header));

        }
    }

    /**
     * Builds a new dialog on every call; no reference is kept, so each tap shows a fresh grid. The
     * close button and a cell tap both dismiss it.
     */
    public void openLoveDailog() {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        // Inflated with no parent because the view becomes the dialog's content, not a child of
        // the fragment layout.
        View v = LayoutInflater.from(context).inflate(R.layout.love_dailog, null);
        dialog.setContentView(v);
        // Lets the back key dismiss the dialog without picking a sticker.
        dialog.setCancelable(true);

        GridView gridView = v.findViewById(R.id.GridLove);
        ImageButton btnCloseLove = v.findViewById(R.id.btnCloseLove);
        // The adapter reads the love list at draw time, so the grid shows as many cells as
        // love.size(), none if listing failed.
        gridView.setAdapter(new LoveStyle(context));

        btnCloseLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // position indexes the love list in the same order the adapter used, so the tapped
        // thumbnail and the opened file match.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Path is the folder plus the stored name, for example "Love/" + "a.png" gives
                    // "Love/a.png", the same file the thumbnail came from.
                    InputStream asset = MainActivity.assetManager.open("Love/" + love.get(position));
                    Bitmap bitmap = BitmapFactory.decodeStream(asset);
                    // Closed only after decodeStream has read the whole stream.
                    asset.close();
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                    // The bitmap is wrapped with this fragment's resources so its density scaling
                    // matches the app's display.
                    MainActivity.stickerView.addSticker(new DrawableSticker(bitmapDrawable));
                    // Set only after the sticker was added; if opening the asset throws, the flag
                    // is left unchanged.
                    MainActivity.isSaveActive = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Outside the try, so the dialog closes even when the asset could not be opened,
                // and in that case no sticker is added.
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Same flow as the love dialog, using the feather layout, the FeatherStyle grid and the
     * Feather folder.
     */
    public void openFeatherDailog() {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View v = LayoutInflater.from(context).inflate(R.layout.feather_dailog, null);
        dialog.setContentView(v);
        dialog.setCancelable(true);

        GridView gridView = v.findViewById(R.id.GridFeather);
        ImageButton btnCloseFeather = v.findViewById(R.id.btnCloseFeather);
        gridView.setAdapter(new FeatherStyle(context));

        btnCloseFeather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Opens "Feather/" plus the name at the tapped position in the feather list.
                    InputStream asset = MainActivity.assetManager.open("Feather/" + feather.get(position));
                    Bitmap bitmap = BitmapFactory.decodeStream(asset);
                    asset.close();
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                    MainActivity.stickerView.addSticker(new DrawableSticker(bitmapDrawable));
                    MainActivity.isSaveActive = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Same flow as the love dialog, using the symbol layout, the SymbolStyle grid and the Symbol
     * folder.
     */
    public void openSymbolDialog() {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View v = LayoutInflater.from(context).inflate(R.layout.symbol_dailog, null);
        dialog.setContentView(v);
        dialog.setCancelable(true);

        GridView gridView = v.findViewById(R.id.GridSymbol);
        ImageButton btnCloseSymbol = v.findViewById(R.id.btnCloseSymbol);
        gridView.setAdapter(new SymbolStyle(context));

        btnCloseSymbol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Opens "Symbol/" plus the name at the tapped position in the symbol list.
                    InputStream asset = MainActivity.assetManager.open("Symbol/" + symbol.get(position));
                    Bitmap bitmap = BitmapFactory.decodeStream(asset);
                    asset.close();
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                    MainActivity.stickerView.addSticker(new DrawableSticker(bitmapDrawable));
                    MainActivity.isSaveActive = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same flow as the love dialog, using the heart layout, the HeartStyle grid and the Heart
     * folder.
     */
    public void openHeartsDialog() {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View v = LayoutInflater.from(context).inflate(R.layout.heart_dailog, null);
        dialog.setContentView(v);
        dialog.setCancelable(true);

        GridView gridView = v.findViewById(R.id.GridHeart);
        // The close button of the heart layout is looked up by the id btnCloseFont.
        ImageButton btnCloseHeart = v.findViewById(R.id.btnCloseFont);
        gridView.setAdapter(new HeartStyle(context));

        btnCloseHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Opens "Heart/" plus the name at the tapped position in the hearts list,
                    // matching the HeartStyle thumbnail path.
                    InputStream asset = MainActivity.assetManager.open("Heart/" + hearts.get(position));
                    Bitmap bitmap = BitmapFactory.decodeStream(asset);
                    asset.close();
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                    MainActivity.stickerView.addSticker(new DrawableSticker(bitmapDrawable));
                    MainActivity.isSaveActive = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same flow as the love dialog, using the strokes layout, the StrokeStyle grid and the Strokes
     * folder.
     */
    public void openStrokesDialog() {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View v = LayoutInflater.from(context).inflate(R.layout.strokes_dailog, null);
        dialog.setContentView(v);
        dialog.setCancelable(true);

        GridView gridView = v.findViewById(R.id.GridStrokes);
        ImageButton btnCloseStroke = v.findViewById(R.id.btnCloseStroke);
        gridView.setAdapter(new StrokeStyle(context));

        btnCloseStroke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Opens "Strokes/" plus the name at the tapped position in the strokes list.
                    InputStream asset = MainActivity.assetManager.open("Strokes/" + strokes.get(position));
                    Bitmap bitmap = BitmapFactory.decodeStream(asset);
                    asset.close();
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                    MainActivity.stickerView.addSticker(new DrawableSticker(bitmapDrawable));
                    MainActivity.isSaveActive = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Grid adapter over the outer strokes list; as an inner class it reads the fragment's list
     * directly, so its size and contents are those at draw time.
     */
    class StrokeStyle extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ViewHolder holder;

        public StrokeStyle(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Cell count follows the list, so an empty list gives an empty grid.
            return strokes.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position rather than the file name; the item click handlers use
            // position directly.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every cell request.
            View v = inflater.inflate(R.layout.grid_of_strokes_row, null);
            holder = new ViewHolder();
            holder.imageView = v.findViewById(R.id.imgGirdStrokes);
            // The folder in this path matches the one openStrokesDialog opens, so the preview and
            // the added sticker come from the same asset.
            String imgUri = "///android_asset/Strokes/" + strokes.get(position);
            // DiskCacheStrategy.ALL makes Glide keep both the source and the resized image on
            // disk, so reopening the dialog can reuse them.
            Glide.with(context).load(imgUri).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.imageView);
            // The holder is attached to the row as its tag.
            v.setTag(holder);
            return v;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            ImageView imageView;
        }
    }

    /**
     * Grid adapter over the outer hearts list, built the same way as StrokeStyle.
     */
    class HeartStyle extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ViewHolder holder;

        public HeartStyle(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return hearts.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = inflater.inflate(R.layout.grid_of_heart_row, null);
            holder = new ViewHolder();
            holder.imageView = v.findViewById(R.id.imgGirdHeart);
            // Uses the Heart folder, the same one openHeartsDialog opens on tap.
            String imgUri = "///android_asset/Heart/" + hearts.get(position);
            Glide.with(context).load(imgUri).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.imageView);
            v.setTag(holder);
            return v;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            ImageView imageView;
        }
    }

    /**
     * Grid adapter over the outer symbol list, built the same way as StrokeStyle.
     */
    class SymbolStyle extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ViewHolder holder;

        public SymbolStyle(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return symbol.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = inflater.inflate(R.layout.grid_of_symbol_row, null);
            holder = new ViewHolder();
            holder.imageView = v.findViewById(R.id.imgGirdSymbol);
            // Uses the Symbol folder, the same one openSymbolDialog opens on tap.
            String imgUri = "///android_asset/Symbol/" + symbol.get(position);
            Glide.with(context).load(imgUri).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.imageView);
            v.setTag(holder);
            return v;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            ImageView imageView;
        }
    }

    /**
     * Grid adapter over the outer feather list, built the same way as StrokeStyle.
     */
    class FeatherStyle extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ViewHolder holder;

        public FeatherStyle(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return feather.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = inflater.inflate(R.layout.grid_of_feather_row, null);
            holder = new ViewHolder();
            holder.imageView = v.findViewById(R.id.imgGirdFeather);
            // Uses the Feather folder, the same one openFeatherDailog opens on tap.
            String imgUri = "///android_asset/Feather/" + feather.get(position);
            Glide.with(context).load(imgUri).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.imageView);
            v.setTag(holder);
            return v;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            ImageView imageView;
        }
    }

    /**
     * Grid adapter over the outer love list, built the same way as StrokeStyle.
     */
    class LoveStyle extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ViewHolder holder;

        public LoveStyle(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reads the list at call time, so a grid built after a fresh view creation sees the
            // rebuilt names.
            return love.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = inflater.inflate(R.layout.grid_of_love_row, null);
            holder = new ViewHolder();
            holder.imageView = v.findViewById(R.id.imgGirdLove);
            // Uses the Love folder, the same one openLoveDailog opens on tap.
            String imgUri = "///android_asset/Love/" + love.get(position);
            Glide.with(context).load(imgUri).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.imageView);
            v.setTag(holder);
            return v;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            ImageView imageView;
        }
    }
}
