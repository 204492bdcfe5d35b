/*
 * Supplies ViewPager pages, one per image URL in IMAGES. Each page is a layout inflated on demand,
 * added to the pager and returned as its own key object. That is why isViewFromObject is a plain
 * equality check and destroyItem can remove the page by a cast. Glide fills the image
 * asynchronously and shows a placeholder until the load completes.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.evrito.sonyAcademy.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {


    private ArrayList<String> IMAGES;
    private LayoutInflater inflater;
    private Context context;

    public SlidingImage_Adapter(Context context, ArrayList<String> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
        // The inflater is created once here and reused for every page.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

        ImageView imageView = imageLayout.findViewById(R.id.image);

        Glide.with(context)
                .load(IMAGES.get(position))
                .apply(new RequestOptions().placeholder(R.drawable.ic_gallary))
                .into(imageView);


        // Index 0 puts the page first among the container's children; the pager positions pages
        // itself.
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }


    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }


    /**
     * Returning null stores no pager state, so pages are rebuilt from IMAGES.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

}
