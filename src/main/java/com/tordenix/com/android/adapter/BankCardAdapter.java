/*
 * Fills a list with merchant rows built from BankCardCare entries and gives each row a full-screen
 * popup with cancel, care and web buttons. getView binds the row and also rebuilds the shared
 * popupView and popupWindow. A row click runs BankCardShowListener, which shows that window and
 * stores the row's merchant id in selectedMercId. The care and web button listeners dismiss the
 * window and pass selectedMercId to the CareListener or WebListener given to the constructor,
 * while DialogDismissListener only dismisses it.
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
import com.tordenix.com.android.entity.bankcard.BankCardCare;
import com.brinevik.config.AppConfig;
import com.brinevik.core.imageloader.ImageLoader;

import java.util.List;

/**
 * 卡优惠
 */
public final class BankCardAdapter extends BaseAdapter{
	List<BankCardCare> cards;
	Context context;
	ImageLoader imageLoader;
	View popupView;
	/**
	 * Replaced on every getView call, so a row click shows whichever window the latest getView
	 * built, not one tied to the clicked row.
	 */
	PopupWindow popupWindow;
	/**
	 * Null until the first row click; the care and web actions pass it on as is.
	 */
	String selectedMercId;//选中的商户id
	CareListener careListener;
	WebListener webListener;
	
	public BankCardAdapter(List<BankCardCare> cards, Context context, 
			CareListener careListener, WebListener webListener){
		this.cards = cards;
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
		this.careListener = careListener;
		this.webListener = webListener;
	}
	
	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankCardHolder holder;
        // New views are inflated and their children looked up once; recycled views bring their
        // holder back through the tag.
        if(convertView == null){       
        	holder = new BankCardHolder(this);
        	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_bankcard_item, null);
            
            holder.shopImage = (ImageView) convertView.findViewById(R.id.img_bankcard_shops);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_name_bankcard);
            holder.shopText = (TextView) convertView.findViewById(R.id.txt_name_of_shops_bankcard);
            holder.detailText = (TextView) convertView.findViewById(R.id.txt_detail_bankcard);
            convertView.setTag(holder);
        } else {
        	holder = (BankCardHolder)convertView.getTag();
        }
        
        imageLoader.displayImage(cards.get(position).getMERC_LOGO(), holder.shopImage, R.drawable.default_icon);
        // The logo is sized with AppConfig.maxItems as width and AppConfig.timeStamp as height,
        // overriding the layout's own size.
        RelativeLayout.LayoutParams  ps = new RelativeLayout.LayoutParams(AppConfig.maxItems,AppConfig.timeStamp);
        holder.shopImage.setLayoutParams(ps);
        
        holder.nameText.setText(cards.get(position).getMERC_NAME());
        // Each text is a localized label from resources followed directly by the merchant field,
        // with no separator added.
        holder.shopText.setText(context.getResources().getString(R.string.listview_item_guiyuanji_dizhi)+cards.get(position).getMERC_ADDR());
        holder.detailText.setText(context.getResources().getString(R.string.listview_item_guiyuanji_dianhua)+cards.get(position).getMERC_PHONE());
        
        //隐藏不需要的布局
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.layout_txt_good);
        // Hidden on every bind, whether the row view is new or recycled.
        layout.setVisibility(View.GONE);
        
        //初始化弹出展示框
        popupView = LayoutInflater.from(context).inflate(R.layout.fragment_pro, null);
        Button cancelButton = (Button) popupView.findViewById(R.id.btn_pro_cancel);
        Button careButton = (Button) popupView.findViewById(R.id.btn_pro_cancle_care);
        Button webButton = (Button) popupView.findViewById(R.id.btn_pro_go_web);
        View parentLayout = popupView.findViewById(R.id.fragment_pro_dismiss);
        //重新定义字样
        webButton.setText(R.string.BankCardAttentionAdapter_chakanyouhui);
        //监听事件
        cancelButton.setOnClickListener(new DialogDismissListener(this));
        parentLayout.setOnClickListener(new DialogDismissListener(this));
        webButton.setOnClickListener(new BankCardWebListener(this));
        careButton.setOnClickListener(new BankCardCareListener(this));
        // Focusable and full-screen; the clickable background view wired above closes it through
        // DialogDismissListener.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setOutsideTouchable(true);//确保外面可以点击
        
        //弹出展示dialog
        convertView.setOnClickListener(new BankCardShowListener(this, position));
        
        return convertView;
    }

}
