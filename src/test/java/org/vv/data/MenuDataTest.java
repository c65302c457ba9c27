/*
 * Runs MenuData lookups against the shipped menu file under Robolectric and compares results as
 * sets of menu ids, so the order of results does not matter.
 */
package org.vv.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.vv.vo.Menu;

/**
 * MenuData's lookups on the shipped index1.xml, inside the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuDataTest {
    private final MenuData menuData = new MenuData();

    /**
     * Only ids are kept, in a set, so the order and any repeats in a result are ignored.
     */
    private static Set<String> ids(List<Menu> list) {
        Set<String> ids = new HashSet<>();
        for (Menu m : list) {
            ids.add(m.getId());
        }
        return ids;
    }

    private static Set<String> set(String... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }

    @Test
    public void searchFindsTheMenusWhoseNameHoldsTheText() {
        assertEquals(set("1", "2"), ids(menuData.search("鸡蛋")));
    }

    @Test
    public void randomPicksDifferentMenusUpToTheWholeFile() throws Exception {
        // Runs on another thread with a ten-second limit, so a getRandom that never returns fails
        // the test instead of hanging it. A size of 7 together with seven distinct ids means each
        // menu comes back exactly once.
        List<Menu> picks = Executors.newSingleThreadExecutor().submit(() -> menuData.getRandom(7)).get(10, TimeUnit.SECONDS);
        assertEquals(7, picks.size());
        assertEquals(set("1", "2", "3", "4", "5", "6", "7"), ids(picks));
    }

    @Test
    public void favoritesKeepWhatIsAddedAndNotRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        Menu first = menuData.search("番茄炒鸡蛋").get(0);
        // Removing first makes the test start with no favorites, whatever earlier runs stored.
        menuData.removeFavorite(context, first);
        assertEquals(set(), ids(menuData.getFavorites(context)));

        menuData.addFavorite(context, first);
        menuData.addFavorite(context, menuData.search("红烧肉").get(0));
        menuData.removeFavorite(context, first);
        // Read the file again, as after a restart.
        new File(context.getDataDir(), "shared_prefs/favorite.xml").setLastModified(0);
        context.reloadSharedPreferences();
        // Menu 1 was added and then removed, so only id 5, from the 红烧肉 search, should be left.
        assertEquals(set("5"), ids(menuData.getFavorites(context)));
    }

    @Test
    public void byTimeGivesExactlyTheMenusOfThatTime() {
        // getTime()[1] is the second time label, and only menus 3 and 4 should carry it.
        assertEquals(set("3", "4"), ids(menuData.getAllByTime(menuData.getTime()[1])));
    }
}
