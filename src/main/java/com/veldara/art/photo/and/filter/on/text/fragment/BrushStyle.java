/*
 * Shows the brush choices for the drawing view: twelve fixed buttons, plus a horizontal strip of
 * thumbnails built from the PNG files in the "Brush_Style" asset folder. onCreateView inflates the
 * layout into the view field, then initDefine and initAction look up views in it, so both depend
 * on that field being set first. A button click passes the button's tag to
 * MainActivity.drawingViewBitmap.initBrush. A thumbnail tap decodes that asset into the bitmap
 * field and swaps in MainActivity.magicBrushFragment. Assets are read through the static
 * MainActivity.assetManager.
 */
package com.veldara.art.photo.and.filter.on.text.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veldara.art.photo.and.filter.on.text.R;
import com.veldara.art.photo.and.filter.on.text.activity.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BrushStyle extends Fragment implements View.OnClickListener {
    LinearLayout llRecycle;
    /**
     * Bare file names such as "x.png", relative to Brush_Style, in the order the asset list
     * returns them; adapter positions index straight into this list.
     */
    ArrayList<String> brush_style = new ArrayList<>();
    private RecycleAdapter recycleAdapter;
    private RecyclerView recyclerView;
    Context context;
    View view;
    Bitmap bp;
    /**
     * Overwritten by every thumbnail tap with that asset decoded at full size.
     */
    Bitmap bitmap;
    private static final float RATIO = 1.2f;
    Canvas bitmapCanvas;
    /**
     * The layout manager, Glide and the bounce animation use context; onCreateView sets it again,
     * also when the system rebuilds the fragment through the no-arg constructor.
     */
    public BrushStyle(Context context) {
        this.context = context;
    }
    public BrushStyle() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_brush_style,container,false);
        context = getActivity();
        initDefine();
        initAction();
        // The fragment instance is reused, so rebuild the list instead of appending to it
        brush_style.clear();
        try {
            // If listing throws, the list stays empty and the strip shows no items; entries that
            // do not end in ".png" are skipped.
            String[] files = MainActivity.assetManager.list("Brush_Style");
            for (String file : files) {
                if (file.endsWith(".png")){
                    brush_style.add(file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The adapter reads brush_style on each call, so it must be filled before the RecyclerView
        // first asks for items.
        recycleAdapter = new RecycleAdapter();
        recyclerView.setAdapter(recycleAdapter);
        // Horizontal orientation, not reversed, gives one scrolling row of thumbnails.
        LinearLayoutManager manager = new LinearLayoutManager (context,LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(manager);
        return view;
    }

    public void initDefine(){
        recyclerView = view.findViewById(R.id.recycle);

        llRecycle = view.findViewById(R.id.llRecycleView);
    }

    public void initAction(){
        // All twelve buttons share one listener; onClick tells them apart only by their tags.
        view.findViewById(R.id.ptn1).setOnClickListener(this);
        view.findViewById(R.id.ptn2).setOnClickListener(this);
        view.findViewById(R.id.ptn3).setOnClickListener(this);
        view.findViewById(R.id.ptn4).setOnClickListener(this);
        view.findViewById(R.id.ptn5).setOnClickListener(this);
        view.findViewById(R.id.ptn6).setOnClickListener(this);
        view.findViewById(R.id.ptn7).setOnClickListener(this);
        view.findViewById(R.id.ptn8).setOnClickListener(this);
        view.findViewById(R.id.ptn9).setOnClickListener(this);
        view.findViewById(R.id.ptn10).setOnClickListener(this);
        view.findViewById(R.id.ptn11).setOnClickListener(this);
        view.findViewById(R.id.ptn12).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each ptnN button needs a tag in the layout, because the tag is the brush name passed to
        // initBrush. A button without one makes getTag() null and this line throws.
        String brush_name = v.getTag().toString();
        didTapButton(v);
        // bringToFront raises the drawing view above its siblings so the new brush draws on top.
        MainActivity.drawingViewBitmap.initBrush(brush_name,context);
        MainActivity.drawingViewBitmap.bringToFront();

    }

    public void didTapButton(View button) {
        // The bounce animation is loaded again on each tap and played on the tapped view.
        final Animation myAnim = AnimationUtils.loadAnimation(context,R.anim.bounce);
        button.startAnimation(myAnim);
    }

    class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.MyViewHolder> {
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public MyViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageView);
            }
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_layout, parent, false);
            return new MyViewHolder(v);
        }
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Glide gets the asset prefix, e.g. "x.png" becomes
            // "///android_asset/Brush_Style/x.png"; DiskCacheStrategy.ALL keeps both source and
            // resized images on disk.
            String file_name = "///android_asset/Brush_Style/" + brush_style.get(position);
            Glide.with(context).load(file_name).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.imageView);
            // A new listener is set on each bind, so a recycled holder always acts on the position
            // it was last bound to.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.drawingViewBitmap.bringToFront();
                    try {
                        // AssetManager paths are relative to the assets root, so this path has no
                        // "///android_asset/" prefix.
                        InputStream asset = MainActivity.assetManager.open("Brush_Style/"+brush_style.get(position));
                        // decodeStream returns null when the data cannot be decoded, so bitmap can
                        // end up null.
                        bitmap = BitmapFactory.decodeStream(asset);
                        asset.close();
                        // Added to the back stack so Back returns to this brush list.
                        getFragmentManager().beginTransaction().replace(R.id.fragment_container, MainActivity.magicBrushFragment).addToBackStack(null).commit();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            });
        }
        @Override
        public int getItemCount() {
            return brush_style.size();
        }
    }
}
