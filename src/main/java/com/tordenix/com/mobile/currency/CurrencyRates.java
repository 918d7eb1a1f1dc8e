package com.tordenix.com.mobile.currency;

import com.tordenix.com.android.entity.rate.RateLocalListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Declaration of all currency codes
 */
public final class CurrencyRates {
	/**
	 * Parallel arrays: index i in every array names the same currency, so entries must be added or
	 * moved in all three together.
	 */
	private final static String[] localNames = new String[] { "澳门元", "港币",
			"美元", "英镑", "日元", "澳洲元", "新西兰元", "加拿大元", "瑞士法郎", "欧元",
			"人民币", "新加坡元", "丹麦克朗", "瑞典克朗", "菲律宾披索", "泰国铢", "新台币", "韩国元",
			"马来西亚元", "文莱元", "印度卢比", "阿联酋迪拉姆" };

	/**
	 * Traditional-script spellings of localNames, in the same order and count.
	 */
	private final static String[] altLocalNames = new String[] { "澳門元",
			"港幣", "美元", "英鎊", "日元", "澳洲元", "新西蘭元", "加拿大元", "瑞士法郎",
			"歐元", "人民幣", "新加坡元", "丹麥克郎", "瑞典克郎", "菲律賓披索", "泰國銖",
			"新台幣", "韓國元", "馬來西亞元", "汶萊元", "印度盧比", "阿聯酋迪拉姆" };

	/**
	 * Must be at least as long as each name array, which sets the loop bound below.
	 */
	private final static String[] currencyCodes = new String[] { "MOP", "HKD",
			"USD", "GBP", "JPY", "AUD", "NZD", "CAD", "CHF", "EUR", "RMB",
			"SGD", "DKK", "SEK", "PHP", "THB", "TWD", "KRW", "MYR", "BND",
			"INR", "AED" };

	/**
	 * Generate a list of currency codes and names
	 * 
	 * @return Return a list of currency codes and names
	 */
	public static List<RateLocalListVo> buildRateList() {
		// Every call builds a new list of new items, so callers may change it freely.
		List<RateLocalListVo> currencyList = new ArrayList<RateLocalListVo>();

		int currencyCount = localNames.length;
		for (int index = 0; index < currencyCount; index++) {
			RateLocalListVo currencyItem = new RateLocalListVo();
			currencyItem.setRateCode(currencyCodes[index]);
			currencyItem.setRateName(localNames[index]);
			currencyList.add(currencyItem);
		}

		return currencyList;
	}

	/**
	 * Generate a list of currency codes and names
	 * 
	 * @return Return a list of currency codes and names
	 */
	public static List<RateLocalListVo> buildAltRateList() {
		List<RateLocalListVo> currencyList = new ArrayList<RateLocalListVo>();

		int currencyCount = altLocalNames.length;
		for (int index = 0; index < currencyCount; index++) {
			RateLocalListVo currencyItem = new RateLocalListVo();
			currencyItem.setRateCode(currencyCodes[index]);
			currencyItem.setRateName(altLocalNames[index]);
			currencyList.add(currencyItem);
		}

		return currencyList;
	}

	/**
	 * Generate a list of currency codes and names
	 * 
	 * @return Return a list of currency codes and names
	 */
	public static List<RateLocalListVo> buildCodeRateList() {
		List<RateLocalListVo> currencyList = new ArrayList<RateLocalListVo>();

		int currencyCount = currencyCodes.length;
		for (int index = 0; index < currencyCount; index++) {
			RateLocalListVo currencyItem = new RateLocalListVo();
			currencyItem.setRateCode(currencyCodes[index]);
			// The code also serves as the display name, for example "USD" and "USD".
			currencyItem.setRateName(currencyCodes[index]);
			currencyList.add(currencyItem);
		}

		return currencyList;
	}
}
