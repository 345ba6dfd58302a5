/*
 * Lets the user add a text sticker to the editing surface and then rename it, recolor it or change
 * its font. Each option row sends taps through onClick. Adding a sticker creates a TextView in
 * MainActivity.FLMain and stores it in Constant.tvSticker, and the rename, color and font dialogs
 * all act on that view afterwards. Font names come from the .ttf files in the Font asset folder,
 * collected into items on each onCreateView, and the grid adapter and the grid's click handler
 * both index that same list. The static context, label and dialog fields let the static
 * openChangeText run without an instance.
 */
package com.veldara.art.photo.and.filter.on.text.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.veldara.art.photo.and.filter.on.text.R;
import com.veldara.art.photo.and.filter.on.text.activity.MainActivity;
import com.veldara.art.photo.and.filter.on.text.custom.Constant;
import com.veldara.art.photo.and.filter.on.text.custom.MultiTouch;
import com.veldara.art.photo.and.filter.on.text.custom.ViewIdGenerator;

import java.io.IOException;
import java.util.ArrayList;

import yuku.ambilwarna.AmbilWarnaDialog;

public class TextFragment extends Fragment implements View.OnClickListener
{
	View view;
	LinearLayout llChangeName, llTextColor, llFont;
	/**
	 * Static so that the static openChangeText can grey it; it points at the label from the most
	 * recently created view.
	 */
	static TextView txtChangeName;
	TextView txtTextColor;
	TextView txtFont;
	ImageButton btnChangeName;
	ImageButton btnTextColor;
	ImageButton btnFont;
	/**
	 * Starting color for the picker: 0 until the first OK, after which the last chosen color is
	 * offered again.
	 */
	int DefaultColor;
	/**
	 * Shared by all instances and assigned only by the Context constructor, so an instance built
	 * with the no-argument constructor uses whatever an earlier instance stored.
	 */
	static Context context;
	/**
	 * Holds the rename dialog currently shown so its button listeners can dismiss it; each
	 * openChangeText call replaces it.
	 */
	static AlertDialog alertDialog;
	AssetManager assetManager;

	/**
	 * Bare file names, not paths; grid position i and items.get(i) always refer to the same font.
	 */
	ArrayList<String> items = new ArrayList<String>();

	public TextFragment()
	{

	}

	public TextFragment(Context context)
	{
		this.context = context;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_text, container, false);
		initDefine();
		initAction();

		assetManager = getActivity().getAssets();
		// Cleared first so a recreated view doesn't list every font twice; if listing throws, the
		// list keeps whatever it had gathered, possibly nothing, and the grid shows that many
		// cells.
		items.clear();
		try {
			for (String file : assetManager.list("Font")) {
				if (file.endsWith(".ttf")) {
					items.add(file);
				}
			}
		}catch (IOException  e)
		{
			e.printStackTrace();
		}

		return view;
	}


	public void initDefine()
	{
		llChangeName = view.findViewById(R.id.llChangeName);
		llTextColor = view.findViewById(R.id.llTextColor);
		llFont = view.findViewById(R.id.llFont);

		btnChangeName = view.findViewById(R.id.btnChangeName);
		btnTextColor = view.findViewById(R.id.btnTextColor);
		btnFont = view.findViewById(R.id.btnFont);

		txtChangeName = view.findViewById(R.id.txtChangeName);
		txtTextColor = view.findViewById(R.id.txtTextColor);
		txtFont = view.findViewById(R.id.txtFont);
	}

	/**
	 * Each row registers its container, icon and label, so a tap anywhere on a row reaches onClick
	 * with one of those three views.
	 */
	public void initAction()
	{
		llChangeName.setOnClickListener(this);
		llTextColor.setOnClickListener(this);
		llFont.setOnClickListener(this);

		btnChangeName.setOnClickListener(this);
		btnTextColor.setOnClickListener(this);
		btnFont.setOnClickListener(this);

		txtChangeName.setOnClickListener(this);
		txtTextColor.setOnClickListener(this);
		txtFont.setOnClickListener(this);
	}


	@Override
	public void onClick(View v)
	{
		// Unlike the other two branches, the rename row changes no label colors.
		if (v == llChangeName || v == btnChangeName || v == txtChangeName)
		{
			addText(txtChangeName);
		}
		else if (v == llTextColor || v == btnTextColor || v == txtTextColor)
		{
			// Passing false leaves out the picker's alpha control.
			OpenColorPickerDialog(false);

			// Highlights the active row's label in the header color and greys the other two; the
			// picker's cancel handler greys it again.
			txtChangeName.setTextColor(getResources().getColor(R.color.darker_gray));
			txtTextColor.setTextColor(getResources().getColor(R.color.header));
			txtFont.setTextColor(getResources().getColor(R.color.darker_gray));
		}
		else if (v == llFont || v == btnFont || v == txtFont)
		{
			openFontStyle();

			txtChangeName.setTextColor(getResources().getColor(R.color.darker_gray));
			txtTextColor.setTextColor(getResources().getColor(R.color.darker_gray));
			txtFont.setTextColor(getResources().getColor(R.color.header));
		}
	}


	/**
	 * Acts only when given the rename label, which is the view onClick passes; any other view is
	 * ignored.
	 */
	public void addText(View view)
	{

		if (view.getId() == R.id.txtChangeName)
		{
			final TextView tv = new TextView(context);
			tv.setId(ViewIdGenerator.generateViewId());
			tv.setPadding(16, 16, 16, 16);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// These margins are replaced when addView installs layoutParams1 below.
			layoutParams.setMargins(8, 8, 8, 8);
			tv.setLayoutParams(layoutParams);
			tv.setGravity(Gravity.CENTER);
			// The trailing space matches the one openChangeText appends to edited text.
			tv.setText("Your Name ");
			tv.setTextColor(Color.BLACK);
			tv.setTextSize(30);
			// Clears every paint flag, including any antialias or underline flags.
			tv.setPaintFlags(0);
			tv.setOnTouchListener(new MultiTouch());

			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
			// CENTER_IN_PARENT places each new sticker in the middle of FLMain.
			MainActivity.FLMain.addView(tv, layoutParams1);

			// From here on the color, font and rename dialogs act on this view; earlier stickers
			// stay on screen but are no longer edited.
			Constant.tvSticker = tv;
			tv.bringToFront();

			MainActivity.isSaveActive = true;

		}
	}



	/**
	 * Static dialog for editing the current sticker's text, prefilled with input. It needs the
	 * static context and, for OK, a non-null Constant.tvSticker. OK rewrites the sticker's text,
	 * size and paint flags and centres it again in FLMain. Cancel, back or an outside tap only
	 * grey the rename label.
	 */
	public static void openChangeText(final String input)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		@SuppressLint("InflateParams")
		View alertView = layoutInflater.inflate(R.layout.edittext_dailog, null);
		builder.setView(alertView);
		builder.setCancelable(true);

		final EditText editTextChange = alertView.findViewById(R.id.edtTextHello);
		editTextChange.setText(input);
		editTextChange.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

		final Button okButton = alertView.findViewById(R.id.btnYes);
		Button cancelButton = alertView.findViewById(R.id.btnNo);
		okButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {

				final TextView tv = Constant.tvSticker;
				tv.setPadding(16, 16, 16, 16);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(8, 8, 8, 8);
				tv.setLayoutParams(layoutParams);
				tv.setText(editTextChange.getText() + " ");//getting edittext text value and setting that value to the current sticker textview
				// Reassigns the sticker's own typeface and color, so a font or color chosen
				// earlier survives the rename.
				tv.setTypeface(Constant.tvSticker.getTypeface());
				tv.setTextColor(Constant.tvSticker.getCurrentTextColor());
				tv.setTextSize(30);
				tv.setPaintFlags(0);
				tv.setOnTouchListener(new MultiTouch());

				RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
				// The sticker is already in FLMain, so its params are replaced in place rather
				// than adding it again.
				MainActivity.FLMain.updateViewLayout(tv, layoutParams1);

				Constant.tvSticker = tv;
				tv.bringToFront();

				// Dismisses through the static field, which by click time holds the dialog created
				// at the end of this call.
				alertDialog.dismiss();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				txtChangeName.setTextColor(context.getResources().getColor(R.color.darker_gray));

				alertDialog.dismiss();
			}
		});

		alertDialog = builder.create();
		alertDialog.show();

		// Back and outside taps cancel the dialog; the buttons only dismiss, so this listener does
		// not run for them.
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {

				txtChangeName.setTextColor(context.getResources().getColor(R.color.darker_gray));
			}
		});
	}


	/**
	 * Opens the picker at DefaultColor; OK always remembers the color but applies it only when a
	 * sticker exists, and cancel greys the color label that onClick highlighted.
	 */
	public void OpenColorPickerDialog(boolean AlphaSupport)
	{

		AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(context, DefaultColor, AlphaSupport, new AmbilWarnaDialog.OnAmbilWarnaListener() {

			@Override
			public void onOk(AmbilWarnaDialog dialog, int color)
			{
				DefaultColor = color;

				if (Constant.tvSticker != null)
				{
					Constant.tvSticker.setTextColor(color);
					MainActivity.isSaveActive = true;
				}

			}

			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
				txtTextColor.setTextColor(getResources().getColor(R.color.darker_gray));
			}
		});
		colorPickerDialog.show();
	}



	/**
	 * Shows a grid with one cell per listed font, each previewing its own typeface. Picking a cell
	 * applies that font to the current sticker if there is one, and closes the dialog either way.
	 */
	public void openFontStyle()
	{
		final Dialog dialog = new Dialog(context, R.style.DialogTheme);

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		@SuppressLint("InflateParams")
		View alertView = layoutInflater.inflate(R.layout.font_dailog, null);
		dialog.setContentView(alertView);
		dialog.setCancelable(true);

		GridView GridFontStyle = alertView.findViewById(R.id.GridFontStyle);
		ImageButton btnCloseFont = alertView.findViewById(R.id.btnCloseFont);
		GridFontStyle.setAdapter(new FontStyle(context));

		btnCloseFont.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				dialog.dismiss();
			}
		});

		GridFontStyle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long l)
			{
				if (Constant.tvSticker != null)
				{
					txtFont.setTextColor(getResources().getColor(R.color.darker_gray));
					// Same "Font/" prefix and index as the adapter, so the applied font is the one
					// shown in the tapped cell.
					Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Font/" + items.get(i));
					Constant.tvSticker.setTypeface(typeface);
					MainActivity.isSaveActive = true;
				}
				dialog.dismiss();
			}
		});
		dialog.show();

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				txtFont.setTextColor(getResources().getColor(R.color.darker_gray));

			}
		});
	}


	/**
	 * Grid adapter over items; getItem and getItemId both return the position itself.
	 */
	class FontStyle extends BaseAdapter
	{
		Context context;
		LayoutInflater mInflater;
		ViewHoder viewHoder;

		public FontStyle(Context context)
		{
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			// A new row is inflated on each call, so convertView is not read; viewHoder keeps only
			// the latest row's holder.
			convertView = mInflater.inflate(R.layout.grid_of_font_row, null);
			viewHoder = new ViewHoder();

			viewHoder.txtFontStyle1 = convertView.findViewById(R.id.txtFontStyle1);

			Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Font/" + items.get(position));
			viewHoder.txtFontStyle1.setTypeface(typeface);
			return convertView;

		}

		public class ViewHoder {
			TextView txtFontStyle1;
		}
	}

}
