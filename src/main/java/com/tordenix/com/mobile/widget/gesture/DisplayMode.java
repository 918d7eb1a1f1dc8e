package com.tordenix.com.mobile.widget.gesture;

/**
 * How the drawn gesture is shown.
 */
public enum DisplayMode {
    Correct, Animate, Wrong
}
