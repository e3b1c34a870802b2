/*
 * A plain ViewPager with one ImageView per entry; this stub loads each BaseBannerInfo image with
 * Glide itself before calling the adapter, whereas XBanner leaves all image loading to loadBanner.
 */
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.stx.xhb.androidx.XBanner (the library is not served here), with only the
 * members the app calls: a paged banner that shows one image per entry (entries that are a
 * BaseBannerInfo load their getXBannerUrl with Glide), hands each page to the adapter set by
 * {@link #loadImage} and reports taps to the item-click listener.
 */
public class XBanner extends FrameLayout {

    /** Hears each page as it is bound. */
    public interface XBannerAdapter {
        /**
         * Here loadBanner has an empty default body, so an adapter need not implement it; in
         * XBanner it is the interface's abstract method.
         */
        default void loadBanner(XBanner banner, Object model, View view, int position) {
        }
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private XBannerAdapter mAdapter;

    private final ViewPager pager;
    private final List<Object> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new BannerPagerAdapter());
    }

    public void setBannerData(List<?> models) {
        data.clear();
        if (models != null) {
            data.addAll(models);
        }
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
    }

    public void loadImage(XBannerAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final Object model = data.get(position);
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (model instanceof BaseBannerInfo) {
                imageView.setContentDescription(((BaseBannerInfo) model).getXBannerTitle());
                Glide.with(imageView).load(((BaseBannerInfo) model).getXBannerUrl()).into(imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(XBanner.this, model, v, position);
                    }
                }
            });
            container.addView(imageView);
            if (mAdapter != null) {
                mAdapter.loadBanner(XBanner.this, model, imageView, position);
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
