/*
 * Converts an amount between a sell-out currency and a buy-in currency using the rate lists in the
 * activity's RateVo, which holds one list against MOP and one against HKD. initData starts the
 * pair at MOP to RMB. Picking a currency or swapping the sides goes through refreshCalculation,
 * which chooses a direct, inverted or cross rate and passes it to updatePrice. updatePrice stores
 * the working rate in currentPrice, which convertAmount applies as buy-in amount = sell-out amount
 * × currentPrice / 100. The calculating flag is shared by calculateAmount and convertAmount, so
 * writing one EditText does not start a second conversion.
 */
package com.tordenix.com.android.fragment.rate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.rate.RateActvity;
import com.tordenix.com.android.entity.rate.RateListVo;
import com.tordenix.com.android.entity.rate.RateLocalListVo;
import com.tordenix.com.android.entity.rate.RateVo;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.mobile.currency.CurrencyRates;
import com.tordenix.com.utils.BigDecimalMath;
import com.tordenix.com.utils.RateSelectDialog;
import com.brinevik.config.AppConfig;
import org.apache.commons.lang.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 汇率计算器
 */
@SuppressLint("SimpleDateFormat")
public final class RateCalculatorFragment extends BaseFragment implements View.OnClickListener {
    RadioButton remitRateButton;
    TextView buyInShowView;
    private RelativeLayout sellOutLayout;
    RadioButton cashRateButton;
    ImageView buyInFlagView;
    TextView buyInRateView;
    String rateType = "1";// 1表示钞卖/钞买，2表示汇卖/汇买
    TextView sellOutCodeView;
    /**
     * sellOutVo and buyInVo are the two sides of the pair. After a currency pick they hold only a
     * currency code, and rates are looked up again through findRateVo. initData always sets
     * sellOutVo, but buyInVo stays null unless the MOP list has an RMB entry.
     */
    RateListVo sellOutVo;
    RateListVo buyInVo;
    /**
     * Every computed amount and cross rate goes through this format: no grouping and exactly two
     * decimals, so 1234.5 becomes 1234.50.
     */
    DecimalFormat decimalFormat = new DecimalFormat("###0.00");
    private TextView currentPriceView;
    /**
     * Re-entry guard shared by calculateAmount and convertAmount. It is true only while one of
     * them is writing into an EditText.
     */
    boolean calculating = false;
    TextView sellOutRateView;
    TextView buyInCodeView;
    EditText buyInInput;
    EditText sellOutInput;
    TextView sellOutShowView;
    private RateVo rateVo;
    private LinearLayout changeLayout;
    private RelativeLayout buyInLayout;
    private RadioGroup rateTypeGroup;
    private List<RateLocalListVo> rateLocalList; // 展示全部币种信息
    private LinearLayout mainLayout;
    ImageView sellOutFlagView;
    /**
     * Stays empty until showCurrencyPicker first runs. The swap branch of onClick uses that
     * emptiness to decide how to update the default currencies.
     */
    private String currentCurrencyType = "";
    /**
     * Working rate for the amount conversions. updatePrice sets it, it is "0" when no rate is
     * available, and releaseRateData sets it to null.
     */
    String currentPrice;
    /**
     * Rebuilt each time the picker opens, as a copy of rateLocalList minus the excluded codes.
     */
    private List<RateLocalListVo> filteredCurrencyList;
    /**
     * The code that showCurrencyPicker leaves out of the list: defaultBuyCurrency when picking the
     * sell-out side, defaultSellCurrency when picking the buy-in side. Only the swap branch of
     * onClick changes these two values.
     */
    String defaultSellCurrency = "MOP";
    String defaultBuyCurrency = "RMB";

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_rate_calculator;
    }

    @Override
    public final void initViews() {
        // Looks up every view from rootView. initListeners and initData dereference these fields,
        // so this method must run before them. button and titleView are not declared in this
        // class, so they are inherited from BaseFragment.
        mainLayout = (LinearLayout) rootView.findViewById(R.id.rate_calculator_main_ll);
        button = (Button) rootView.findViewById(R.id.leftBtn);
        titleView = (TextView) rootView.findViewById(R.id.topTitle);
        titleView.setText(R.string.RateCalculatorFragment_huilvjisuanqi);
        rateTypeGroup = (RadioGroup) rootView.findViewById(R.id.rate_calculator_RG);
        cashRateButton = (RadioButton) rootView.findViewById(R.id.rate_calculator_RB1);
        remitRateButton = (RadioButton) rootView.findViewById(R.id.rate_calculator_RB2);
        buyInLayout = (RelativeLayout) rootView.findViewById(R.id.rate_currect_buyin_RL);
        sellOutLayout = (RelativeLayout) rootView.findViewById(R.id.rate_currect_sellout_RL);
        currentPriceView = (TextView) rootView.findViewById(R.id.rate_currPirce_TV);
        sellOutRateView = (TextView) rootView.findViewById(R.id.rate_sellout_TV);
        sellOutCodeView = (TextView) rootView.findViewById(R.id.rate_sellout_code_TV);
        sellOutFlagView = (ImageView) rootView.findViewById(R.id.rate_sellout_ImageView);
        buyInFlagView = (ImageView) rootView.findViewById(R.id.rate_buyin_ImageView);
        buyInRateView = (TextView) rootView.findViewById(R.id.rate_buyin_TV);
        buyInCodeView = (TextView) rootView.findViewById(R.id.rate_buyin_code_TV);
        sellOutInput = (EditText) rootView.findViewById(R.id.rate_calculator_sellout_ET);
        buyInInput = (EditText) rootView.findViewById(R.id.rate_calculator_buyin_ET);
        sellOutShowView = (TextView) rootView.findViewById(R.id.rate_calculator_sellout_show_TV);
        buyInShowView = (TextView) rootView.findViewById(R.id.rate_calculator_buyin_show_TV);
        changeLayout = (LinearLayout) rootView.findViewById(R.id.rate_change_LL);
    }

    @Override
    public final void initListeners() {
        // All click targets go to onClick. The amount fields each get a DecimalInputWatcher tagged
        // 2 for the sell-out field and 1 for the buy-in field.
        button.setOnClickListener(this);
        buyInLayout.setOnClickListener(this);
        sellOutLayout.setOnClickListener(this);
        changeLayout.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        rateTypeGroup.setOnCheckedChangeListener(new RateModeListener(this));
        addTextWatcher(sellOutInput, 2);
        addTextWatcher(buyInInput, 1);
    }

    @Override
    public final void initData() {
        // The cast assumes the host activity is a RateActvity. rateVo may still be null, and then
        // no buy-in entry or price is set below.
        rateVo = ((RateActvity) getActivity()).getRateVo();
        cashRateButton.setChecked(true);
        // The language code decides which local currency list feeds the picker and whether the
        // code labels are shown. For any code other than 0, 1 or 2, rateLocalList stays null.
        if ("0".equals(AppConfig.language)) {
            sellOutCodeView.setVisibility(View.VISIBLE);
            buyInCodeView.setVisibility(View.VISIBLE);
            sellOutCodeView.setText("MOP");
            buyInCodeView.setText("RMB");
            rateLocalList = CurrencyRates.buildAltRateList();
        } else if ("1".equals(AppConfig.language)) {
            sellOutCodeView.setVisibility(View.GONE);
            buyInCodeView.setVisibility(View.GONE);
            rateLocalList = CurrencyRates.buildCodeRateList();
        } else if ("2".equals(AppConfig.language)) {
            sellOutCodeView.setVisibility(View.VISIBLE);
            buyInCodeView.setVisibility(View.VISIBLE);
            sellOutCodeView.setText("MOP");
            buyInCodeView.setText("RMB");
            rateLocalList = CurrencyRates.buildRateList();
        }
        // The sell-out side starts as a bare MOP holder. The buy-in side takes the first RMB entry
        // of the MOP list, with its rates.
        sellOutVo = new RateListVo();
        sellOutVo.setCurrency("MOP");
        if (rateVo != null) {
            ArrayList<RateListVo> rateListVos = null;
            rateListVos = rateVo.getMOP_LIST();
            if (rateListVos != null && rateListVos.size() > 0) {
                int size = rateListVos.size();
                for (int i = 0; i < size; i++) {
                    if ("RMB".equals(rateListVos.get(i).getCurrency())) {
                        buyInVo = rateListVos.get(i);
                        break;
                    }
                }
            }
        }
        // rateType picks CSRate (when it is 1) or TTSRate. updatePrice then overwrites
        // currentPrice with the inverted value because the sell-out side is MOP. For example, a
        // rate of 80 is shown as 80, but currentPrice becomes 125.
        if ("1".equals(rateType)) {
            if (buyInVo != null) {
                currentPriceView.setText(buyInVo.getCSRate());
                currentPrice = buyInVo.getCSRate();
                updatePrice(currentPrice, currentPrice);
            }
        } else if (buyInVo != null) {
            currentPriceView.setText(buyInVo.getTTSRate());
            currentPrice = buyInVo.getTTSRate();
            updatePrice(currentPrice, currentPrice);
        }
    }

    /**
     * Searches the MOP list for type 1 or the HKD list for type 2 and returns the entry whose
     * currency matches. The loop does not stop at a match, so with duplicates the last one wins.
     * Any other type, a null rateVo or no match returns null, and callers then leave the price
     * unchanged.
     */
    private RateListVo findRateVo(int type, String currency) {
        String currencyMessage = "当前货币为：" + currency;
        RateListVo rateListVo = null;
        if (rateVo != null) {
            ArrayList<RateListVo> rateListVos = null;
            if (type == 1) {
                rateListVos = rateVo.getMOP_LIST();
            } else if (type == 2) {
                rateListVos = rateVo.getHKD_LIST();
            }
            if (rateListVos != null && rateListVos.size() > 0) {
                int size = rateListVos.size();
                for (int i = 0; i < size; i++) {
                    if (currency.equals(rateListVos.get(i).getCurrency())) {
                        rateListVo = rateListVos.get(i);
                    }
                }
            }
        }
        return rateListVo;
    }

    /**
     * Computes v1 × (v2 / v3) on strings through BigDecimalMath, then parses the result to a
     * double only for formatting. With v1 = 100, v2 = 125 and v3 = 100: 125/100 = 1.25, and 100 ×
     * 1.25 = 125, shown as 125.00.
     */
    private static String multiplyByRatio(String v1, String v2, String v3, DecimalFormat decimalFormat) {
        String result = "v1*v2/v3=" + v1 + "*(" + v2 + "/" + v3 + ")";
        return decimalFormat.format(Double.valueOf(BigDecimalMath.multiply2(v1, BigDecimalMath.divide2(v2, v3))));
    }

    private void addTextWatcher(EditText editText, int type) {
        editText.addTextChangedListener(new DecimalInputWatcher(this, type));
    }

    /**
     * currencyType picks the list (1 for MOP, 2 for HKD). marketType picks whose currency is
     * looked up (1 for the sell-out side, otherwise the buy-in side). transactionType picks the
     * selling rate (1) or the buying rate, in the cash or remittance column according to rateType.
     * Both sides must be non-null, which refreshCalculation checks before calling. A missing entry
     * leaves the price and the inputs as they were.
     */
    private void updateRate(int currencyType, int marketType, int transactionType) {
        RateListVo rateListVo = null;
        if (1 == marketType) {
            // 表示卖出
            rateListVo = findRateVo(currencyType, sellOutVo.getCurrency());
        } else {
            rateListVo = findRateVo(currencyType, buyInVo.getCurrency());
        }
        if (transactionType == 1) {
            // 使用卖出价
            if ("1".equals(rateType)) {
                if (rateListVo != null) {
                    updatePrice(rateListVo.getCSRate(), rateListVo.getCSRate());
                }
            } else {
                if (rateListVo != null) {
                    updatePrice(rateListVo.getTTSRate(), rateListVo.getTTSRate());
                }
            }
        } else {
            // 使用买入价
            if ("1".equals(rateType)) {
                if (rateListVo != null) {
                    updatePrice(rateListVo.getCBRate(), rateListVo.getCBRate());
                }
            } else {
                if (rateListVo != null) {
                    updatePrice(rateListVo.getTTBRate(), rateListVo.getTTBRate());
                }
            }
        }
    }

    /**
     * Sets the flag image and labels for a known currency code. With language 1, the main label
     * shows the bare code and, for most currencies, the code label is hidden. Other languages show
     * the localized name with the code in the code label. An unknown code leaves all three views
     * untouched.
     */
    private void setCurrencyDisplay(ImageView imageView, TextView country, TextView country_type, String currency) {
        if ("MOP".equals(currency)) {
            imageView.setImageResource(R.drawable.icon_aomenyuan);
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
                country_type.setVisibility(View.GONE);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_MOP));
                country_type.setText(currency);
            }
        } else if ("HKD".equals(currency)) {
            imageView.setImageResource(R.drawable.icon_gangbi);
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
                country_type.setVisibility(View.GONE);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_HKD));
                country_type.setText(currency);
            }
        } else if ("USD".equals(currency)) {
            imageView.setImageResource(R.drawable.icon_meiyuan);
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
                country_type.setVisibility(View.GONE);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_USD));
                country_type.setText(currency);
            }
        } else if ("GBP".equals(currency)) {
            imageView.setImageResource(R.drawable.icon_yingbang);
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
                country_type.setVisibility(View.GONE);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_GBP));
                country_type.setText(currency);
            }
        } else if ("JPY".equals(currency)) {
            imageView.setImageResource(R.drawable.icon_riyuan);
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
                country_type.setVisibility(View.GONE);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_JPY));
                country_type.setText(currency);
            }
        } else if ("AUD".equals(currency)) {
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
                country_type.setVisibility(View.GONE);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_AUD));
                country_type.setText(currency);
            }
            imageView.setImageResource(R.drawable.icon_aozhouyuan);
        } else if ("NZD".equals(currency)) {
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
                country_type.setVisibility(View.GONE);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_NZD));
                country_type.setText(currency);
            }
            imageView.setImageResource(R.drawable.icon_xinxilanyuan);
        } else if ("CAD".equals(currency)) {
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
                country_type.setVisibility(View.GONE);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_CAD));
                country_type.setText(currency);
            }
            imageView.setImageResource(R.drawable.icon_jianada);
        } else if ("CHF".equals(currency)) {
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
                country_type.setVisibility(View.GONE);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_CHF));
                country_type.setText(currency);
            }
            imageView.setImageResource(R.drawable.icon_ruishifalang);
        } else if ("EUR".equals(currency)) {
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_EUR));
                country_type.setText(currency);
            }
            imageView.setImageResource(R.drawable.icon_ouyuan);
        } else if ("RMB".equals(currency)) {
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
                country_type.setVisibility(View.GONE);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_RMB));
                country_type.setText(currency);
            }
            imageView.setImageResource(R.drawable.icon_renminbi);
        } else if ("SGD".equals(currency)) {
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
                country_type.setVisibility(View.GONE);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_SGD));
                country_type.setText(currency);
            }
            imageView.setImageResource(R.drawable.icon_xinjiapoyuan);
        } else if ("DKK".equals(currency)) {
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
                country_type.setVisibility(View.GONE);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_DKK));
                country_type.setText(currency);
            }
            imageView.setImageResource(R.drawable.icon_danmai);
        } else if ("SEK".equals(currency)) {
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
                country_type.setVisibility(View.GONE);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_SEK));
                country_type.setText(currency);
            }
            imageView.setImageResource(R.drawable.icon_ruidian);
        } else if ("PHP".equals(currency)) {
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
                country_type.setVisibility(View.GONE);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_PHP));
                country_type.setText(currency);
            }
            imageView.setImageResource(R.drawable.icon_feilvbin);
        } else if ("THB".equals(currency)) {
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
                country_type.setVisibility(View.GONE);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_THB));
                country_type.setText(currency);
            }
            imageView.setImageResource(R.drawable.icon_taiguozhu);
        } else if ("TWD".equals(currency)) {
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
                country_type.setVisibility(View.GONE);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_TWD));
                country_type.setText(currency);
            }
            imageView.setImageResource(R.drawable.icon_xintaibi);
        } else if ("KRW".equals(currency)) {
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
                country_type.setVisibility(View.GONE);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_KRW));
                country_type.setText(currency);
            }
            imageView.setImageResource(R.drawable.icon_hanguoyuan);
        } else if ("MYR".equals(currency)) {
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
                country_type.setVisibility(View.GONE);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_MYR));
                country_type.setText(currency);
            }
            imageView.setImageResource(R.drawable.icon_malaxiyayuan);
        } else if ("BND".equals(currency)) {
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
                country_type.setVisibility(View.GONE);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_BND));
                country_type.setText(currency);
            }
            imageView.setImageResource(R.drawable.icon_wenlai);
        } else if ("INR".equals(currency)) {
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
                country_type.setVisibility(View.GONE);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_INR));
                country_type.setText(currency);
            }
            imageView.setImageResource(R.drawable.icon_yindu);
        } else if ("AED".equals(currency)) {
            if ("1".equals(AppConfig.language)) {
                country.setText(currency);
                country_type.setVisibility(View.GONE);
            } else {
                country.setText(activity.getResources().getString(R.string.rate_currency_AED));
                country_type.setText(currency);
            }
            imageView.setImageResource(R.drawable.icon_alianqiu);
        }
    }

    // 输入金额变化时，按当前牌价计算另一边的金额
    static void calculateAmount(RateCalculatorFragment fragment, int type, String price, EditText editText, EditText editText1) {
        // setText below fires any TextWatcher on the target field. A nested call returns here at
        // once, so the two fields do not keep rewriting each other.
        if (fragment.calculating) {
            return;
        }
        fragment.calculating = true;
        // A price of "0" is what updatePrice stores when no rate exists. In that case nothing is
        // computed and the other field is left as it is.
        if (StringUtils.isNotEmpty(price) && !"0".equals(price)) {
            // Type 1 converts editText into editText1 by division. Any other type converts
            // editText1 into editText by multiplication. With price 125: typing 100 in editText
            // gives 100 / 1.25 = 80.00, and typing 100 in editText1 gives 125.00.
            if (1 == type) {
                String money = editText.getText().toString();
                if (StringUtils.isNotEmpty(money) && !"0".equals(price) && !"0.00".equals(price)) {
                    editText1.setText(divideByRatio(money, price, "100", fragment.decimalFormat).toString());
                } else {
                    // An emptied source field clears the target field as well.
                    editText1.setText("");
                }
            } else {
                String money = editText1.getText().toString();
                if (StringUtils.isNotEmpty(money)) {
                    editText.setText(multiplyByRatio(money, price, "100", fragment.decimalFormat));
                } else {
                    editText.setText("");
                }
            }
        }
        // Reset on every path that got past the guard, so later edits convert again.
        fragment.calculating = false;
    }

    /**
     * Static entry point that forwards to convertAmount, which checks the same calculating guard.
     */
    static void refreshAmount(RateCalculatorFragment fragment, String price, EditText editText, EditText editText1) {
        fragment.convertAmount(price, editText, editText1);
    }

    // 选择币种后更新卖出/买入币种及显示
    static void onCurrencySelected(RateCalculatorFragment fragment, String mode, ImageView imageView, TextView country,
                                   TextView country_type, RateLocalListVo rateLocalListVo) {
        // Mode 1 replaces the sell-out side, and any other mode replaces the buy-in side. The new
        // holder carries only the currency code, so refreshCalculation looks its rates up again in
        // the lists.
        if ("1".equals(mode)) {
            if (fragment.sellOutVo != null) {
                fragment.sellOutVo = null;
            }
            fragment.sellOutVo = new RateListVo();
            fragment.sellOutVo.setCurrency(rateLocalListVo.getRateCode());
            fragment.sellOutShowView.setText(rateLocalListVo.getRateCode());
        } else {
            if (fragment.buyInVo != null) {
                fragment.buyInVo = null;
            }
            fragment.buyInVo = new RateListVo();
            fragment.buyInVo.setCurrency(rateLocalListVo.getRateCode());
            fragment.buyInShowView.setText(rateLocalListVo.getRateCode());
        }
        // The views passed in decide which side's flag and labels are redrawn. Only the price is
        // recomputed here; amounts already typed are not converted again in this method.
        fragment.setCurrencyDisplay(imageView, country, country_type, rateLocalListVo.getRateCode());
        fragment.refreshCalculation();
    }

    private void showCurrencyPicker(String mode) {
        hideKeyboard(activity);
        // Mode 1 is the sell-out side and excludes defaultBuyCurrency. Mode 2 is the buy-in side
        // and excludes defaultSellCurrency.
        if (mode.equals("1")) {
            currentCurrencyType = defaultBuyCurrency;
        } else {
            currentCurrencyType = defaultSellCurrency;
        }
        String currencyMessage = "货币当前类型：" + currentCurrencyType;
        // Without rate data, for example after releaseRateData, no dialog opens.
        if (rateVo != null) {
            filteredCurrencyList = new ArrayList<RateLocalListVo>();
            if (filteredCurrencyList != null) {
                filteredCurrencyList.clear();
            }
            filteredCurrencyList.addAll(rateLocalList);
            // When MOP or HKD is excluded, both are removed together. The i-- keeps the index on
            // the element that moved into the removed slot.
            if (currentCurrencyType.equals("MOP") || currentCurrencyType.equals("HKD")) {
                for (int i = 0; i < filteredCurrencyList.size(); i++) {
                    if (filteredCurrencyList.get(i).getRateCode().equals("MOP") || filteredCurrencyList.get(i).getRateCode().equals("HKD")) {
                        filteredCurrencyList.remove(i);
                        i--;
                    }
                }
            } else {
                // Otherwise only entries equal to the excluded code are dropped.
                for (int i = 0; i < filteredCurrencyList.size(); i++) {
                    if (filteredCurrencyList.get(i).getRateCode().equals(currentCurrencyType)) {
                        filteredCurrencyList.remove(i);
                    }
                }
            }
            // The mode travels with the dialog and with its RateSelectListener, which is given
            // this fragment.
            RateSelectDialog dialog = new RateSelectDialog(activity, filteredCurrencyList, mode, new RateSelectListener(this));
            dialog.setTitle(getString(R.string.select_currency));
            dialog.show();
        }
    }

    /**
     * Recomputes one field from the other using price, but only when price and both fields are
     * non-empty. onClick passes buyInInput first and sellOutInput second. So a focused sell-out
     * field is multiplied into the buy-in field, and otherwise the buy-in field is divided into
     * the sell-out field.
     */
    void convertAmount(String price, EditText editText, EditText editText1) {
        // Same guard as calculateAmount, because the setText calls below fire the watchers on
        // these fields.
        if (calculating) {
            return;
        }
        calculating = true;
        if (StringUtils.isNotEmpty(price)) {
            if (StringUtils.isNotEmpty(editText.getText().toString())) {
                if (StringUtils.isNotEmpty(editText1.getText().toString())) {
                    if (sellOutInput.isFocused()) {
                        // 卖出的焦点
                        String money = editText1.getText().toString();
                        if (StringUtils.isNotEmpty(money)) {
                            editText.setText(multiplyByRatio(money, price, "100", decimalFormat));
                        } else {
                            editText.setText("");
                        }
                    } else {
                        // 买入焦点
                        String money = editText.getText().toString();
                        // A zero price in any of its three spellings clears the target, so no
                        // division by a zero rate is attempted.
                        if (StringUtils.isNotEmpty(money) && !"0".equals(price) && !"0.0".equals(price) && !"0.00".equals(price)) {
                            editText1.setText(divideByRatio(money, price, "100", decimalFormat));
                        } else {
                            editText1.setText("");
                        }
                    }
                }
            }
        }
        calculating = false;
    }

    /**
     * A zero marketPrice disables both inputs, shows the no-price text and stores "0", which stops
     * the amount conversions. Any other value re-enables the inputs, shows the value and stores it
     * in currentPrice, inverted when the sell-out side is MOP or HKD. sellOutVo must be non-null
     * here.
     */
    private void updatePrice(String tip, String marketPrice) {
        String currencyMessage = "当前牌价：tip=" + tip + ",marketPrice=" + marketPrice;
        // 表示查询不到牌价，无法收费
        if ("0".equals(marketPrice) || "0.00".equals(marketPrice)) {
            sellOutInput.setEnabled(false);
            buyInInput.setEnabled(false);
            currentPriceView.setText(activity.getResources().getString(R.string.rate_currency_noshowprice));
            currentPrice = "0";
        } else {
            sellOutInput.setFocusable(true);
            buyInInput.setFocusable(true);
            sellOutInput.setEnabled(true);
            buyInInput.setEnabled(true);
            currentPriceView.setText(marketPrice);
            // 当前卖出为澳门币或港币，需要转为反向比例计算
            if ("MOP".equals(sellOutVo.getCurrency()) || "HKD".equals(sellOutVo.getCurrency())) {
                // The inversion is 100 × (1 / (marketPrice / 100)). For marketPrice 80: 80/100 =
                // 0.8, 1/0.8 = 1.25, and × 100 = 125. The view set above still shows 80.
                currentPrice = BigDecimalMath.multiply2(BigDecimalMath.divide2("1", BigDecimalMath.divide2(marketPrice, "100")), "100");
                String rate = "当前(HKD/MOP)汇率牌价====" + currentPrice;
            } else {
                String rate = "当前汇率牌价====" + currentPrice;
                // For other sell-out currencies the rate is used as given, for example a cross
                // rate from refreshCalculation.
                currentPrice = marketPrice;
            }
        }
    }

    /**
     * Computes v1 / (v2 / v3). With v1 = 100, v2 = 125 and v3 = 100 this is 100 / 1.25 = 80, shown
     * as 80.00.
     */
    static String divideByRatio(String v1, String v2, String v3, DecimalFormat decimalFormat) {
        String result = "v1/v2/v3=" + v1 + "/(" + v2 + "/" + v3 + ")";
        return decimalFormat.format(Double.valueOf(BigDecimalMath.divide2(v1, BigDecimalMath.divide2(v2, v3))));
    }

    /**
     * Does nothing when there is no activity, no focused view, or the focused view has no window
     * token. Otherwise it hides the soft keyboard for that window.
     */
    static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (activity.getCurrentFocus() != null
                    && activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
    }

    /**
     * Picks a rate source from the pair. MOP against a third currency uses the MOP list, HKD
     * against a third currency uses the HKD list, and two third currencies use a cross rate from
     * the HKD list. When both sides are MOP or HKD in any combination, including the same one
     * twice, no branch sets a price and currentPrice keeps its old value.
     */
    final void refreshCalculation() {
        if (sellOutVo == null || buyInVo == null) {
            return;
        }
        if ("MOP".equals(sellOutVo.getCurrency()) && "HKD".equals(buyInVo.getCurrency()) || "HKD".equals(sellOutVo.getCurrency()) && "MOP".equals(buyInVo.getCurrency())) {
            return;
        }
        // Selling MOP for another currency uses the selling rate (CS or TTS) of the buy-in
        // currency from the MOP list. updatePrice then inverts it because the sell-out side is
        // MOP.
        if ("MOP".equals(sellOutVo.getCurrency()) && !"HKD".equals(buyInVo.getCurrency()) && !"MOP".equals(buyInVo.getCurrency())) {
            updateRate(1, 2, 1);
            return;
        }
        // Buying MOP with another currency uses the buying rate (CB or TTB) of the sell-out
        // currency from the MOP list, with no inversion.
        if (!"MOP".equals(sellOutVo.getCurrency()) && !"HKD".equals(sellOutVo.getCurrency()) && "MOP".equals(buyInVo.getCurrency())) {
            updateRate(1, 1, 2);
            return;
        }
        if (!"MOP".equals(sellOutVo.getCurrency()) && !"HKD".equals(sellOutVo.getCurrency()) && !"MOP".equals(buyInVo.getCurrency()) && !"HKD".equals(buyInVo.getCurrency())) {
            // 计算交叉汇率价格，除MOP或者HKD之外的其他币种
            RateListVo rateListSellout = findRateVo(2, sellOutVo.getCurrency());
            RateListVo rateListBuyin = findRateVo(2, buyInVo.getCurrency());
            // If either currency is missing from the HKD list, the price is left unchanged.
            if (rateListSellout == null || rateListBuyin == null) {
                return;
            }
            String outPrice = null;
            String inPrice = null;
            // Cash mode pairs the sell-out currency's CB rate with the buy-in currency's CS rate.
            // Remittance mode pairs TTB with TTS in the same way.
            if ("1".equals(rateType)) {
                outPrice = rateListSellout.getCBRate();
                inPrice = rateListBuyin.getCSRate();
            } else {
                outPrice = rateListSellout.getTTBRate();
                inPrice = rateListBuyin.getTTSRate();
            }

            // If either rate is empty, the price is left as it is.
            if (StringUtils.isNotEmpty(outPrice) && StringUtils.isNotEmpty(inPrice)) {
                // 任一牌价为0，表示查询不到牌价，无法收费
                if ("0".equals(outPrice) || "0.00".equals(outPrice)) {
                    updatePrice(activity.getResources().getString(R.string.rate_currency_noshowprice), "0");
                } else if ("0".equals(inPrice) || "0.00".equals(inPrice)) {
                    updatePrice(activity.getResources().getString(R.string.rate_currency_noshowprice), "0");
                } else {
                    String valueMessage = "618-->outPrice=" + outPrice + ",inPrice=" + inPrice;
                    sellOutInput.setFocusable(true);
                    buyInInput.setFocusable(true);
                    sellOutInput.setEnabled(true);
                    buyInInput.setEnabled(true);
                    String format = "v1/v2*v3=100*(" + outPrice + "/" + inPrice + ")";
                    // Cross rate = outPrice / inPrice × 100, formatted to two decimals. outPrice
                    // 90 and inPrice 120 give 0.75 × 100 = 75.00. updatePrice keeps this value
                    // uninverted because neither side is MOP or HKD.
                    String price = decimalFormat.format(Double.valueOf(BigDecimalMath.multiply2(BigDecimalMath.divide2(outPrice, inPrice), "100")));
                    updatePrice(price, price);
                }
            }
            return;
        }
        // The remaining cases are HKD against a third currency. They use the HKD list like the MOP
        // branches do: the buy-in currency's selling rate when selling HKD (then inverted), or the
        // sell-out currency's buying rate when buying HKD.
        if ("HKD".equals(sellOutVo.getCurrency()) && !"HKD".equals(buyInVo.getCurrency()) && !"MOP".equals(buyInVo.getCurrency())) {
            // 当前卖出为HKD币种
            updateRate(2, 2, 1);
        } else if (!"MOP".equals(sellOutVo.getCurrency()) && !"HKD".equals(sellOutVo.getCurrency()) && "HKD".equals(buyInVo.getCurrency())) {
            // 当前买入为HKD币种
            updateRate(2, 1, 2);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.rate_currect_buyin_RL:
                // The buy-in area opens the picker in mode 2 and the sell-out area in mode 1. A
                // second quick tap is ignored through the inherited isDoubleClick.
                if (!isDoubleClick()) {
                    showCurrencyPicker("2");
                }
                break;
            case R.id.rate_currect_sellout_RL:
                if (!isDoubleClick()) {
                    showCurrencyPicker("1");
                }
                break;
            case R.id.leftBtn:
                // Same teardown as handleBack.
                hideKeyboard(activity);
                releaseRateData();
                activity.finish();
                break;
            case R.id.rate_change_LL:
                // buyInVo is still null when rateVo was missing or the MOP list had no RMB entry,
                // so the swap is skipped. sellOutVo is always set by this point.
                if (buyInVo == null) {
                    break;
                }
                String logStr = "before-->" + sellOutVo.getCurrency() + "," + buyInVo.getCurrency();
                // Swaps the two sides through a temporary.
                RateListVo RateListVo = new RateListVo();
                RateListVo = sellOutVo;
                sellOutVo = buyInVo;
                buyInVo = RateListVo;
                String logStr2 = "after-->" + sellOutVo.getCurrency() + "," + buyInVo.getCurrency();
                // The price is recomputed for the new direction before convertAmount runs, so the
                // amounts use the swapped rate. For a MOP/HKD pair, the old currentPrice is kept.
                refreshCalculation();
                setCurrencyDisplay(sellOutFlagView, sellOutRateView, sellOutCodeView, sellOutVo.getCurrency());
                setCurrencyDisplay(buyInFlagView, buyInRateView, buyInCodeView, buyInVo.getCurrency());
                convertAmount(currentPrice, buyInInput, sellOutInput);
                if (sellOutVo != null && StringUtils.isNotEmpty(sellOutVo.getCurrency())) {
                    sellOutShowView.setText(sellOutVo.getCurrency());
                }
                if (buyInVo != null && StringUtils.isNotEmpty(buyInVo.getCurrency())) {
                    buyInShowView.setText(buyInVo.getCurrency());
                }
                // Before the picker has ever been used, the defaults flip between MOP/RMB and
                // RMB/MOP. After it has been used, they follow the swapped pair.
                if (currentCurrencyType.equals("")) {
                    if (defaultSellCurrency.equals("MOP")) {
                        defaultSellCurrency = "RMB";
                        defaultBuyCurrency = "MOP";
                    } else {
                        defaultSellCurrency = "MOP";
                        defaultBuyCurrency = "RMB";
                    }
                } else {
                    defaultBuyCurrency = buyInVo.getCurrency();
                    defaultSellCurrency = sellOutVo.getCurrency();
                }
                break;
            case R.id.rate_calculator_main_ll:
                // Tapping the background only hides the keyboard.
                hideKeyboard(activity);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the keyboard, drops the rate data and closes the activity, then returns false.
     */
    @Override
    public final boolean handleBack() {
        hideKeyboard(activity);
        releaseRateData();
        activity.finish();
        return false;
    }

    /**
     * Resets the activity's exchange icon while the fragment is still attached, then drops the
     * rate data. Afterwards findRateVo finds nothing, showCurrencyPicker opens no dialog, and
     * calculateAmount skips its work because currentPrice is null.
     */
    private void releaseRateData() {
        if (getActivity() != null) {
            ((RateActvity) getActivity()).resetExchangeIcon();
        }
        rateVo = null;
        rateLocalList = null;
        currentPrice = null;
    }
}
