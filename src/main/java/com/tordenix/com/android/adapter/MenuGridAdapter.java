/*
 * Fills a grid of shortcut menus from DynamicMenuVo entries. The constructor drops from the given
 * list every entry whose MENU_STAT is "1". getView then binds each remaining entry with an icon
 * loaded from AppConfig.baseUrl plus the entry's image path. It also shows a check mark driven by
 * one AppConfig flag for each of four menu ids, and a name chosen by AppConfig.language. The
 * holder field is replaced on each getView call, so it refers to the cell just bound. onTouch
 * reads touch events but returns false, so they are not consumed.
 */
package com.tordenix.com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.menu.DynamicMenuVo;
import com.brinevik.config.AppConfig;
import com.brinevik.core.imageloader.ImageLoader;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * Title: MenuGridAdapter.java<br>
 * Description: 快捷菜单<br>
 */
public final class MenuGridAdapter extends BaseAdapter implements
        View.OnTouchListener {

    private Context context;
    /**
     * This is the same list object the caller passed in, already filtered by the constructor.
     */
    private ArrayList<DynamicMenuVo> menus;
    /**
     * Reassigned on every getView call, either to a new holder or to the tag of the recycled cell.
     */
    private MenuViewHolder2 holder;
    private ImageLoader imageLoader;

    public MenuGridAdapter(Context context, ArrayList<DynamicMenuVo> menus) {
        super();
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        // 去掉 MENU_STAT 为 "1" 的菜单
        for (int i = 0; i < menus.size(); i++) {
            // The caller's list is changed in place. Removing an entry shifts later entries left,
            // so i is stepped back to recheck the same index; e.g. for stats ["1", "1", "0"],
            // index 0 is removed twice before the "0" entry is reached.
            if (menus.get(i).getMENU_STAT().equals("1")) {
                menus.remove(i);
                i--;
            }
        }
        this.menus = menus;
        String str = "当前页list长度：" + menus.size();
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new MenuViewHolder2(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.grid_item, null);

            holder.iconImage = (ImageView) convertView
                    .findViewById(R.id.img_item);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_item);
            holder.container = (RelativeLayout) convertView
                    .findViewById(R.id.grid_item_rel);
            holder.checkImage = (ImageView) convertView
                    .findViewById(R.id.grid_item_img);
            holder.shadowImage = (ImageView) convertView
                    .findViewById(R.id.img_item_shadow);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder2) convertView.getTag();
        }
        // When the entry has no image path, no load is started and the icon view keeps whatever it
        // already shows.
        if (menus.get(position).getMENU_IMG() != null) {
            String str0 = AppConfig.baseUrl + menus.get(position).getMENU_IMG();
            imageLoader.displayImage(str0, holder.iconImage,
                    R.drawable.img_fav_kuaijie);
        }

        // A recycled cell starts hidden; the four marked menus then show their mark while their flag
        // is set.
        holder.checkImage.setVisibility(View.INVISIBLE);
        // StringUtils.equals returns false when either side is null, so an entry without an id
        // skips every branch. For example, id "03004" with AppConfig.isDebugLogging false falls to
        // its else-if and stays INVISIBLE.
        if (StringUtils.equals(menus.get(position).getMENU_ID(), "03001")
                && AppConfig.isLocked) {
            holder.checkImage.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals(menus.get(position).getMENU_ID(), "03001")) {
            holder.checkImage.setVisibility(View.INVISIBLE);
        }
        if (StringUtils.equals(menus.get(position).getMENU_ID(), "03004")
                && AppConfig.isDebugLogging) {
            holder.checkImage.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals(menus.get(position).getMENU_ID(), "03004")) {
            holder.checkImage.setVisibility(View.INVISIBLE);
        }
        if (StringUtils.equals(menus.get(position).getMENU_ID(), "04001")
                && AppConfig.isCacheEnabled) {
            holder.checkImage.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals(menus.get(position).getMENU_ID(), "04001")) {
            holder.checkImage.setVisibility(View.INVISIBLE);
        }
        if (StringUtils.equals(menus.get(position).getMENU_ID(), "03006")
                && AppConfig.isVerified) {
            holder.checkImage.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals(menus.get(position).getMENU_ID(), "03006")) {
            holder.checkImage.setVisibility(View.INVISIBLE);
        }
        // Code "2" selects MENU_NAME_CN, "0" selects MENU_NAME_HK and "1" selects MENU_NAME_EN;
        // any other value leaves the text a recycled cell already had.
        if (AppConfig.language.equals("2")) {
            holder.nameText.setText(menus.get(position).getMENU_NAME_CN());
        } else if (AppConfig.language.equals("0")) {
            holder.nameText.setText(menus.get(position).getMENU_NAME_HK());
        } else if (AppConfig.language.equals("1")) {
            holder.nameText.setText(menus.get(position).getMENU_NAME_EN());
        }
        return convertView;
    }

    /**
     * Returning false in every case lets the view's own touch handling continue after these reads.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 当屏幕被用户按下的时候
                String str0 = "按下x=" + (int) event.getX() + ",y="
                        + (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 当用户在屏幕上移动时
                String str1 = "移动x=" + (int) event.getX() + ",y="
                        + (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 当用户抬起时
                String str2 = " 松开x=" + (int) event.getX() + ",y="
                        + (int) event.getY();
                break;
        }
        return false;
    }
}
