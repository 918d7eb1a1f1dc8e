/*
 * Lists the user's followed ProCare products with a thumbnail, name and info, and opens an action
 * popup when a row is tapped. Each getView rebuilds the popup and wires its buttons to
 * PopupDismissClickListener, ProGoWebClickListener and ProCancelCareClickListener. Tapping a row
 * runs ProItemClickListener, which shows the popup and records detailUrl and proId on the adapter.
 * These package-visible fields are the state shared with the listeners, so the action buttons
 * report whichever row was tapped last.
 */
package com.tordenix.com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.pro.ProCare;
import com.brinevik.config.AppConfig;
import com.brinevik.core.imageloader.ImageLoader;

import java.util.List;

/**
 * ProCareAdapter<br/>
 * <p/>
 * 推广服务 关注的产品列表
 *
 */
public final class ProCareAdapter extends BaseAdapter {
    List<ProCare> cares;
    private Context context;
    private View popupView;
    private ImageLoader imageLoader;
    /**
     * Reassigned on each getView call, so it refers to the popup built during the most recent
     * bind; every listener reaches it through the adapter.
     */
    PopupWindow popupWindow;
    /**
     * ProItemClickListener writes detailUrl and proId, and the go-web and cancel-favourite
     * listeners read them. Both stay null until a row is first clicked.
     */
    String detailUrl;
    String proId;
    ProCancelCareCallback cancelCareCallback;
    ProGoWebCallback goWebCallback;

    /**
     * 构造
     *
     * @param cares
     * @param context
     * @param cancelCareCallback
     * @param goWebCallback
     */
    public ProCareAdapter(List<ProCare> cares, Context context,
                          ProCancelCareCallback cancelCareCallback, ProGoWebCallback goWebCallback) {
        super();
        this.cares = cares;
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
        this.cancelCareCallback = cancelCareCallback;
        this.goWebCallback = goWebCallback;

    }

    @Override
    public int getCount() {
        return cares.size();
    }

    @Override
    public Object getItem(int position) {
        return cares.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProCareViewHolder holder;

        //如果对象为空，初始化对象
        if (convertView == null) {

            holder = new ProCareViewHolder(this);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_bankcard_item, null);

            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.img_bankcard_shops);

            holder.nameView = (TextView) convertView
                    .findViewById(R.id.txt_name_bankcard);

            holder.shopNameView = (TextView) convertView
                    .findViewById(R.id.txt_name_of_shops_bankcard);


            holder.detailView = (TextView) convertView
                    .findViewById(R.id.txt_detail_bankcard);
            // The time line is hidden only when a row is first inflated; nothing later in getView
            // shows it again, so recycled rows keep it hidden.
            TextView timerView = (TextView) convertView.findViewById(R.id.list_bankcard_item_text_time);

            timerView.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (ProCareViewHolder) convertView.getTag();

        }

        imageLoader.displayImage(cares.get(position).getTHUMB_IMAGE_URL(),
                holder.imageView, R.drawable.default_icon);


        //图片大小
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConfig.maxItems, AppConfig.timeStamp);
        // The image size is reapplied on every bind, with width AppConfig.maxItems and height
        // AppConfig.timeStamp, in the width-then-height order of RelativeLayout.LayoutParams.
        holder.imageView.setLayoutParams(layoutParams);
        holder.nameView.setText(cares.get(position).getPREF_NAME());
        holder.shopNameView.setText(cares.get(position).getPREF_INFO());
        // The detail line is hidden, yet its text is still built: every '-' in both times becomes
        // '/', and the two are joined by " - ". A null start or end time throws
        // NullPointerException here.
        holder.detailView.setVisibility(View.GONE);
        holder.detailView.setText(cares.get(position).getPREF_START_TIME()
                .replace("-", "/")
                + " - "
                + cares.get(position).getPREF_END_TIME().replace("-", "/"));

        ((LinearLayout) convertView.findViewById(R.id.layout_txt_good)).setVisibility(View.GONE);


        /**
         * 初始化pop
         */
        popupView = LayoutInflater.from(context).inflate(R.layout.fragment_pro, null);
        Button cancelButton = (Button) popupView.findViewById(R.id.btn_pro_cancel);
        Button cancelCareButton = (Button) popupView.findViewById(R.id.btn_pro_cancle_care);
        // The shared popup layout's cancel-favourite button is relabelled with this adapter's own
        // string.
        cancelCareButton.setText(R.string.ProAttentionAdapter_quxiaoshoucang);
        Button goWebButton = (Button) popupView.findViewById(R.id.btn_pro_go_web);
        View dismissView = popupView.findViewById(R.id.fragment_pro_dismiss);

        //取消
        cancelButton.setOnClickListener(new PopupDismissClickListener(this));
        //消失
        dismissView.setOnClickListener(new PopupDismissClickListener(this));
        //去浏览
        goWebButton.setOnClickListener(new ProGoWebClickListener(this));
        //删除收藏
        cancelCareButton.setOnClickListener(new ProCancelCareClickListener(this));

        // The popup fills the parent and is created focusable (last argument true), so it takes
        // key and touch input while shown.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setOutsideTouchable(true);


        //单击事件
        convertView.setOnClickListener(new ProItemClickListener(this, position));
        // A fresh ProItemClickListener carrying this position was attached just above on every
        // bind, so a recycled row never keeps the previous row's position.
        return convertView;
    }


}
