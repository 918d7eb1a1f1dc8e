/*
 * Lists ProVo products with a thumbnail, name, info and like count, reusing rows through
 * ProVoViewHolder tags. Whether a date range is shown depends on the global AppConfig.maxRetries,
 * and rows alternate between two backgrounds. Each bind attaches a ProVoItemClickListener that
 * carries that row's position, detail URL and id; on click it fills the AppConfig share fields and
 * forwards to the ProVoCallback.
 */
package com.tordenix.com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.pro.ProVo;
import com.brinevik.config.AppConfig;
import com.brinevik.core.imageloader.ImageLoader;

import java.util.List;

/**
 * ProVoAdapter<br/>
 *
 * 产品列表
 *
 */
public final class ProVoAdapter extends BaseAdapter {

	List<ProVo> vos;
	private Context context;

	private ImageLoader imageLoader;

	ProVoCallback callback;

	/**
	 * 构造
	 */
	public ProVoAdapter(List<ProVo> vos, Context context,
			ProVoCallback callback) {
		super();
		this.vos = vos;
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
		this.callback = callback;

	}

	@Override
	public int getCount() {
		return vos.size();
	}

	@Override
	public Object getItem(int position) {
		return vos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProVoViewHolder holder;

		// 如果对象为空，初始化对象
		if (convertView == null) {

			holder = new ProVoViewHolder(this);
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
			holder.goodsNumView = (TextView) convertView
					.findViewById(R.id.txt_goodsnum_bankcard);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.list_bankcard_item_text_time);

			convertView.setTag(holder);

		} else {
			holder = (ProVoViewHolder) convertView.getTag();

		}

		imageLoader.displayImage(vos.get(position).getTHUMB_IMAGE_URL(),
				holder.imageView, R.drawable.default_icon);

		// 图片大小
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConfig.maxItems,
				AppConfig.timeStamp);
		// The image size comes from AppConfig.maxItems as width and AppConfig.timeStamp as height,
		// and it is reapplied on every bind.
		holder.imageView.setLayoutParams(layoutParams);
		holder.nameView.setText(vos.get(position).getPREF_NAME());
		holder.detailView.setText(vos.get(position).getPREF_INFO());
		// Appending a space forces a String whatever getLIKE_NUM returns; for example, 12 becomes
		// "12 ".
		holder.goodsNumView.setText(vos.get(position).getLIKE_NUM() + " ");

		holder.shopNameView.setVisibility(View.GONE);

		// A maxRetries of 1 shows the date range with each '-' changed to '/', and 2 hides it. Any
		// other value leaves whatever visibility this recycled view had for its last row.
		if (AppConfig.maxRetries == 1) {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(vos.get(position).getPREF_START_TIME()
					.replace("-", "/")
					+ " - "
					+ vos.get(position).getPREF_END_TIME().replace("-", "/"));
		} else if (AppConfig.maxRetries == 2) {

			holder.timeView.setVisibility(View.GONE);
		}

		// The URL and id are read now and handed to the listener, so a click reports this row's
		// values even after the view is recycled for another row.
		final String detailUrl = vos.get(position).getPREF_DETI_URL();
		final String proId = vos.get(position).getPREF_ID();

		// 单击事件
		convertView.setOnClickListener(new ProVoItemClickListener(this,
				position, detailUrl, proId));

		// Odd positions use about_us_adivise_item_bg and even positions use item_white_bg; for
		// example, rows 0, 1, 2 give white, advise, white.
		if (position % 2 != 0) {
			convertView
					.setBackgroundResource(R.drawable.about_us_adivise_item_bg);
		} else {
			convertView.setBackgroundResource(R.drawable.item_white_bg);
		}

		return convertView;
	}

}
