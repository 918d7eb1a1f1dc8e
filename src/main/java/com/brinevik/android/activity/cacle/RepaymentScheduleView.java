/*
 * Builds the repayment-detail list from RepaymentItem objects. It extends View but works as a
 * helper: inflateView inflates the detail layout, and fillRows, which must come after it, finds
 * the ListView in that layout and gives it a RepaymentAdapter. The first row holds the column
 * titles, followed by one row per period with amounts formatted by MoneyFormat. onLayout does
 * nothing, so this view lays out no children itself.
 */
package com.brinevik.android.activity.cacle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brinevik.R;
import com.brinevik.core.MoneyFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>功能描述</b>：	计算器－-计算结果----还款详情
 */
public final class RepaymentScheduleView extends View {

    private Context context = null;
    LinearLayout headerView = null;
    LinearLayout footerView = null;
    LinearLayout leftPanel = null;
    LinearLayout rightPanel = null;

    private ListView listView = null;
    private View rootView;
    private List<Map<String, String>> rows;
    private String period = null;
    private String interestText = null;
    private String principalText = null;
    private String principalInterestText = null;
    private String remainingText = null;

    /**
     * Only stores the context and the three panels; nothing is inflated until inflateView is
     * called.
     */
    public RepaymentScheduleView(Context context, LinearLayout footerView, LinearLayout headerView,
            LinearLayout leftPanel) {
        super(context);
        this.context = context;
        this.footerView = footerView;
        this.headerView = headerView;
        this.leftPanel = leftPanel;
    }

    public View inflateView() {
        // The layout is inflated with a null parent, so the returned view appears only once the
        // caller adds it to a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.c_repayment_details, null);
        return rootView;
    }

    /** 自定义方法，向ListView中填充数据 */
    public void fillRows(final int period, final ArrayList<RepaymentItem> itemList) {
        // rootView is set by inflateView; without that call findViewById would be called on null.
        listView = (ListView) rootView.findViewById(R.id.listView);
        rows = new ArrayList<Map<String, String>>();
        Map<String, String> item = new HashMap<String, String>();
        // The header is the list's first item, so it scrolls with the data and each period sits at
        // position i + 1.
        item.put("number", "期次");
        item.put("strCHLixi", "偿还利息");
        item.put("strCHBenJin", "偿还本金");
        item.put("strCHBenXi", "偿还本息");
        item.put("strSYBenJin", "剩余本金");
        rows.add(item);

        // period must not exceed itemList.size(), or get(i) throws IndexOutOfBoundsException. With
        // period 0 the list shows only the header.
        for (int i = 0; i < period; i++) {
            item = new HashMap<String, String>();
            // The columns are filled from these getters: strCHLixi from getPayment, strCHBenJin
            // from getPrincipal, strCHBenXi from getPrincipalAndInterest and strSYBenJin from
            // getInterest.
            interestText = MoneyFormat.formatAmount(itemList.get(i).getPayment()
                    .doubleValue());
            principalText = MoneyFormat.formatAmount(itemList.get(i).getPrincipal().doubleValue());
            principalInterestText = MoneyFormat.formatAmount(itemList.get(i)
                    .getPrincipalAndInterest().doubleValue());
            remainingText = MoneyFormat.formatAmount(itemList.get(i).getInterest().doubleValue());
            this.period = itemList.get(i).getPeriod();
            item.put("number", this.period);
            item.put("strCHLixi", MoneyFormat.addThousandsSeparators(interestText));
            item.put("strCHBenJin", MoneyFormat.addThousandsSeparators(principalText));
            item.put("strCHBenXi", MoneyFormat.addThousandsSeparators(principalInterestText));
            item.put("strSYBenJin", MoneyFormat.addThousandsSeparators(remainingText));
            rows.add(item);
        }
        // The from keys and to ids pair up by position, so the five columns land in
        // txt_item_number, txt_item_chu, txt_item_chang, txt_item_zhong and txt_item_duo.
        RepaymentAdapter adapter = new RepaymentAdapter(context, rows, R.layout.c_repayment_item,
                new String[] { "number", "strCHLixi", "strCHBenJin", "strCHBenXi", "strSYBenJin" },
                new int[] { R.id.txt_item_number, R.id.txt_item_chu, R.id.txt_item_chang,
                        R.id.txt_item_zhong, R.id.txt_item_duo });
        listView.setAdapter(adapter);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r,
            final int b) {
    }
}
