/*
 * Fills a list with card offers from BankCommercial entries, one row per entry. getView inflates a
 * row layout only for a new row view and caches its child views in a BankCardViewHolder stored as
 * the tag. It then binds the thumbnail, names, offer text, like count and date range for the
 * position. Each row gets a fresh BankCardItemClickListener carrying the entry's detail URL, goods
 * id and merchant id. That listener writes share fields into AppConfig and forwards the ids to the
 * BankCardClickListener given to the constructor. Row backgrounds alternate by position parity.
 */
package com.tordenix.com.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.bankcard.BankCommercial;
import com.brinevik.config.AppConfig;
import com.brinevik.core.imageloader.ImageLoader;

import java.util.List;

public final class BankCardAdapter2 extends BaseAdapter {
    /**
     * BankCardItemClickListener also reads this list directly; getCount and getItem index into it
     * with no bounds checks of their own.
     */
    List<BankCommercial> bankCards = null;

    Context context;

    /**
     * Receives the ids of a tapped row through BankCardItemClickListener.
     */
    BankCardClickListener listener;

    ImageLoader imageLoader;

    /**
     * 构造器
     */
    public BankCardAdapter2(List<BankCommercial> bankCards, Context context,
                            BankCardClickListener listener) {
        this.bankCards = bankCards;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        this.listener = listener;

    }

    @Override
    public final int getCount() {

        return bankCards.size();
    }

    @Override
    public final Object getItem(int position) {

        return bankCards.get(position);
    }

    @Override
    public final long getItemId(int position) {

        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BankCardViewHolder holder = null;
        // Only a new row inflates and looks up child views; a recycled row reuses the holder kept
        // in its tag, so the lookups run once per row view.
        if (convertView == null) {
            holder = new BankCardViewHolder(this);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_bankcard_item, null);
            holder.shopImage = (ImageView) convertView
                    .findViewById(R.id.img_bankcard_shops);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.txt_name_bankcard);
            holder.shopNameText = (TextView) convertView
                    .findViewById(R.id.txt_name_of_shops_bankcard);
            holder.detailText = (TextView) convertView
                    .findViewById(R.id.txt_detail_bankcard);
            holder.goodsNumText = (TextView) convertView
                    .findViewById(R.id.txt_goodsnum_bankcard);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.list_bankcard_item_text_time);
            convertView.setTag(holder);
        } else {
            holder = (BankCardViewHolder) convertView.getTag();
        }

        // The thumbnail is requested by URL through the shared ImageLoader, with
        // R.drawable.default_icon passed alongside.
        imageLoader.displayImage(bankCards.get(position).getTHUMB_IMAGE_URL(), holder.shopImage,
                R.drawable.default_icon);
        // Width and height come from AppConfig.maxItems and AppConfig.timeStamp and are set on
        // every bind, so recycled rows also pick up the current values.
        holder.shopImage
                .setLayoutParams(new RelativeLayout.LayoutParams(
                        AppConfig.maxItems,
                        AppConfig.timeStamp));
        holder.nameText.setText(bankCards.get(position).getMERC_NAME());
        holder.shopNameText.setText(bankCards.get(position).getGROUP_NAME());
        holder.detailText.setText(bankCards.get(position).getPREF_INFO());
        // The detail text is limited to one line ending in an ellipsis only when
        // AppConfig.maxRetries is -1. Otherwise nothing is set here, so a recycled row keeps its
        // earlier settings.
        if (AppConfig.maxRetries == -1) {
            holder.detailText.setSingleLine(true);
            holder.detailText.setEllipsize(TextUtils.TruncateAt
                    .valueOf("END"));
        }
        holder.goodsNumText.setText(bankCards.get(position).getLIKE_NUM());

        holder.timeText.setVisibility(View.VISIBLE);
        // Each hyphen in the start and end strings becomes a slash, and the two strings are joined
        // with " - ".
        holder.timeText.setText(bankCards.get(position).getPREF_START_TIME().replace("-", "/") + " - "
                + bankCards.get(position).getPREF_END_TIME().replace("-", "/"));


        // These values are captured as finals and handed to a new listener on each bind, so a
        // recycled row clicks through to the entry it currently shows.
        final String detailUrl = bankCards.get(position).getPREF_DETI_URL();
        final String goodsId = bankCards.get(position).getGOODS_ID();
        final String mercId = bankCards.get(position).getMERC_ID();
        convertView.setOnClickListener(new BankCardItemClickListener(this, position, detailUrl, goodsId, mercId));
        // Odd positions use the about-us item background and even positions the white one, so
        // position 0 is white and position 1 is the other.
        if (position % 2 != 0) {
            convertView
                    .setBackgroundResource(R.drawable.about_us_adivise_item_bg);

        } else {
            convertView.setBackgroundResource(R.drawable.item_white_bg);
        }

        return convertView;
    }

}
