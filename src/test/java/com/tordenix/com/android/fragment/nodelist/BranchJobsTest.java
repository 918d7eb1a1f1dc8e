/*
 * Runs the branch screens of the home activity against a BankServer started for each test, with
 * AppStart bringing MainActivity to its home screen. The tests open the branch search by menu
 * message and filter it by area. They sort nearby branches by distance from a GPS fix planted in
 * the shadow LocationManager, show the results on a map, and open a branch's detail and dial it.
 * They also load online queue numbers through the web page's SysClientJs bridge. AppConfig
 * latitude and longitude are zeroed before and after each test so that one test's position does
 * not carry into the next. AppStart.idleFor gives asynchronous loads time to finish before the
 * assertions run.
 */
package com.tordenix.com.android.fragment.nodelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.brinevik.config.AppConfig;
import com.tordenix.com.AppStart;
import com.tordenix.com.R;
import com.tordenix.com.android.activity.MainActivity;
import com.tordenix.com.android.entity.guiyuanji.SearchItemInfo;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.nodemap.NodeMapFragment;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.com.android.plugin.NativePlugin;
import com.tordenix.server.BankServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Branch search, detail, map and online queue numbers, from the home screen's menu 03005 and the 03006 page. */
@RunWith(RobolectricTestRunner.class)
public class BranchJobsTest {
    private BankServer bank;
    /**
     * The home activity built in startApp; every helper and test navigates from it.
     */
    private MainActivity main;

    @Before
    public void startApp() throws Exception {
        // Zeroed before the server and app start, so no position stored in AppConfig by an earlier
        // test reaches this one.
        AppConfig.latitude = 0;
        AppConfig.longitude = 0;
        bank = BankServer.start(0);
        main = AppStart.toHome(bank.baseUrl());
    }

    @After
    public void stopServer() {
        bank.stop();
        AppStart.leaveHome();
        AppConfig.latitude = 0;
        AppConfig.longitude = 0;
    }

    /**
     * Sends the search menu message and waits 1.5 s for the fragment and its first load. The cast
     * fails if some other fragment is current.
     */
    private NodeSearchFragment openSearch() {
        main.onMessage("03005");
        AppStart.idleFor(1500);
        return (NodeSearchFragment) main.getCurrentFragment();
    }

    /**
     * Plants a last-known GPS location in Robolectric's LocationManager shadow. The tests call it
     * before opening the search, so the fix is already there when the fragment asks for a
     * location.
     */
    private static void setFix(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void searchByAreaListsTheBranchesOfThatArea() {
        NodeSearchFragment search = openSearch();
        // a service picked and then cancelled filters nothing
        search.serviceSelectView.performClick();
        // The service dialog is the latest dialog right after the click. The item is found by name
        // in serviceNames, so the test does not depend on list order.
        AlertDialog services = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Shadows.shadowOf(services).clickOnItem(java.util.Arrays.asList(search.serviceNames).indexOf("保管箱"));
        services.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppStart.idleFor(100);
        search.areaSelectView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The area is also found by name, and here the positive button confirms the pick, unlike
        // the cancelled service dialog above.
        int taipa = java.util.Arrays.asList(search.areaNames).indexOf("氹仔");
        Shadows.shadowOf(dialog).clickOnItem(taipa);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // onClick is called directly with the area button view, which runs the same handler a tap
        // would.
        search.onClick(search.rootView.findViewById(R.id.areaBtn));
        AppStart.idleFor(1500);

        assertEquals("both Taipa branches", 2, search.nodes.size());
        for (SearchItemInfo node : search.nodes) {
            assertEquals("02", node.getAREA());
        }
    }

    @Test
    public void aFixAfterOpeningQueriesOnceAndNearbyIsOrderedByDistance() {
        // The same fix is used by three tests, so the nearest branch and its distance are the same
        // in each of them.
        setFix(22.1934, 113.5403);
        NodeSearchFragment search = openSearch();
        assertTrue("the first fix starts the query", search.locationRequested);
        search.onClick(search.rootView.findViewById(R.id.nearBtn));
        AppStart.idleFor(1500);

        assertTrue(search.nodes.size() > 1);
        // For this fix, the branch named 總行 is nearest and comes first.
        assertEquals("總行", search.nodes.get(0).getBR_NAME());
        // Distances come back as strings, so each is parsed before comparing. The <= check allows
        // equal neighbours.
        for (int i = 1; i < search.nodes.size(); i++) {
            assertTrue(Double.parseDouble(search.nodes.get(i - 1).getDistance()) <= Double.parseDouble(search.nodes.get(i).getDistance()));
        }

        // the map of the results: one marker per branch and one for the own position
        search.onClick(search.rootView.findViewById(R.id.rightBtn));
        AppStart.idleFor(500);
        NodeMapFragment map = (NodeMapFragment) main.getCurrentFragment();
        // The map is reached through the MapView in the fragment's layout rather than through a
        // fragment field.
        BaiduMap baiduMap = ((MapView) map.rootView.findViewById(R.id.mapview)).getMap();
        assertEquals(search.nodes.size() + 1, baiduMap.getMarkers().size());
        // Only the presence of an info window is checked after clicking the first marker, not
        // which branch it names.
        baiduMap.performMarkerClick(baiduMap.getMarkers().get(0));
        assertTrue(baiduMap.getInfoWindow() != null);
    }

    @Test
    public void aBranchRowOpensItsDetailAndDialsItsNumber() {
        setFix(22.1934, 113.5403);
        NodeSearchFragment search = openSearch();
        ListView list = (ListView) search.rootView.findViewById(R.id.nearAreaListView);
        SearchItemInfo first = search.nodes.get(0);
        // Position 1 maps to nodes.get(0), so the list puts one row ahead of the branches.
        list.performItemClick(null, 1, 1);
        AppStart.idleFor(300);

        BaseFragment info = main.getCurrentFragment();
        assertEquals(first.getBR_NAME(), ((TextView) info.rootView.findViewById(R.id.nodeBankNameTv)).getText().toString());
        // The distance is shown as the stored string with KM appended, without reformatting.
        assertEquals(first.getDistance() + "KM", ((TextView) info.rootView.findViewById(R.id.nodeBankDistenceTv)).getText().toString());
        assertEquals(first.getADDR(), ((TextView) info.rootView.findViewById(R.id.nodeBankAddressTv)).getText().toString());
        assertEquals(first.getFAX(), ((TextView) info.rootView.findViewById(R.id.nodeBankFaxTv)).getText().toString());

        info.rootView.findViewById(R.id.fragment_node_info_lin_phone).performClick();
        Intent dial = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the number filled in, so the test needs no call
        // permission.
        assertEquals("tel:+853" + first.getTEL(), dial.getData().toString());
    }

    @Test
    public void queueNumbersLoadForTheNearbyAndAreaTabsAndARowOpensItsPage() {
        setFix(22.1934, 113.5403);
        // The queue numbers start from a web page; the native list is reached by calling the
        // page's bridge as its script would.
        main.onMessage("03006");
        AppStart.idleFor(1000);
        WebViewFragment page = (WebViewFragment) main.getCurrentFragment();
        // The bridge object is fetched from the WebView shadow under the interface name the page's
        // script uses.
        NativePlugin bridge = (NativePlugin) Shadows.shadowOf((android.webkit.WebView) page.rootView.findViewById(R.id.webView))
                .getJavascriptInterface("SysClientJs");
        // jump takes a JSON string; this URL leads to the native OnlineNumberFragment rather than
        // to another web page.
        bridge.jump("{\"url\":\"/page/otn/online_no/t8kNo.html\"}");
        AppStart.idleFor(1500);

        OnlineNumberFragment numbers = (OnlineNumberFragment) main.getCurrentFragment();
        // Before any area is picked, the list holds the branches near the planted fix.
        assertTrue("nearby branches within the limit", numbers.numberList.size() > 0);
        int nearby = numbers.numberList.size();

        // an area picked and then cancelled filters nothing
        numbers.areaSelectView.performClick();
        AppStart.idleFor(1000);
        AlertDialog areas = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Item 3 is picked by index, unlike in the search test, because the pick is cancelled and
        // which area it names does not matter.
        Shadows.shadowOf(areas).clickOnItem(3);
        areas.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppStart.idleFor(100);
        numbers.onClick(numbers.rootView.findViewById(R.id.areaBtn));
        AppStart.idleFor(1500);
        // The area tab then lists all six branches, at least as many as the nearby tab had.
        assertTrue(numbers.numberList.size() >= nearby);
        assertEquals("every branch", 6, numbers.numberList.size());

        String first = numbers.numberList.get(0).getBrNo();
        PullToRefreshListView list = (PullToRefreshListView) numbers.rootView.findViewById(R.id.fragment_online_no_pullToRefresh);
        ListView rows = list.getRefreshableView();
        // Position 1 matches numberList.get(0), one row after the list view's first position, just
        // as with the search list.
        rows.performItemClick(null, 1, 1);
        AppStart.idleFor(300);
        WebViewFragment ticket = (WebViewFragment) main.getCurrentFragment();
        // The ticket page URL carries the tapped branch's BrNo as a query parameter.
        assertTrue(ticket.getArguments().getString("PageURL").endsWith("page/otn/online_no/t8kNo.html?BrNo=" + first));
    }
}
