package com.tordenix.com.android.entity.rate;

/**
 * 汇率菜单项：编号、货币代码、名称与旗帜图片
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
