/*
 * Supplies banner images for a scrolling adapter view from a BannerList. With two or more banners
 * the count is reported as Integer.MAX_VALUE, and each position wraps onto the real list with a
 * modulo so scrolling appears endless. A single banner gives a count of one, and a null or empty
 * list gives zero. getView loads the wrapped banner's image through the shared ImageLoader. It
 * also attaches a BannerClickListener that forwards the banner's details URL and title to the
 * ValueListener given at construction.
 */
package com.tordenix.com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.bankcard.Banner;
import com.tordenix.com.android.entity.bankcard.BannerList;
import com.brinevik.core.imageloader.BitmapDownloader;
import com.brinevik.core.imageloader.ImageLoader;

/**
 * 
* Title: BannerAdapter.java<br>
* Description: 轮播图<br>
 */
public final class BannerAdapter extends BaseAdapter {
    private BannerList bannerList;
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Package-visible so BannerClickListener can call it for a tapped banner.
     */
    ValueListener actionListener;

    /**
     * 构造器.
     */
    public BannerAdapter(Context context, BannerList bannerList,
                         ValueListener actionListener) {
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        this.bannerList = bannerList;
        this.actionListener = actionListener;

    }

    @Override
    public int getCount() {
        if (this.bannerList == null || this.bannerList.getList() == null
                || this.bannerList.getList().size() == 0) {
            return 0;
        }
        if (this.bannerList.getList().size() == 1) {
            return 1;
        }
        // For example, with 3 banners, positions 0, 1, 2, 3 and 4 map in getView to banners 0, 1,
        // 2, 0 and 1.
        return Integer.MAX_VALUE;

    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than a Banner, since most positions in the reported count
        // lie past the list size.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerViewHolder holder = null;
        if (convertView == null) {
            holder = new BannerViewHolder(this);
            convertView = inflater.inflate(R.layout.image_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.imgView);
            convertView.setTag(holder);
        } else {
            holder = (BannerViewHolder) convertView.getTag();
        }

        // The size check keeps the modulo below from dividing by zero.
        // BitmapDownloader.thumbnailEnabled is static, so setting it here also affects later loads
        // elsewhere.
        if (this.bannerList.getList().size() > 0) {
            // 轮播图不显示缩略图
            BitmapDownloader.thumbnailEnabled = false;
            // 用ImageLoader加载网络图片
            imageLoader.displayImageWithSize(((Banner) this.bannerList.getList()
                    .get(position % this.bannerList.getList().size()))
                    .getIMAGE_URL(), context.getResources()
                    .getDimensionPixelSize(R.dimen.banner_width),
                    holder.image, 0);
            final String detailsUrl = ((Banner) this.bannerList.getList()
                    .get(position % this.bannerList.getList().size()))
                    .getDETILS_URL();
            final String title = ((Banner) this.bannerList.getList()
                    .get(position % this.bannerList.getList().size())).getTITLE();

            convertView.setOnClickListener(new BannerClickListener(this, detailsUrl, title));
        }
        return convertView;
    }

}
