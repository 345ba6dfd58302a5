/*
 * Toolbar for the freehand drawing view held in MainActivity.mDrawingView. It has four control
 * groups (color, stroke, undo and the one labelled redo), each made of a layout, an image button
 * and a label that share one click listener. A click runs its group's action, gives that group's
 * label the header color and turns the other three gray. Color comes from an AmbilWarnaDialog and
 * is pushed to MainActivity.selectColor and the static WTDrawingView.setStrokeColor. Stroke width
 * comes from a StrokeSelectorDialog, which is capped at MainActivity.MAX_STROKE_WIDTH, and is
 * applied through setStrokeWidth.
 */
package com.veldara.art.photo.and.filter.on.text.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.veldara.art.photo.and.filter.on.text.R;
import com.veldara.art.photo.and.filter.on.text.activity.MainActivity;
import com.veldara.art.photo.and.filter.on.text.custom.StrokeSelectorDialog;
import com.veldara.art.photo.and.filter.on.text.drwaing.WTDrawingView;

import yuku.ambilwarna.AmbilWarnaDialog;

public class PaintFragment extends Fragment implements View.OnClickListener {
    LinearLayout llPaintColor;
    LinearLayout llPaintStroke;
    LinearLayout llPaintUndo;
    LinearLayout llPaintRedo;
    ImageButton btnPaintColor;
    ImageButton btnPaintStroke;
    ImageButton btnPaintUndo;
    ImageButton btnPaintRedo;
    Context context;
    View view;
    TextView txtPaintColor,txtPaintStroke,txtPaintUndo,txtPaintRedo;
    FragmentManager fragManager;
    /**
     * Both start at 0; mCurrentStroke is updated on each selection, so the next stroke dialog
     * opens at the last chosen width.
     */
    private int mCurrentColor,mCurrentStroke;
    /**
     * Starting color for the picker; nothing here assigns it, so it keeps the int default of 0 for
     * every dialog.
     */
    int DefaultColor;

    public PaintFragment(Context context) {
        this.context = context;
    }

    public PaintFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_paint,container,false);
        // Replaces any constructor context with the hosting activity, which the color dialog
        // needs.
        context = getActivity();
        initDefine();
        initAction();
        return view;
    }

    public void initDefine(){
        llPaintColor = view.findViewById(R.id.llPaintColor);
        llPaintStroke = view.findViewById(R.id.llPaintStroke);
        llPaintUndo = view.findViewById(R.id.llPaintUndo);
        llPaintRedo = view.findViewById(R.id.llPaintRedo);
        btnPaintColor = view.findViewById(R.id.btnPaintColor);
        btnPaintStroke = view.findViewById(R.id.btnPaintStroke);
        btnPaintUndo = view.findViewById(R.id.btnPaintUndo);
        btnPaintRedo = view.findViewById(R.id.btnPaintRedo);
        txtPaintColor = view.findViewById(R.id.txtPaintColor);
        txtPaintStroke = view.findViewById(R.id.txtStrokesSize);
        txtPaintUndo = view.findViewById(R.id.txtPaintUndo);
        txtPaintRedo = view.findViewById(R.id.txtPaintRedo);

    }
    public void initAction(){
        llPaintColor.setOnClickListener(this);
        llPaintStroke.setOnClickListener(this);
        llPaintUndo.setOnClickListener(this);
        llPaintRedo.setOnClickListener(this);
        btnPaintColor.setOnClickListener(this);
        btnPaintStroke.setOnClickListener(this);
        btnPaintUndo.setOnClickListener(this);
        btnPaintRedo.setOnClickListener(this);
        txtPaintColor.setOnClickListener(this);
        txtPaintStroke.setOnClickListener(this);
        txtPaintUndo.setOnClickListener(this);
        txtPaintRedo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // These are separate ifs rather than else-ifs, but each view belongs to only one group, so
        // exactly one block runs per click.
        if(v == llPaintColor || v == btnPaintColor || v == txtPaintColor){
            // false opens the picker without an alpha slider.
            startColorPickerDialog(false);
            txtPaintColor.setTextColor(getResources().getColor(R.color.header));
            txtPaintStroke.setTextColor(getResources().getColor(R.color.darker_gray));
            txtPaintUndo.setTextColor(getResources().getColor(R.color.darker_gray));
            txtPaintRedo.setTextColor(getResources().getColor(R.color.darker_gray));
        }
        if(v == llPaintStroke || v == btnPaintStroke || v == txtPaintStroke){
            startStrokeSelectorDialog();
            txtPaintColor.setTextColor(getResources().getColor(R.color.darker_gray));
            txtPaintStroke.setTextColor(getResources().getColor(R.color.header));
            txtPaintUndo.setTextColor(getResources().getColor(R.color.darker_gray));
            txtPaintRedo.setTextColor(getResources().getColor(R.color.darker_gray));
        }
        if(v == llPaintUndo || v == btnPaintUndo || v == txtPaintUndo){
            MainActivity.mDrawingView.undo();
            txtPaintColor.setTextColor(getResources().getColor(R.color.darker_gray));
            txtPaintStroke.setTextColor(getResources().getColor(R.color.darker_gray));
            txtPaintUndo.setTextColor(getResources().getColor(R.color.header));
            txtPaintRedo.setTextColor(getResources().getColor(R.color.darker_gray));
        }
        if(v == llPaintRedo || v == btnPaintRedo || v == txtPaintRedo){
            // This group's action is clear() on the drawing view.
            MainActivity.mDrawingView.clear();
            txtPaintColor.setTextColor(getResources().getColor(R.color.darker_gray));
            txtPaintStroke.setTextColor(getResources().getColor(R.color.darker_gray));
            txtPaintUndo.setTextColor(getResources().getColor(R.color.darker_gray));
            txtPaintRedo.setTextColor(getResources().getColor(R.color.header));
        }

    }

    private void startColorPickerDialog(boolean supportsAlphaChannel) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, DefaultColor, supportsAlphaChannel, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                mCurrentColor = color;
                // Stored in MainActivity and set through a static WTDrawingView method, so the
                // color is not tied to a single drawing view instance.
                MainActivity.selectColor = mCurrentColor;
                WTDrawingView.setStrokeColor(mCurrentColor);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                // Cancelling grays the color label, so no label is left highlighted.
                txtPaintColor.setTextColor(getResources().getColor(R.color.darker_gray));
            }
        });
        dialog.show();
    }

    private void startStrokeSelectorDialog() {

        // Opens with the last chosen stroke, which is 0 before any selection, and caps it at
        // MainActivity.MAX_STROKE_WIDTH.
        StrokeSelectorDialog strokeSelectorDialog = StrokeSelectorDialog.newInstance(mCurrentStroke, MainActivity.MAX_STROKE_WIDTH);
        strokeSelectorDialog.setOnStrokeSelectedListener(new StrokeSelectorDialog.OnStrokeSelectedListener() {
            @Override
            public void onStrokeSelected(int stroke) {
                // PaintFragment.this reaches the outer field from inside the anonymous listener;
                // the width is stored and applied at once.
                PaintFragment.this.mCurrentStroke = stroke;
                MainActivity.mDrawingView.setStrokeWidth(PaintFragment.this.mCurrentStroke);
            }
        });
        // Shown through the fragment manager under the tag "StrokeSelectorDialog".
        strokeSelectorDialog.show(getFragmentManager(), "StrokeSelectorDialog");
    }
}
