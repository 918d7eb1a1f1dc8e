/*
 * Builds a fixed table of 16 RateMenuVo entries once, when the class is first initialized, and
 * looks entries up by id. The static block fills the public menus list in a set order, ids "1000"
 * to "1015", and getMenuBean scans that list. Since menus is public and mutable, other code can
 * change what getMenuBean finds.
 */
package com.tordenix.com.android.entity.rate;

import com.tordenix.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇率首页信息 list
 */
public class RateMenuList
{
    public static List<RateMenuVo> menus = null;
    
    static
    {
        menus = new ArrayList<RateMenuVo>();
        // Entries "1013" and "1014" share the same drawable, so the image alone cannot tell them
        // apart.
        RateMenuVo menu = new RateMenuVo("1000", "USD", "美元", R.drawable.icon_meiyuan);
        menus.add(menu);
        menu = new RateMenuVo("1001", "GBP", "英鎊", R.drawable.icon_yingbang);
        menus.add(menu);
        menu = new RateMenuVo("1002", "JPY", "日元", R.drawable.icon_riyuan);
        menus.add(menu);
        menu = new RateMenuVo("1003", "AUD", "澳洲元", R.drawable.icon_aozhouyuan);
        menus.add(menu);
        menu = new RateMenuVo("1004", "NZD", "新西蘭元", R.drawable.icon_xinxilanyuan);
        menus.add(menu);
        menu = new RateMenuVo("1005", "CAD", "加拿大", R.drawable.icon_jianada);
        menus.add(menu);
        menu = new RateMenuVo("1006", "CHF", "瑞士法郎", R.drawable.icon_ruishifalang);
        menus.add(menu);
        menu = new RateMenuVo("1007", "EUR", "歐元", R.drawable.icon_ouyuan);
        menus.add(menu);
        menu = new RateMenuVo("1008", "SGD", "新加坡元", R.drawable.icon_xinjiapoyuan);
        menus.add(menu);
        menu = new RateMenuVo("1009", "THB", "泰國銖", R.drawable.icon_taiguozhu);
        menus.add(menu);
        menu = new RateMenuVo("1010", "TWD", "新台幣", R.drawable.icon_xintaibi);
        menus.add(menu);
        menu = new RateMenuVo("1011", "KRW", "韓國元", R.drawable.icon_hanguoyuan);
        menus.add(menu);
        menu = new RateMenuVo("1012", "MYR", "马来西亚元", R.drawable.icon_malaxiyayuan);
        menus.add(menu);
        menu = new RateMenuVo("1013", "RMB", "人民幣", R.drawable.icon_renminbi);
        menus.add(menu);
        menu = new RateMenuVo("1014", "RMB/MOP", "人民幣/澳門元", R.drawable.icon_renminbi);
        menus.add(menu);
        menu = new RateMenuVo("1015", "MOP/RMB", "澳門元/人民幣", R.drawable.icon_aomenyuan);
        menus.add(menu);
    }
    
    /**
     * Scans every entry without stopping and keeps the last one whose getId equals id, so a
     * duplicate id would resolve to the later entry. An unknown id returns null, and a null id
     * throws NullPointerException. Example: "1007" walks all 16 entries and returns the EUR entry.
     */
    public static RateMenuVo getMenuBean(String id)
    {
        RateMenuVo menuVo = null;
        for (int i = 0; i < menus.size(); i++)
        {
            menuVo = id.equals(menus.get(i).getId()) ? menus.get(i) : menuVo;
        }
        return menuVo;
    }
}
