package com.tordenix.com.android.entity.rate;

/**
 * One currency of the rate list: id (1000...), currency code, name and flag icon.
 * The instances come from RateMenuList.menus, so identity is equality.
 */
public class RateMenuVo {

    private String id;
    private String menuId;
    private String menuName;
    private int imageId;

    public RateMenuVo(String id, String menuId, String menuName, int imageId) {
        this.id = id;
        this.menuId = menuId;
        this.menuName = menuName;
        this.imageId = imageId;
    }

    public String getId() {
        return id;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getImageId() {
        return imageId;
    }
}
