/*
 * Toolbar for the magic brush layer: one control group opens the brush style list, one erases all
 * magic brush content, and undo and redo both step back. Each group is a layout, an image button
 * and a label. onClick matches the clicked view by identity against those fields, so all three
 * views of a group lead to the same branch. Every action works on shared static state:
 * MainActivity.drawingViewBitmap, MainActivity.brushStyle and DrawingViewBitmap.drawCanvas.
 */
package com.veldara.art.photo.and.filter.on.text.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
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

import com.veldara.art.photo.and.filter.on.text.R;
import com.veldara.art.photo.and.filter.on.text.activity.MainActivity;
import com.veldara.art.photo.and.filter.on.text.custom.DrawingViewBitmap;

public class MagicBrushFragment extends Fragment implements View.OnClickListener {
    LinearLayout llBrushStyle;
    LinearLayout llBrushEraser;
    ImageButton btnBrushStyle;
    ImageButton btnBrushEraser;
    ImageButton btnUndo;
    ImageButton btnRedo;
    TextView txtBrushStyle;
    TextView txtBrushEraser;
    Context context;
    View view;

    public MagicBrushFragment(Context context) {
        this.context = context;
    }

    public MagicBrushFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must be inflated into the view field before initDefine looks up views in it.
        view = inflater.inflate(R.layout.fragment_magic_brush,container,false);
        initDefine();
        initAction();
        return view;
    }

    /**
     * These fields are what onClick compares against, so a missing id leaves a null field and its
     * click branch can never match.
     */
    public void initDefine() {
        llBrushStyle = view.findViewById(R.id.llBrushStyle);
        llBrushEraser = view.findViewById(R.id.llBrushEraser);
        btnBrushStyle = view.findViewById(R.id.btnBrushStyle);
        btnBrushEraser  = view.findViewById(R.id.btnBrushEraser);
        btnUndo = view.findViewById(R.id.btnUndoMagic);
        btnRedo = view.findViewById(R.id.btnRedoMagic);
        txtBrushStyle = view.findViewById(R.id.txtBrushStyle);
        txtBrushEraser = view.findViewById(R.id.txtBrushEraser);
    }

    public void initAction(){
        llBrushStyle.setOnClickListener(this);
        llBrushEraser.setOnClickListener(this);
        btnBrushStyle.setOnClickListener(this);
        btnBrushEraser.setOnClickListener(this);
        btnUndo.setOnClickListener(this);
        btnRedo.setOnClickListener(this);
        txtBrushStyle.setOnClickListener(this);txtBrushEraser.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == llBrushStyle || v == btnBrushStyle || v == txtBrushStyle){
            // The chosen group's label gets the header color and the other label turns gray.
            txtBrushStyle.setTextColor(getResources().getColor(R.color.header));
            txtBrushEraser.setTextColor(getResources().getColor(R.color.darker_gray));
              // Replaces the fragment container with the shared brush list and adds this screen to
              // the back stack, so Back returns here.
              getFragmentManager().beginTransaction().replace(R.id.fragment_container, MainActivity.brushStyle).addToBackStack(null).commit();
        } else if (v == llBrushEraser || v == btnBrushEraser || v == txtBrushEraser) {
            // Clears the view's brush list first; the bitmap canvas is then wiped separately.
            MainActivity.drawingViewBitmap.ClearAllBrushes();
            txtBrushStyle.setTextColor(getResources().getColor(R.color.darker_gray));
            txtBrushEraser.setTextColor(getResources().getColor(R.color.header));
            // drawCanvas is static and may be null, so the pixel wipe happens only when it exists.
            if (DrawingViewBitmap.drawCanvas != null){
                // CLEAR mode sets every pixel to fully transparent rather than painting over them;
                // invalidate then forces a redraw.
                DrawingViewBitmap.drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                MainActivity.drawingViewBitmap.invalidate();
            }
        } else if (v == btnUndo || v == btnRedo) {
            // Both take back the last magic brush stroke.
            MainActivity.drawingViewBitmap.UndoBrush();
        }
    }

}
