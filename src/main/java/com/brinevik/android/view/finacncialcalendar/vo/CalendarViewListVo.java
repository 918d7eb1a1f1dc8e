package com.brinevik.android.view.finacncialcalendar.vo;

/**
 * An entry of the calendar's marked-day list. CalendarPicker keeps the list but never fills it,
 * so the entry carries no data.
 */
public class CalendarViewListVo {
}
