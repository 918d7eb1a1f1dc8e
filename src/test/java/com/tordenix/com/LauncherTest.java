/*
 * Drives a first launch from the launcher to the home screen against a bank server started before
 * each test, then checks that the home grid's tiles name menus the app saved from that server.
 * After each test the server is stopped and AppStart.leaveHome is called.
 */
package com.tordenix.com;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.tordenix.com.android.activity.MainActivity;
import com.tordenix.com.android.entity.menu.DynamicMenuVo;
import com.tordenix.com.utils.DynamicMenuManager;
import com.tordenix.server.BankServer;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private BankServer bank;

    @Before
    public void startServer() throws Exception {
        // Port 0 is passed instead of a fixed one; the test reads the address back through
        // baseUrl().
        bank = BankServer.start(0);
    }

    @After
    public void stopServer() {
        bank.stop();
        AppStart.leaveHome();
    }

    /** First run from the launcher: guide, language, terms, then the home screen with the server's menus as tiles. */
    @Test
    public void launcherReachesHomeWithServerMenus() {
        MainActivity home = AppStart.toHome(bank.baseUrl());

        DynamicMenuManager menus = DynamicMenuManager.getInstance(home);
        // Names from both the full list and the primary list go into one set, so a tile matches if
        // it appears in either.
        Set<String> served = new HashSet<String>();
        for (DynamicMenuVo menu : menus.getAllMenus()) {
            served.add(menu.getMENU_NAME_HK());
        }
        for (DynamicMenuVo menu : menus.getPrimaryMenus()) {
            served.add(menu.getMENU_NAME_HK());
        }
        assertFalse("the version check saved the server's menus", served.isEmpty());
        GridView grid = (GridView) home.findViewById(R.id.grid_menu);
        // Without at least one tile the loop below would pass with nothing checked.
        assertTrue(grid.getChildCount() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each grid child is an item layout whose txt_item view shows the menu's
            // getMENU_NAME_HK() text.
            String name = ((TextView) grid.getChildAt(i).findViewById(R.id.txt_item)).getText().toString();
            assertTrue(name + " is one of the server's menus", served.contains(name));
        }
    }
}
