/*
 * Robolectric tests of BankCardDiscountActivity for menu 03001, run against a local BankServer
 * that records every request path. Setup reaches the home through AppStart, builds the offers
 * screen from the intent main starts, and idles 1.5 s so the first page loads. The static helpers
 * rows and pull are public, and ProductJobsTest imports rows. rows counts the adapter's items
 * without header views; pull scrolls the list to one end and then sends a finger drag. Every step
 * that fires a request is followed by AppStart.idleFor, so the answer is in place before the next
 * assertion.
 */
package com.tordenix.com.android.activity.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.brinevik.config.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordenix.com.AppStart;
import com.tordenix.com.R;
import com.tordenix.com.android.activity.MainActivity;
import com.tordenix.com.android.entity.bankcard.BankCardCare;
import com.tordenix.com.android.entity.bankcard.BankCommercial;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.com.utils.SecurePreferences;
import com.tordenix.server.BankServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Card offers (menu 03001): lists, filters, search, paging, the detail page's like/follow/share, followed merchants. */
@RunWith(RobolectricTestRunner.class)
public class OfferJobsTest {
    private BankServer bank;
    private BankCardDiscountActivity offers;

    @Before
    public void openOffers() throws Exception {
        bank = BankServer.start(0);
        MainActivity main = AppStart.toHome(bank.baseUrl());
        main.onMessage("03001");
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        offers = Robolectric.buildActivity(BankCardDiscountActivity.class, next).setup().get();
        AppStart.idleFor(1500);
    }

    @After
    public void stopServer() {
        bank.stop();
        AppStart.leaveHome();
    }

    public static int rows(PullToRefreshListView list) {
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        // The list's adapter is a HeaderViewListAdapter, and the wrapped adapter's count leaves
        // out header and footer rows.
        return ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
    }

    /** A finger pulling the list by dy pixels (down: positive), at its top or, pulling up, at its end. */
    public static void pull(PullToRefreshListView list, float dy) {
        ListView rows = list.getRefreshableView();
        // A downward pull (dy > 0) needs the list at its top, so the list scrolls up (direction
        // -1); an upward pull scrolls to the end. It takes at most 50 steps of 100 px and stops
        // once no further scroll is possible.
        int direction = dy > 0 ? -1 : 1;
        for (int i = 0; i < 50 && rows.canScrollVertically(direction); i++) {
            rows.scrollListBy(direction * 100);
        }
        long t = SystemClock.uptimeMillis();
        // The drag starts at y=300, moves by half of dy and then all of it, and lifts at the far
        // point; for dy = -400 the moves go to 100 and then to -100.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 + dy / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
    }

    private PullToRefreshListView newestList() {
        return (PullToRefreshListView) offers.newestFragment.rootView.findViewById(R.id.listview_bankcard);
    }

    /** Types the text into the search popup the tab's title bar opens and taps its search button. */
    private static void search(BaseFragment fragment, String text) throws Exception {
        fragment.rootView.findViewById(R.id.rightBtn).performClick();
        // popupView is read by reflection after the title button has created the popup;
        // getDeclaredField looks only at the fragment's own class, not its superclasses.
        java.lang.reflect.Field field = fragment.getClass().getDeclaredField("popupView");
        field.setAccessible(true);
        View popup = (View) field.get(fragment);
        ((EditText) popup.findViewById(R.id.edit_search_info)).setText(text);
        popup.findViewById(R.id.imgbtn_search_info).performClick();
        AppStart.idleFor(1500);
    }

    @Test
    public void offersPageFilterByAreaAndSearch() throws Exception {
        PullToRefreshListView list = newestList();
        // The first page holds 4 offers; pulling up at the end appends 2 more, 6 in all.
        assertEquals("page 1", 4, rows(list));
        pull(list, -400);
        AppStart.idleFor(1500);
        assertEquals("page 2 appended", 6, rows(list));

        // a search with no filter shows the matching rows, and no reload of the spinners replaces them
        search(offers.newestFragment, "百貨");
        assertEquals("金沙百貨's offers", 2, rows(list));

        // the user's next pick after a search filters, with one request
        Spinner type = (Spinner) offers.newestFragment.rootView.findViewById(R.id.spinner_class);
        // The request count is taken before the pick, so the frequency check covers only later
        // requests and demands exactly one card_pre_sort.do.
        int requests = bank.requests.size();
        type.setSelection(1);
        AppStart.idleFor(1500);
        assertEquals(1, java.util.Collections.frequency(bank.requests.subList(requests, bank.requests.size()), "mcommon/card_pre_sort.do"));
        assertEquals("the dining offers", 2, rows(list));
        ListView shown = list.getRefreshableView();
        // The first non-header row's group name shows which type the pick filtered to.
        assertEquals("餐飲", ((BankCommercial) shown.getItemAtPosition(shown.getHeaderViewsCount())).getGROUP_NAME());

        // a search after a pick keeps its answer (among the dining offers) when the spinner is reset
        search(offers.newestFragment, "晚市");
        assertEquals(1, rows(list));

        // the user's own pick after a search still filters
        Spinner area = (Spinner) offers.newestFragment.rootView.findViewById(R.id.spinner_area);
        // Entry 0 of the area spinner is 全部, so selection 1 is the first entry after it.
        assertEquals("全部", area.getAdapter().getItem(0));
        area.setSelection(1);
        AppStart.idleFor(1500);
        assertEquals("the Macau offers", 3, rows(list));

        // the hottest tab: a search after a type pick keeps its answer
        offers.findViewById(R.id.activity_bank_card_main_lin_hot).performClick();
        AppStart.idleFor(1500);
        PullToRefreshListView hottest = (PullToRefreshListView) offers.hotestFragment.rootView.findViewById(R.id.listview_bankcard);
        ((Spinner) offers.hotestFragment.rootView.findViewById(R.id.spinner_class)).setSelection(2);
        AppStart.idleFor(1500);
        search(offers.hotestFragment, "聖誕");
        assertEquals(1, rows(hottest));
    }

    @Test
    public void likeFollowAndShareAnOfferThenUnfollowItsMerchant() {
        PullToRefreshListView list = newestList();
        ListView rows = list.getRefreshableView();
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).performClick();
        AppStart.idleFor(1000);
        WebViewFragment detail = (WebViewFragment) offers.getCurrentFragment();
        // CARE_ID in the detail's arguments is the merchant id that following stores and that the
        // followed tab later lists.
        String merchant = detail.getArguments().getString("CARE_ID");
        // The like count is read from the list's first row before liking; it is the base for the
        // +1 check after the reload.
        int likesBefore = Integer.parseInt(((BankCommercial) rows.getItemAtPosition(rows.getHeaderViewsCount())).getLIKE_NUM());

        detail.rootView.findViewById(R.id.imgbtn_bankcard_good_detial).performClick();
        AppStart.idleFor(1000);

        detail.rootView.findViewById(R.id.imgbtn_bankcard_comment_detial).performClick();
        AppStart.idleFor(1000);
        assertTrue(SecurePreferences.getString("bankCardCareList").contains(merchant));

        detail.rootView.findViewById(R.id.imgbtn_bankcard_share_detial).performClick();
        // OnekeyShare.shown collects each share that was shown; the last entry is the one just
        // opened.
        OnekeyShare shared = OnekeyShare.shown.get(OnekeyShare.shown.size() - 1);
        assertTrue(shared.get("title").toString().contains(AppConfig.shareTitle));
        // contains("") is always true, so this check keeps the title assertion above from passing
        // on an empty shareTitle.
        assertFalse(AppConfig.shareTitle.isEmpty());

        // the list shows the new like count after a reload
        offers.onBackPressed();
        AppStart.idleFor(300);
        pull(list, 400);
        AppStart.idleFor(1500);
        BankCommercial liked = (BankCommercial) rows.getItemAtPosition(rows.getHeaderViewsCount());
        assertEquals(likesBefore + 1, Integer.parseInt(liked.getLIKE_NUM()));

        // the followed-merchants tab lists the merchant; unfollowing removes it
        offers.findViewById(R.id.activity_bank_card_main_lin_regeist).performClick();
        AppStart.idleFor(1500);
        PullToRefreshListView followed = (PullToRefreshListView) offers.registerFragment.rootView.findViewById(R.id.listview_bankcard_regeist);
        ListView followedRows = followed.getRefreshableView();
        assertEquals(1, rows(followed));
        assertEquals(merchant, ((BankCardCare) followedRows.getItemAtPosition(followedRows.getHeaderViewsCount())).getMERC_ID());
        // Calling onCare with the merchant's id while it is followed leaves the followed tab with
        // no rows after the reload.
        offers.registerFragment.onCare(merchant);
        AppStart.idleFor(1000);
        assertEquals(0, rows(followed));
    }
}
