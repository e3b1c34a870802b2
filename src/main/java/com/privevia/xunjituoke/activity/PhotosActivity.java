/*
 * Shows a titled set of image paths in a ViewPager, opened through start. start packs the title,
 * paths and first index into the intent. initArgs reads them back and reports false when there are
 * no paths. initWidget then builds one zoomable PhotoView per path up front and hands the whole
 * list to a ViewPageAdapter.
 */
package com.privevia.xunjituoke.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.listener.PhotosCloseListener;

import com.privevia.base.adapter.ViewPageAdapter;
import com.privevia.base.app.Activity;
import com.privevia.base.util.GlideUtil;
import com.bm.library.PhotoView;
import com.privevia.xunjituoke.R;

import java.util.ArrayList;
import java.util.List;

public class PhotosActivity extends Activity {
    public String title;
    public List<String> imagePaths;
    public int index;

    public static void start(Context context, String title, List<String> imagePaths, int index) {
        Intent intent = new Intent();
        intent.setClass(context, PhotosActivity.class);
        intent.putExtra("key_title", title);
        // The paths are copied into a new ArrayList because putStringArrayListExtra accepts only
        // ArrayList. imagePaths must be non-null here, or the copy throws.
        intent.putStringArrayListExtra("key_image_path", new ArrayList<>(imagePaths));
        intent.putExtra("key_index", index);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_photos;
    }

    @Override
    public boolean initArgs(Bundle bundle) {
        title = bundle.getString("key_title");
        imagePaths = bundle.getStringArrayList("key_image_path");
        index = bundle.getInt("key_index");
        return imagePaths != null && imagePaths.size() > 0;
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        setImmersionView(findViewById(R.id.layout_title));
        setStatusTextColor(false);
        findViewById(R.id.im_back).setOnClickListener(new PhotosCloseListener(this));

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);

        // All pages are created and start loading at once, one per path, rather than on demand as
        // the pager scrolls.
        ArrayList<View> views = new ArrayList<>();
        for (String path : imagePaths) {
            PhotoView photoView = new PhotoView(mContext);
            photoView.enable();
            GlideUtil.displayImage(mContext, path, photoView);
            views.add(photoView);
        }

        ViewPager viewPager = findViewById(R.id.viewPager);
        ViewPageAdapter adapter = new ViewPageAdapter(views, null);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
    }
}
