/*
 * Formats and cleans money and rate input for text fields, and picks a storage directory path. The
 * limit methods are run on a field's current text: they strip commas, split integer and fraction
 * parts, and trim lengths. They write the cleaned text back only when it differs, moving the
 * cursor to the end. Amount text is regrouped by addThousandsSeparators, while rate text stays
 * ungrouped and is capped at 100 with a dialog.
 */
package com.brinevik.core;

import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.brinevik.util.MessageDialog;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 货币格式化操作.
 */
public final class MoneyFormat {

    /**
     * Always shows two decimal places and groups thousands, e.g. 1234567.5 becomes "1,234,567.50"
     * in a locale whose symbols are comma and period.
     */
    static DecimalFormat formatter = new DecimalFormat("##,###,###,##0.00");

    public static String amountText = "";
    public static String rateText = "";
    public static String remarkText = "";

    static public int decimalDigits = 0;

    public static String getStorageDir() {
        String path;
        // Falls back to the download cache directory when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 创建一个文件夹对象，赋值为外部存储器的目录
            File sdcardDir = Environment.getExternalStorageDirectory();
            //得到一个路径，内容是sdcard的文件夹路径和名字
            path = sdcardDir.getPath();
        } else {
            File downloadCacheDir = Environment.getDownloadCacheDirectory();
            path = downloadCacheDir.getPath();
        }
        return path;
    }

    /**
     * 执行逗号分隔操作.
     *
     * @param amount double类型数值
     * @return 格式化后的字符串
     */
    static public String formatAmount(double amount) {
        return formatter.format(amount);
    }


    /**
     * 获取文本框内容，并去掉逗号.
     *
     * @param editText 编辑框
     * @return 字符串
     */
    public static String getTextValue(EditText editText) {
        String value = "";
        value = editText.getText().toString().replace(",", "");
        value = value.trim();
        // Empty or blank input yields "0", so callers can parse the result as a number.
        if (value.length() == 0) {
            value = "0";
        }
        return value;

    }


    /**
     * 限制金额文本框，小数位只能两位，且不能为0开头数.
     *
     * @param editText    编辑框
     * @param limitlength 长度限制
     */
    public static void limitDecimals(EditText editText, int limitlength) {
        String strAmount = editText.getText().toString().replace(",", "");
        // A leading point gets a zero prefix, e.g. ".5" becomes "0.5", so the split below finds
        // the point after an integer part.
        if (strAmount.indexOf(".") == 0) {
            strAmount = "0" + strAmount;
        }
        String decimals = "";
        if (strAmount.indexOf(".") > 0) {
            decimals = strAmount.substring(strAmount.indexOf("."),
                    strAmount.length());
            strAmount = strAmount.substring(0, strAmount.indexOf("."));
        }
        // Integer parts longer than limitlength are cut to that many digits; shorter ones of two
        // or more digits go through Long.parseLong to drop leading zeros, e.g. "007" becomes "7".
        if (strAmount.length() > limitlength) {
            strAmount = strAmount.substring(0, limitlength);
        } else if (strAmount.length() > 1) {
            strAmount = String.valueOf(Long.parseLong(strAmount));
        }
        // The fraction keeps the point plus at most two digits, e.g. ".456" becomes ".45".
        if (decimals.length() > 3) {
            decimals = decimals.substring(0, 3);
        }
        String strCurrency = "";
        // 原输入含小数点时才拼接小数部分
        if (decimals.length() > 0) {
            strCurrency = strAmount + decimals;
        } else {
            strCurrency = strAmount;
        }
        strCurrency = addThousandsSeparators(strCurrency);
        String debugText = strCurrency + " "
                + editText.getText().toString().trim();
        // Rewriting only when the cleaned text differs means a second pass over already clean text
        // leaves the field and cursor alone.
        if (!strCurrency.equals(editText.getText().toString()
                .trim())) {
            editText.setText(strCurrency);
            editText.requestFocus();
            editText.setSelection(editText.getText().toString().length());
        }
    }

    /**
     * 是否为空.
     *
     * @param text 文本
     * @return 是否为空
     */
    public static boolean isEmpty(String text) {
        return !hasText(text);
    }


    /**
     * 利率格式化.
     *
     * @param chlfee 利率
     * @return 利率
     */
    public static String formatRate(String chlfee) {
        // Rounds to two decimal places with mode 4 (ROUND_HALF_UP), e.g. "3.145" becomes "3.15"; a
        // non-numeric string throws NumberFormatException.
        BigDecimal rate = new BigDecimal(chlfee);
        rate = rate.divide(new BigDecimal("1"), 2, 4);
        chlfee = rate.toString();
        return chlfee;
    }

    /**
     * 利率输入框.
     *
     * @param editText 编辑框
     */
    public static void limitRate(EditText editText) {
        String strAmount = editText.getText().toString().replace(",", "");
        if (strAmount.indexOf(".") == 0) {
            strAmount = "0" + strAmount;
        }
        String decimals = "";
        boolean flag = false;
        if (strAmount.indexOf(".") > 0) {
            decimals = strAmount.substring(strAmount.indexOf("."),
                    strAmount.length());
            strAmount = strAmount.substring(0, strAmount.indexOf("."));
        }
        // More than three integer digits sets the over-limit flag directly, and the digits are cut
        // to three.
        if (strAmount.length() > 3) {
            strAmount = strAmount.substring(0, 3);
            flag = true;
        } else if (strAmount.length() > 1) {
            strAmount = String.valueOf(Long.parseLong(strAmount));
        }
        // The fraction keeps the point plus at most three digits, e.g. ".12345" becomes ".123".
        if (decimals.length() > 4) {
            decimals = decimals.substring(0, 4);
        }
        String strCurrency = strAmount;
        // 原输入含小数点时才拼接小数部分
        if (decimals.length() > 0) {
            strCurrency = strCurrency + decimals;
        }
        if (hasText(strCurrency)) {
            // Values above 100 also set the flag, e.g. "100.5".
            if (Double.parseDouble(strCurrency) > 100.0) {
                flag = true;
            }
        }

        // When over the limit, a dialog is shown and characters before the cursor are deleted
        // rather than rewriting the text: with the cursor past position 3, the range from 2 to the
        // cursor goes (cursor 5 deletes 2..5); otherwise only the character just before it.
        if (flag) {
            MessageDialog.showOnUiThread(null, "利率不能够超过100%",
                    editText.getContext());

            Editable editable = editText.getText();
            int index = editText.getSelectionStart();
            if (!TextUtils.isEmpty(editable)) {
                String text = "=======:" + index;

                if (index > 3) {
                    editable.delete((index - (index - 2)), index);
                } else if (index > 0) {
                    editable.delete(index - 1, index);
                }
            }
        } else {
            if (!strCurrency.equals(editText.getText().toString()
                    .trim())) {
                // Exactly 100 is neither flagged nor written back, so such text stays as typed.
                if (Double.parseDouble(strCurrency) < 100.0) {
                    editText.setText(strCurrency);
                    editText.requestFocus();
                    editText.setSelection(editText.getText().toString()
                            .length());
                }
            }
        }
    }


    /**
     * 添加千位号(,).
     *
     * @param times 金额
     * @return 金额
     */
    public static String addThousandsSeparators(String times) {
        // Existing commas are removed first so already grouped text is not grouped twice.
        times = times.replaceAll(",", "");
        String decimals = "";
        if (times.indexOf(".") > 0) {
            decimals = times.substring(times.indexOf("."), times.length());
            times = times.substring(0, times.indexOf("."));
        }
        int length = times.length();
        int forNum = 0;
        String result = "";
        // Groups the integer part in threes from the right: "1234567.8" has length 7, the loop
        // runs twice adding ",567" then ",234", and the leading "1" is prepended, giving
        // "1,234,567.8".
        if (length > 3) {
            for (int i = 1; i <= (length - 1) / 3; i++) {
                forNum = i;
                result = "," + times.substring(length - (3 * i), length - (3 * i) + 3)
                        + result;
            }
            result = times.substring(0, length - (forNum * 3)) + result;
        } else {
            result = times;
        }
        // 原输入含小数点时才拼接小数部分
        if (decimals.length() > 0) {
            result = result + decimals;
        }

        return result;
    }

    /**
     * Only null and the empty string count as empty; whitespace counts as text.
     */
    private static boolean hasText(String text) {
        return (text != null && !"".equals(text));
    }
}
