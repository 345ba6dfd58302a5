/*
 * Shows one image, whose URI arrives as the "Path" string extra, and shares it. initDefine parses
 * that URI once into the uri field, loads the preview with Glide and sets up the banner.
 * onClickShareImage later sends the same uri as the shared stream. The other click handlers close
 * this screen or go back to StartActivity.
 */
package com.veldara.art.photo.and.filter.on.text.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.veldara.art.photo.and.filter.on.text.R;
import com.veldara.art.photo.and.filter.on.text.utils.CommonConstantAd;
import com.veldara.art.photo.and.filter.on.text.utils.LocaleManager;
import com.veldara.art.photo.and.filter.on.text.utils.Utils;

public class ShareActivity extends AppCompatActivity {

    ImageView ivShare;
    Uri uri;
    Context context;
    RelativeLayout llAdView;
    LinearLayout llAdViewFacebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        context = ShareActivity.this;
        getSupportActionBar().hide();

        initDefine();


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    private void initDefine() {
        ivShare = findViewById(R.id.ivShare);
        // Parsed only once. This uri is both the preview source and the EXTRA_STREAM sent by
        // onClickShareImage.
        uri = Uri.parse(getIntent().getStringExtra("Path"));
        Glide.with(context).load(uri).into(ivShare);
        llAdView = findViewById(R.id.llAdView);
        llAdViewFacebook = findViewById(R.id.llAdViewFacebook);
        setupBannerAd();
    }

    /**
     * Shows one banner only when the status pref equals "Enable" and the type pref names a known
     * network. Otherwise both containers stay hidden.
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

    public void onClickBack(View view) {
        finish();
    }

    public void onClickShareImage(View view) {
        try {
            Intent share = new Intent();
            if (view.getId() == R.id.ivInsta) {
                if (!isAppInstalled(ShareActivity.this, "com.instagram.android")) {
                    Toast.makeText(ShareActivity.this, "Instagram Not Installed", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    share.setPackage("com.instagram.android");
                }
            } else if (view.getId() == R.id.ivWhatsApp) {
                if (!isAppInstalled(ShareActivity.this, "com.whatsapp")) {
                    Toast.makeText(ShareActivity.this, "WhatsApp Not Installed", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    share.setPackage("com.whatsapp");
                }
            }
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/*");
            // The store link is built from this app's package name and sent as both the text and
            // the title, beside the image.
            String message = "https://play.google.com/store/apps/details?id=" + getPackageName();
            share.putExtra(Intent.EXTRA_TEXT, message);
            share.putExtra(Intent.EXTRA_TITLE, message);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(share);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that maps to false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void onClickHome(View view) {
        Intent intent = new Intent(this, StartActivity.class);
        // If StartActivity is already in the task, CLEAR_TOP finishes every activity above it,
        // this one included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void onClickEditAgain(View view) {
        // Only finishes, returning to whichever activity started this one.
        finish();
    }

}
