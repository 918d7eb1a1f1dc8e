/*
 * Bridge that lets JavaScript in a WebView open native date pickers. showCalendarView parses a
 * JSON request and shows a CalendarPicker that is created once and then reused. showdatepick
 * parses a start date, an allowed range and a callback template, then shows a
 * CustomerDatePickerDialog titled with the date and weekday. When a date within range is picked,
 * it loads the callback into the WebView with the quoted date in place of @. Both methods move to
 * the UI thread first, and the picker dialog shares the range, callback and title fields with
 * CustomerDatePickerDialog.
 */
package com.brinevik.android.plugin;

import android.app.Activity;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.brinevik.android.view.DateSetListener;
import com.brinevik.android.view.calendarpicker.CalendarPicker;
import com.brinevik.app.R;
import com.brinevik.core.Toasts;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日历的插件
 * 
 */
public class CalendarPlugin {

    /**
     * Dialog shown by the latest showdatepick call; CustomerDatePickerDialog retitles it on each
     * date change.
     */
    CustomerDatePickerDialog dateDialog;
    Activity activity;
    WebView webView;

    /**
     * JavaScript template from the last request. Its @ is replaced by the chosen date in quotes,
     * and it is reset to empty after one pick.
     */
    String dateCallback = "";
    /**
     * Range limits held as yyyyMMdd integers, which are compared with the picked date; a max of
     * 2099-12-31 is stored as 20991231.
     */
    int maxDate = 0;
    int minDate = 0;
    String minDateStr = "";
    String maxDateStr = "";
    /**
     * One-shot guard so that only the first date set after each showdatepick is acted on; it is
     * set back to true before each new dialog.
     */
    boolean isOk = true;
    Calendar mCalendar;
    String tag = "CalendarPlugin";
    /*日期控件里面的月份显示为数字*/
    String[] mDisplayMonths = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
    /**
     * Day of month padded to two digits; it is written only when the day is below 10.
     */
    String strday;
    String jsString;
    CalendarPicker calendarPicker ;
    public CalendarPlugin(Activity Act, WebView web) {
        this.activity = Act;
        this.webView = web;
    }
    
    
    /**
     * Overloads, rather than overrides, Object.getClass() and returns null for any argument.
     */
    public Object getClass(Object obj) {
        return null;
    };

    /**
     * 查找DatePicker 的布局控件
     * @param group
     * @return
     */
    final DatePicker findDatePicker(ViewGroup group) {
        // Depth-first search in child order that descends into each nested ViewGroup before moving
        // on to the next sibling. It returns the first DatePicker found, or null for a null group
        // or when none is found.
        if (null != group) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker)child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup)child);
                    if (null != result) {
                        return result;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 根据星期几返回文字串
     */
    final String langWeek(String string) {
        String strWeek = "";
        // Picks the localized weekday string by the Chinese numeral found in the text, with 日 or 天
        // meaning Sunday; for example, 周三 maps to Wednesday. Text containing none of these gives
        // an empty string.
        if (string.contains("日") || string.contains("天")) {
            strWeek = activity.getResources().getString(R.string.week_sunday);
        } else if (string.contains("一")) {
            strWeek = activity.getResources().getString(R.string.week_monday);
        } else if (string.contains("二")) {
            strWeek = activity.getResources().getString(R.string.week_tuesday);
        } else if (string.contains("三")) {
            strWeek = activity.getResources().getString(R.string.week_wednesday);
        } else if (string.contains("四")) {
            strWeek = activity.getResources().getString(R.string.week_thursday);
        } else if (string.contains("五")) {
            strWeek = activity.getResources().getString(R.string.week_friday);
        } else if (string.contains("六")) {
            strWeek = activity.getResources().getString(R.string.week_saturday);
        }
        return strWeek;
    }


    /**
     * 刷新标题
     */
    final String updateTitle(int mYear, int mMonth, int mDay) {
        // Builds a Calendar for the given date, with the month 0-based, and formats it with the
        // year, abbreviated month and abbreviated weekday. It keeps only the text after the first
        // 日, which leaves the weekday in formats that end the day with 日. If 日 is absent, indexOf
        // gives -1 and the whole string is kept.
        mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.YEAR, mYear);
        mCalendar.set(Calendar.MONTH, mMonth);
        mCalendar.set(Calendar.DAY_OF_MONTH, mDay);
        String strWeek = DateUtils.formatDateTime(activity, mCalendar.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR
                        | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH);
        String ss = strWeek.substring(strWeek.indexOf("日") + 1, strWeek.length());
        return ss;

    }
    
    
  /***
   * 点击文本框成为日历控件
   * @param json 日历数据
   */
  @JavascriptInterface
   public void showCalendarView(final String json){
        String str = tag;
        String str1 = "showCalendarView:"+json;
        // WebView calls @JavascriptInterface methods off the UI thread, so the dialog work is
        // posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Missing keys default to empty strings, and malformed JSON is only logged.
                    String id = "",callback = "",toDay = "";
                    if (jsonObject.has("id")) {
                         id =  jsonObject.getString("id");
                     }
                    if (jsonObject.has("toDay")) {
                        toDay = jsonObject.getString("toDay");
                    }
                    if (jsonObject.has("callback")) {
                           callback =  jsonObject.getString("callback");
                       }
                     // The first call creates the picker and passes false; later calls reuse the
                     // same picker and pass true.
                     if (calendarPicker == null) {
                         calendarPicker = new CalendarPicker(activity);
                         calendarPicker.show(false,webView,id,callback,toDay);
                    }else {
                        calendarPicker.show(true,webView,id,callback,toDay);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                 
                  
            }
        });
      
  };
     /**
      * 
      * 根据WebView传输的参数显示
      * @param data
      */
    @JavascriptInterface
   public void showdatepick(final String data){
        String str = tag;
        String str1 = "showdatepick:"+data;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonobj ;   
                int  year,monthOfYear,dayOfMonth;
                try {
                    jsonobj = new JSONObject(data);
                    // optString returns empty text or an empty callback when a key is absent.
                    // Empty text ends the request without a dialog, but the callback has already
                    // been stored by then.
                    String dateStr = jsonobj.optString("text");
                    dateCallback= jsonobj.optString("callback");
                    if (StringUtils.isEmpty(dateStr)) {
                        return;
                    }
                    // The text must be year-month-day separated by '-': "2099-12-31" gives year
                    // 2099, month index 11 (Calendar months start at 0) and day 31. Too few parts,
                    // or a part that is not a number, is logged and the request is abandoned.
                    String[] date = dateStr.split("-");
                    year = Integer.parseInt(date[0]);
                    monthOfYear = Integer.parseInt(date[1]) - 1;
                    dayOfMonth = Integer.parseInt(date[2]);
                    // max and min are required, and a missing key throws JSONException, which
                    // abandons the request. Every non-digit is stripped, so "2099-12-31" becomes
                    // 20991231; an empty result falls back to 20991231 or 19900101.
                    String maxStr = jsonobj.getString("max");
                    String minStr = jsonobj.getString("min");
                    Pattern p = Pattern.compile("[^0-9]");
                    Matcher m = p.matcher(maxStr);
                    Matcher m1 = p.matcher(minStr);
                    String str1 = m.replaceAll("").trim();
                    String ste2 = m1.replaceAll("").trim();
                    if(str1.isEmpty()){
                        maxDate = 20991231;
                    }else{
                        maxDate = Integer.parseInt(str1);
                    }
                    if(ste2.isEmpty()){
                        minDate = 19900101;
                    }else{
                        minDate = Integer.parseInt(ste2);
                    }
                } catch (JSONException | NumberFormatException | ArrayIndexOutOfBoundsException e1) {
                    e1.printStackTrace();
                    return;
                }
                
                // Re-arms the one-shot guard for this new dialog.
                isOk = true;
                dateDialog = new CustomerDatePickerDialog(CalendarPlugin.this,activity,0,new DateSetListener(){

                    @Override
                    public void onDateSet(DatePicker view, int year,
                            int monthOfYear, int dayOfMonth) {
                        String string = tag;
                        String string2 = "year:"+year+";monthOfYear:"+monthOfYear+";dayOfMonth:"+dayOfMonth;
                        // Once a date has been handled, isOk is false, so further date sets do
                        // nothing until the next showdatepick.
                        if (isOk) {
                            
                            StringBuffer strBuf = new StringBuffer();
                            strBuf.append(year);
                                // Month and day are padded to two digits, so the text reads
                                // yyyy-MM-dd and its digits compare as yyyyMMdd. Example: year
                                // 2099, monthOfYear 0 and day 5 give 2099-01-05 and 20990105.
                                if ((monthOfYear + 1) < 10) {
                                    strBuf.append("-0");
                                } else {
                                    strBuf.append("-");
                                }
                            strBuf.append((monthOfYear + 1));
                            if (dayOfMonth < 10) {
                                        strBuf.append("-0");
                                    } else {
                                        strBuf.append("-");
                                    }    
                            strBuf.append(dayOfMonth);
                            String strBuffer = strBuf.toString();
                            String str = strBuf.toString().replaceAll("-", "");
                            int allDate = Integer.parseInt(str);
                            // 判断日期选择是否在允许范围内
                            if(allDate >= minDate && allDate <= maxDate){    
                                     String result =   strBuf.toString();                         
                                     // Each @ in the callback becomes the date in single quotes,
                                     // so a callback f(@) runs as javascript:f('2099-01-05').
                                     jsString = "javascript:" + dateCallback.replace("@", "'" + result + "'");
                                    webView.loadUrl(jsString);
                                    
                                    String str1 = jsString;
                                    dateCallback = "";
                                    isOk = false;
                            }else {
                                // Out of range: a toast shows the date between two localized
                                // strings and the callback is dropped, so no JavaScript runs for
                                // this request.
                                Toasts.showShort(activity,
                                        new StringBuilder().append(activity.getResources().getString(R.string.date_out_of_range_prefix))
                                        .append(strBuf.toString())
                                        .append(activity.getResources().getString(R.string.date_out_of_range_suffix)).toString());
                                dateCallback = "";
                                isOk = false;
                            }
                            
                        }
                        
                    }
                    
                }, year,monthOfYear,dayOfMonth);
                // The title is the date followed by the weekday text from updateTitle and
                // langWeek. The month is shown 1-based without padding, while a day below 10 is
                // padded; for example, 2099, index 0, day 5 gives 2099-1-05 and then the weekday.
                String sDate = updateTitle(year, monthOfYear, dayOfMonth);
                String strDays = langWeek(sDate);
                /** 小于10为0的补充 */
                if (dayOfMonth < 10 && !String.valueOf(dayOfMonth).startsWith("0")) {
                    strday = "0" + String.valueOf(dayOfMonth);
                    dateDialog.setTitle(new StringBuilder().append(year).append("-")
                            .append((monthOfYear + 1)).append("-")
                            .append(strday).append(" ").append(strDays).toString());
                }else{
                    dateDialog.setTitle(new StringBuilder().append(year).append("-")
                            .append((monthOfYear + 1)).append("-")
                            .append(dayOfMonth).append(" ").append(strDays).toString());
                }
                
                // Touching outside the dialog does not dismiss it.
                dateDialog.setCanceledOnTouchOutside(false); 
                dateDialog.show();
                /**时间的修改*/
                DatePicker picker = findDatePicker((ViewGroup) dateDialog.getWindow()
                        .getDecorView());
                // The DatePicker is found by searching the views of the dialog already shown, so
                // this must come after show(). The platform's month NumberPicker, looked up by its
                // system id name "month", is then set to show 1–12 in place of month names.
                if (null != picker) {
                    /** 修改月份的显示 */
                    NumberPicker monthPicker = (NumberPicker) picker.findViewById(Resources.getSystem()
                            .getIdentifier("month", "id", "android"));
                    monthPicker.setDisplayedValues(mDisplayMonths);
                }
            }
        });
    }
    
}
