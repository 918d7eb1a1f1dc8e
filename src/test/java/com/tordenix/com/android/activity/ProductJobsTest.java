/*
 * Robolectric test of ProductAndService, run against a local BankServer. The home opens the screen
 * for menu 03004, the first product's detail page collects the product, and the saved-products tab
 * first lists it and then drops it after a cancel. It uses OfferJobsTest.rows to count rows
 * without headers, and AppStart to reach and leave the home.
 */
package com.tordenix.com.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.tordenix.com.android.activity.bankcard.OfferJobsTest.rows;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordenix.com.AppStart;
import com.tordenix.com.R;
import com.tordenix.com.android.entity.pro.ProCare;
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

/** Products and promotions (menu 03004): collecting a product and the saved-products tab. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
    private BankServer bank;

    @Before
    public void startServer() throws Exception {
        bank = BankServer.start(0);
    }

    @After
    public void stopServer() {
        bank.stop();
        AppStart.leaveHome();
    }

    @Test
    public void collectAProductThenSeeAndRemoveItInSavedProducts() {
        MainActivity main = AppStart.toHome(bank.baseUrl());
        // The menu code makes the home start the products screen; the intent is read back from
        // main's shadow and built into an activity by hand.
        main.onMessage("03004");
        ProductAndService products = Robolectric.buildActivity(ProductAndService.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        AppStart.idleFor(1500);
        PullToRefreshListView list = (PullToRefreshListView) products.newFragment.rootView.findViewById(R.id.listview_bankcard);
        ListView rows = list.getRefreshableView();
        assertTrue(rows(list) > 0);
        // Builds the first non-header row's view from the adapter and clicks it, which opens the
        // product's WebViewFragment detail.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).performClick();
        AppStart.idleFor(1000);
        WebViewFragment detail = (WebViewFragment) products.getCurrentFragment();
        detail.rootView.findViewById(R.id.imgbtn_bankcard_comment_detial).performClick();
        AppStart.idleFor(1000);
        // The collect button stores the product's id under proCareList; the saved tab's only row
        // must then carry that same value as its PREF_ID.
        String saved = SecurePreferences.getString("proCareList");

        products.onBackPressed();
        AppStart.idleFor(300);
        products.findViewById(R.id.activity_bank_card_main_lin_regeist).performClick();
        AppStart.idleFor(1500);
        PullToRefreshListView savedList = (PullToRefreshListView) products.favoriteFragment.rootView.findViewById(R.id.listview_bankcard_regeist);
        ListView savedRows = savedList.getRefreshableView();
        assertEquals(1, rows(savedList));
        assertEquals(saved, ((ProCare) savedRows.getItemAtPosition(savedRows.getHeaderViewsCount())).getPREF_ID());
        // Cancelling through the fragment with that id leaves the saved list empty once it
        // reloads.
        products.favoriteFragment.onProCancelCare(saved);
        AppStart.idleFor(1000);
        assertEquals(0, rows(savedList));
    }
}
