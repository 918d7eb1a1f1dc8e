/*
 * Exposes three generated R.id view ids as public constants with the same values.
 */
package com.brinevik.common.zxing;

import com.brinevik.R;

/**
 * 扫描结果弹出框的控件ID
 */
public final class ScannerConstants {

    public static final int messageViewId = R.id.scanner_result_message;

    public static final int primaryButtonId = R.id.scanner_result_primary;

    public static final int secondaryButtonId = R.id.scanner_result_secondary;
}
