package com.brinevik.android.view.weekselector;

/**
 * Chinese weekday names, indexed from 1 (Sunday) to 7 (Saturday)
 */
public final class WeekdayNames {

	/**
	 * Indexes 0, 8 and 9 hold null; any index outside 0..9 throws.
	 */
	private static final String[] names = { null, "周日", "周一", "周二", "周三", "周四",
			"周五", "周六", null, null };

	/**
	 * Gets the name of the weekday
	 * 
	 * @return name of the weekday
	 */
	public static String getName(int weekDay) {
		return names[weekDay];
	}

	/**
	 * Gets the weekday two days on; any result past 7 becomes 1
	 * 
	 * @param weekday
	 *            weekday in range [1..7]
	 * @return resulting weekday
	 */
	public static int nextWeekday(int weekday) {
		// Steps by two: 3 gives 5, 5 gives 7, while 6 and 7 give 1.
		if (weekday + 2 > 7)
			return 1;
		return weekday + 2;
	}
}
