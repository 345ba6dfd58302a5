/*
 * Dialog fragment with a single seek bar, seeded from its arguments, that hands the chosen value
 * to a listener when OK is pressed. The current and maximum values travel in the arguments bundle,
 * so the dialog can rebuild itself from them. The listener is a plain field that the caller sets
 * after newInstance, and it is not restored on recreation.
 */
package com.veldara.art.photo.and.filter.on.text.custom;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.veldara.art.photo.and.filter.on.text.R;

/**
 * Picks a paint stroke width with a seek bar from 0 to the given maximum; OK reports the width.
 */
public class StrokeSelectorDialog extends DialogFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreateDialog.
     */
    private static final String ARG_CURRENT = "current";
    private static final String ARG_MAX = "max";
    private OnStrokeSelectedListener onStrokeSelectedListener;

    public interface OnStrokeSelectedListener {
        void onStrokeSelected(int stroke);
    }

    /**
     * Returns a dialog without a listener; the caller attaches one with
     * setOnStrokeSelectedListener before showing it.
     */
    public static StrokeSelectorDialog newInstance(int current, int max) {
        StrokeSelectorDialog dialog = new StrokeSelectorDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_CURRENT, current);
        args.putInt(ARG_MAX, max);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnStrokeSelectedListener(OnStrokeSelectedListener onStrokeSelectedListener) {
        this.onStrokeSelectedListener = onStrokeSelectedListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final SeekBar seekBar = new SeekBar(getActivity());
        // The maximum is set before the progress, because SeekBar clamps progress to its current
        // maximum; with the default of 100, a current value of 150 would be cut to 100 if the two
        // lines were swapped.
        seekBar.setMax(getArguments().getInt(ARG_MAX));
        seekBar.setProgress(getArguments().getInt(ARG_CURRENT));
        // There is no negative button, so dismissing the dialog closes it without calling the
        // listener.
        return new AlertDialog.Builder(getActivity(), R.style.DialogTheme)
                .setTitle(R.string.stroke_size)
                .setView(seekBar)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A dialog restored with a recreated screen has no listener and only closes.
                        if (onStrokeSelectedListener != null) {
                            // The progress is read at click time from the final seek bar that this
                            // anonymous listener captures.
                            onStrokeSelectedListener.onStrokeSelected(seekBar.getProgress());
                        }
                    }
                })
                .create();
    }
}
