// Stand-in for ShareSDK (cn.sharesdk), which can't be had here.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The one-tap share sheet. It keeps what it was asked to share under the setter's name
 * ("title", "url", ...); show() records it in {@link #shown} instead of opening a sheet.
 */
public class OnekeyShare {
    /** Every share shown so far, oldest first. */
    public static final List<OnekeyShare> shown = new ArrayList<OnekeyShare>();

    private final HashMap<String, Object> params = new HashMap<String, Object>();

    public Object get(String name) {
        return params.get(name);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setLatitude(float latitude) {
        params.put("latitude", latitude);
    }

    public void setLongitude(float longitude) {
        params.put("longitude", longitude);
    }

    public void setSilent(boolean silent) {
        params.put("silent", silent);
    }

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void setTheme(OnekeyShareTheme theme) {
        params.put("theme", theme);
    }

    public void show(Context context) {
        shown.add(this);
    }
}
