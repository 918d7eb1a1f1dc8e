package com.tordenix.com.android.dao;

import static org.junit.Assert.assertEquals;

import com.tordenix.com.android.entity.menu.DynamicMenuVo;
import com.tordenix.com.utils.DynamicMenuManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Menus saved as the version check stores them come back per parent, ordered by INNER_ORD as a number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DynamicMenuDaoTest {

    private static DynamicMenuVo menu(String id, String parent, String order) {
        DynamicMenuVo vo = new DynamicMenuVo();
        vo.setMENU_ID(id);
        vo.setMENU_PAR_ID(parent);
        vo.setINNER_ORD(order);
        vo.setMENU_NAME_HK("名" + id);
        vo.setMENU_NAME_EN("name " + id);
        vo.setIS_FAV_DEFAULT("0");
        return vo;
    }

    @Test
    public void savedMenusReadBackSortedByOrder() {
        new DynamicMenuDao(RuntimeEnvironment.getApplication()).saveAll(Arrays.asList(
                menu("03001", "1", "10"), menu("03002", "1", "2"), menu("04001", "2", "1"), menu("03003", "1", "1")));

        List<DynamicMenuVo> menus = DynamicMenuManager.getInstance(RuntimeEnvironment.getApplication()).getSortedMenus("1");

        List<String> ids = new ArrayList<String>();
        for (DynamicMenuVo vo : menus) {
            ids.add(vo.getMENU_ID());
        }
        assertEquals(Arrays.asList("03003", "03002", "03001"), ids);
        assertEquals("名03003", menus.get(0).getMENU_NAME_HK());
        assertEquals("name 03001", menus.get(2).getMENU_NAME_EN());
    }
}
