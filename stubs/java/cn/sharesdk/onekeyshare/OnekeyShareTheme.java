// Stand-in for ShareSDK (cn.sharesdk), which can't be had here.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
