/*
 * Plain int codes in three separate groups (property, card type and currency), each numbered from
 * 0, plus string ids for six tab titles.
 */
package com.brinevik.res;

import com.brinevik.R;

/**
 * Card property, card type and currency codes (the enums keep them only as their own codes), and
 * the string ids of the calculator's six tab titles.
 */
public final class CardInfoKeys {
    /**
     * Property keys run from 0 to 13 with no gaps. Values repeat across groups, so a code has
     * meaning only together with its group.
     */
    public static final int PROP_ID = 0;
    public static final int PROP_SERIAL = 1;
    public static final int PROP_PARAM = 2;
    public static final int PROP_VERSION = 3;
    public static final int PROP_DATE = 4;
    public static final int PROP_COUNT = 5;
    public static final int PROP_CURRENCY = 6;
    public static final int PROP_TLIMIT = 7;
    public static final int PROP_DLIMIT = 8;
    public static final int PROP_ECASH = 9;
    public static final int PROP_BALANCE = 10;
    public static final int PROP_TRANSLOG = 11;
    public static final int PROP_ACCESS = 12;
    public static final int PROP_EXCEPTION = 13;

    /**
     * Card type codes run from 0 to 11, with 0 for an unrecognised card.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_SHENZHENTONG = 1;
    public static final int TYPE_QUICKPASS = 2;
    public static final int TYPE_OCTOPUS = 3;
    public static final int TYPE_BEIJINGMUNICIPAL = 4;
    public static final int TYPE_WUHANTONG = 5;
    public static final int TYPE_CHANGANTONG = 6;
    public static final int TYPE_SHANGHAIGJ = 7;
    public static final int TYPE_DEBIT = 8;
    public static final int TYPE_CREDIT = 9;
    public static final int TYPE_DONGGUANTONG = 10;
    public static final int TYPE_QCREDIT = 11;

    /**
     * Currency codes run from 0 to 4. The readers store CurrencyCode names, not these ints.
     */
    public static final int CURRENCY_UNKNOWN = 0;
    public static final int CURRENCY_USD = 1;
    public static final int CURRENCY_CNY = 2;
    public static final int CURRENCY_HKD = 3;
    public static final int CURRENCY_MOP = 4;

    /**
     * These are resource ids, not text, and must be resolved through a Context to get the titles.
     */
    public static final int tabTitle1 = R.string.calc_tab_title1;
    public static final int tabTitle2 = R.string.calc_tab_title2;
    public static final int tabTitle3 = R.string.calc_tab_title3;
    public static final int tabTitle4 = R.string.calc_tab_title4;
    public static final int tabTitle5 = R.string.calc_tab_title5;
    public static final int tabTitle6 = R.string.calc_tab_title6;
}
