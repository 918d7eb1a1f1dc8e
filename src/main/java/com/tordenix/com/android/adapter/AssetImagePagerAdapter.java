/*
 * Shows a fixed set of images from the app's asset folder as pages of a pager. The constructor
 * builds one ImageView per asset path up front and decodes each file into a bitmap used as that
 * view's background. The views are kept in a list parallel to the path array. The pager then
 * attaches and detaches those same prebuilt views: instantiateItem adds the view for a page and
 * returns it as the page key, destroyItem removes it, and isViewFromObject matches the two by
 * identity.
 */
package com.tordenix.com.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class AssetImagePagerAdapter extends PagerAdapter {
    /**
     * Holds one view per entry of imagePaths, in the same order; the views are built once and
     * reused for every attach.
     */
    private ArrayList<ImageView> imageViews = null;
    private String[] imagePaths = null;
    private Context context = null;

    public AssetImagePagerAdapter(Context context, String[] imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.imageViews = new ArrayList<ImageView>();
        for (int i = 0; i < imagePaths.length; i++) {
            ImageView imageView = new ImageView(this.context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new Gallery.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            InputStream in = null;
            // A path that fails to open or decode is only printed; the view is still added without
            // a background, so the list stays index-aligned with imagePaths.
            try {
                in = this.context.getAssets().open(imagePaths[i]);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                imageView.setBackgroundDrawable(new BitmapDrawable(this.context
                        .getResources(), bitmap));

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether or not decoding succeeded.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            this.imageViews.add(imageView);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Because getCount equals imagePaths.length, positions are already in range and the modulo
        // leaves them unchanged, e.g. 2 % 3 = 2.
        container.removeView(this.imageViews.get(position % imagePaths.length));
    }

    @Override
    public int getCount() {
        return imagePaths.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key, which is what isViewFromObject compares
        // against.
        container.addView(this.imageViews.get(position % imagePaths.length));
        return this.imageViews.get(position % imagePaths.length);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
