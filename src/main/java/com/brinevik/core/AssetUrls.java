/*
 * Holds the base URL for web content bundled under the app's assets folder.
 */
package com.brinevik.core;

/**
 * Asset URLs.
 */
public final class AssetUrls {

    public static String assetBaseUrl;
    static {
        assetBaseUrl = "file:///android_asset/www/";
    }
}
