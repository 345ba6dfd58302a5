/*
 * Shows the images saved in a folder named after the app_name string inside the app's internal
 * files directory, newest first. getImagesFromFilesDir makes one ModelMyWork per file from its
 * path and last-modified time, sorts the list and passes it to setGridViewAdapter.
 * setGridViewAdapter shows either GridViewAdapter or the empty-state view. The scan runs in
 * onCreate and again on every onResume. The arrOfAllImages field is shared by the adapter and the
 * click handler, which opens FullScreenImageActivity.
 */
package com.veldara.art.photo.and.filter.on.text.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.veldara.art.photo.and.filter.on.text.R;
import com.veldara.art.photo.and.filter.on.text.custom.Constant;
import com.veldara.art.photo.and.filter.on.text.model.ModelMyWork;
import com.veldara.art.photo.and.filter.on.text.utils.CommonConstantAd;
import com.veldara.art.photo.and.filter.on.text.utils.LocaleManager;
import com.veldara.art.photo.and.filter.on.text.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class MyWorkActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{

    GridView gridOfMyWork;
    GridViewAdapter gridViewAdapter;

    Context context;
    RelativeLayout rltNoItem, llAdView;
    LinearLayout llAdViewFacebook;
    /**
     * Replaced by a new list on each scan and followed by a new adapter, because the adapter reads
     * this field by index instead of keeping its own copy.
     */
    ArrayList<ModelMyWork> arrOfAllImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        getSupportActionBar().hide();
        context = MyWorkActivity.this;
        initDefine();

        getImagesFromFilesDir();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    /**
     * Shows at most one banner. The type pref must be "google" or "facebook" and the status pref
     * must be exactly "Enable". Both prefs default to "", so a missing pref hides both containers.
     * The keyboard listener is registered in every branch.
     */
    public void setupBannerAd() {
        if (Utils.getPref(this, "AD_TYPE_FB_GOOGLE", "").equals("google") && Utils.getPref(this, "STATUS_ENABLE_DISABLE", "").equals("Enable")) {
            CommonConstantAd.loadBannerGoogleAd(this, llAdView);
            llAdViewFacebook.setVisibility(View.GONE);
            llAdView.setVisibility(View.VISIBLE);
        } else if (Utils.getPref(this, "AD_TYPE_FB_GOOGLE", "").equals("facebook") && Utils.getPref(this, "STATUS_ENABLE_DISABLE", "").equals("Enable")) {
            llAdViewFacebook.setVisibility(View.VISIBLE);
            llAdView.setVisibility(View.GONE);
            CommonConstantAd.loadFacebookBannerAd(this, llAdViewFacebook);
        } else {
            llAdView.setVisibility(View.GONE);
            llAdViewFacebook.setVisibility(View.GONE);
        }

        Utils.addKeyboardDetectListener(this, llAdView, llAdViewFacebook);
    }

    /**
     * Must run before getImagesFromFilesDir, because setGridViewAdapter uses gridOfMyWork and
     * rltNoItem.
     */
    private void initDefine() {
        gridOfMyWork = findViewById(R.id.gridOfMyWork);
        rltNoItem = findViewById(R.id.rltNoItem);
        gridOfMyWork.setOnItemClickListener(this);
        llAdView = findViewById(R.id.llAdView);
        llAdViewFacebook = findViewById(R.id.llAdViewFacebook);
        setupBannerAd();
    }

    public void getImagesFromFilesDir(){
        arrOfAllImages = new ArrayList<>();
        // The path is filesDir/app_name. If it is absent or not a directory, the list stays empty
        // and setGridViewAdapter shows rltNoItem.
        File f = new File(context.getFilesDir() + File.separator, context.getResources().getString(R.string.app_name));
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            for (int i = 0; i < files.length; i++) {
                ModelMyWork modelMyWork = new ModelMyWork();
                modelMyWork.setIvPath("file://" + files[i].getAbsolutePath());
                // The label and the sort key both come from the same lastModified value, so the
                // shown dates follow the grid order.
                modelMyWork.setIvDateString(getDate(files[i].getAbsolutePath()));
                modelMyWork.setDate(getDateOnly(files[i].getAbsolutePath()));
                arrOfAllImages.add(modelMyWork);
            }
        }
        // newest images first
        Collections.sort(arrOfAllImages, new Comparator<ModelMyWork>() {
            public int compare(ModelMyWork obj1, ModelMyWork obj2) {
                if (obj1.getDate() != null && obj2.getDate() != null){
                    return obj1.getDate().compareTo(obj2.getDate());
                }else {
                    return 0;
                }
            }
        });
        Collections.reverse(arrOfAllImages);
        setGridViewAdapter();
    }

    public String getDate(String imagepath) {
        File afile = new File(imagepath);
        Date imagelastModifiedDate = new Date(afile.lastModified());
        // Uses the default locale. kk counts hours from 1 to 24, so a file saved at 00:30 on a
        // Monday shows as "dd MMM 24:30 Mon" in an English locale.
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMM kk:mm EE");
        return inputFormat.format(imagelastModifiedDate);
    }

    public Date getDateOnly(String imagepath) {
        File afile = new File(imagepath);
        // File.lastModified returns 0 for a missing file, so such an entry gets the epoch and
        // sorts last after the reverse.
        return new Date(afile.lastModified());
    }

    private void setGridViewAdapter() {
        // An empty list clears the adapter, so no stale cells remain, and reveals the empty-state
        // view.
        if (arrOfAllImages.size() > 0){
            gridViewAdapter = new GridViewAdapter();
            gridOfMyWork.setAdapter(gridViewAdapter);
            rltNoItem.setVisibility(View.GONE);
        }else {
            gridOfMyWork.setAdapter(null);
            rltNoItem.setVisibility(View.VISIBLE);
        }
    }

    class GridViewAdapter extends BaseAdapter {

        LayoutInflater inflater;

        public GridViewAdapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return arrOfAllImages.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = inflater.inflate(R.layout.row_of_my_work, null);

            ImageView cellImgMyWork = vi.findViewById(R.id.cellImgMyWork);
            TextView cellTxtDate = vi.findViewById(R.id.cellTxtDate);

            // Glide loads the image asynchronously into the cell. The text is the string
            // preformatted by getDate.
            Glide.with(context).load(arrOfAllImages.get(position).getIvPath()).into(cellImgMyWork);
            cellTxtDate.setText(arrOfAllImages.get(position).getIvDateString());

            return vi;
        }
    }

    @Override
    protected void onResume() {
        // Rescans on every resume, so images saved or deleted on other screens show up on return.
        // On first launch this repeats the scan from onCreate.
        getImagesFromFilesDir();
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index goes through the static Constant.POSITION, while the list goes as a
        // Serializable extra. ModelMyWork must therefore be serializable for the intent's bundle
        // to be written.
        Constant.POSITION = position;
        Intent intent = new Intent(MyWorkActivity.this, FullScreenImageActivity.class);
        intent.putExtra(Constant.ARRAY_OF_IMAGE, arrOfAllImages);
        startActivity(intent);
    }

    public void onClickBack(View view) {
        finish();
    }
}
