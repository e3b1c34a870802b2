/*
 * Shows a swipeable full-screen viewer for a list of image URLs passed in the starting intent.
 * onCreate reads the URL list and the start position from the extras, gives the list to a pager
 * adapter, then jumps to the start page. Each page is inflated on demand and loaded through
 * GlideUtil, and the inflated view itself serves as the page key.
 */
package com.privevia.xunjituoke.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import lib.core.common.util.StatusBarHelper;

import com.privevia.base.util.GlideUtil;
import com.privevia.xunjituoke.R;
import com.bm.library.PhotoView;

import java.util.List;

public class PhotoBigShowActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public PhotoPagerAdapter adapter;

    public List<String> urls;
    public int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_big_show);
        StatusBarHelper.applyImmersive(this);

        urls = getIntent().getStringArrayListExtra("extra_urls");
        position = getIntent().getIntExtra("extra_position", 0);

        viewPager = findViewById(R.id.viewPager);

        adapter = new PhotoPagerAdapter(this, urls);
        viewPager.setAdapter(adapter);

        // This runs after setAdapter so the pager has pages to move to. ViewPager clamps a
        // position that is out of range.
        viewPager.setCurrentItem(position);
    }

    public class PhotoPagerAdapter extends PagerAdapter {

        public List<String> urls;

        public Context context;

        public PhotoPagerAdapter(Context cx, List<String> urls) {
            this.context = cx;
            this.urls = urls;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.item_photo_big_show, null);
            PhotoView imageView = view.findViewById(R.id.photoView);
            GlideUtil.displayImage(context, urls.get(position), imageView);
            // PhotoView 的标志位，每页都打开
            imageView.enable();
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }
}
