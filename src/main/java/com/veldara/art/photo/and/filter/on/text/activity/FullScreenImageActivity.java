/*
 * Shows saved works full screen, one per page, from a list passed as a serializable extra in the
 * starting intent. onCreate reads that list into a field, and the pager adapter reads the same
 * field for its count and pages. It then jumps to Constant.POSITION, a static that the opening
 * screen sets before starting this activity. Each page is a plain ImageView that Glide fills from
 * the item's path, and the pager adds and removes pages as it needs them.
 */
package com.veldara.art.photo.and.filter.on.text.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.veldara.art.photo.and.filter.on.text.R;
import com.veldara.art.photo.and.filter.on.text.custom.Constant;
import com.veldara.art.photo.and.filter.on.text.model.ModelMyWork;
import com.veldara.art.photo.and.filter.on.text.utils.LocaleManager;

import java.util.ArrayList;

/**
 * Pages through the saved images it is handed, starting at Constant.POSITION.
 */
public class FullScreenImageActivity extends AppCompatActivity {

    ViewPager viewPagerFullScreen;
    ArrayList<ModelMyWork> arrOfAllImages;
    Context context;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before anything is inflated, so resources resolve in the saved
        // app language.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        getSupportActionBar().hide();
        context = FullScreenImageActivity.this;
        // The adapter's getCount and instantiateItem read this field, so it must be set before the
        // adapter is attached below.
        arrOfAllImages = (ArrayList<ModelMyWork>) getIntent().getSerializableExtra(Constant.ARRAY_OF_IMAGE);
        viewPagerFullScreen = findViewById(R.id.viewPagerFullScreen);
        viewPagerFullScreen.setAdapter(new FullScreenAdapter());
        // Runs after setAdapter, because a pager with no adapter has no items to move to; for
        // example, a POSITION of 3 opens on the fourth image.
        viewPagerFullScreen.setCurrentItem(Constant.POSITION);
    }

    class FullScreenAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return arrOfAllImages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough to match a view to its page.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            // Glide loads asynchronously: the view is returned empty and shows the image once the
            // load finishes.
            Glide.with(context).load(arrOfAllImages.get(position).getIvPath()).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Detaches the view that instantiateItem added, so only the pages the pager keeps stay
            // in the container.
            container.removeView((View) object);
        }
    }

    /**
     * Closes the viewer and goes back to the screen that started it.
     */
    public void onClickBack(View view) {
        finish();
    }
}
