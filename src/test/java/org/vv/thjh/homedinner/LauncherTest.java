/*
 * Drives the app through Robolectric as a user would. launch finds the requested activity among
 * the manifest's launcher entries and starts it, grid waits for a RecyclerView's background-loaded
 * list and lays it out, and cells and texts read each cell's shown name. Tests pick simplified or
 * traditional output by setting the default locale, which is restored after each test. They follow
 * each started-activity intent by building the next activity from it by hand.
 */
package org.vv.thjh.homedinner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.vv.data.MenuData;
import org.vv.vo.Menu;

/**
 * Starts the app from the manifest's launcher entries and walks every screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static <T extends Activity> T launch(Class<T> activity) {
        Context context = RuntimeEnvironment.getApplication();
        // Restricting the query to the app's own package keeps other packages' launcher activities
        // out of the result.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(activity.getName())) {
                // setup takes the activity through creation and resume, so its views exist and any
                // loading thread has started when it returns.
                return Robolectric.buildActivity(activity, main.setClassName(context, info.activityInfo.name)).setup().get();
            }
        }
        // Fails when the class is not declared as a launcher entry, so each test also checks the
        // manifest.
        throw new AssertionError(activity.getName() + " is no launcher entry");
    }

    /** Waits for the worker thread's list, then lays the grid out so that every cell has a view. */
    private static RecyclerView grid(RecyclerView recyclerView) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds, stopping early once the adapter has
        // items. Each round idles the main looper so the handler's message that fills the adapter
        // is delivered.
        for (int i = 0; i < 250 && recyclerView.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Measuring and laying out at an exact 900 by 4000 pixels makes the RecyclerView create
        // holders without a real window; cells expects one for every position.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 900, 4000);
        return recyclerView;
    }

    private static List<String> texts(View... views) {
        List<String> texts = new ArrayList<>();
        for (View v : views) {
            texts.add(((TextView) v.findViewById(R.id.tv)).getText().toString());
        }
        return texts;
    }

    private static View[] cells(RecyclerView recyclerView) {
        View[] cells = new View[recyclerView.getAdapter().getItemCount()];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = recyclerView.findViewHolderForAdapterPosition(i).itemView;
        }
        return cells;
    }

    private static ContentActivity openMenu(String name) throws InterruptedException {
        AllActivity all = launch(AllActivity.class);
        View[] cells = cells(grid(all.recyclerView));
        // Clicks the first cell whose shown text equals name; the click only records the
        // ContentActivity intent, which is then built by hand.
        cells[texts(cells).indexOf(name)].performClick();
        return Robolectric.buildActivity(ContentActivity.class, shadowOf(all).getNextStartedActivity()).setup().get();
    }

    @Test
    public void allMenusFillTheGridInTraditionalOutsideChina() throws InterruptedException {
        Locale.setDefault(Locale.TAIWAN);
        List<String> names = texts(cells(grid(launch(AllActivity.class).recyclerView)));
        // Checks the count of seven and then the names as a set, because the grid order is not
        // part of the check.
        assertEquals(7, names.size());
        assertEquals(new HashSet<>(Arrays.asList("番茄炒雞蛋", "蒸雞蛋羹", "魚香肉絲", "宮保雞丁", "紅燒肉", "東坡肉", "佛跳牆")),
                new HashSet<>(names));
    }

    @Test
    public void tappedCellOpensThatMenu() throws InterruptedException {
        Locale.setDefault(Locale.CHINA);
        ContentActivity content = openMenu("番茄炒鸡蛋");
        assertEquals("番茄炒鸡蛋", content.getSupportActionBar().getTitle());
        assertEquals("番茄2个\n\n鸡蛋3个\n\n盐、糖少许", content.tv.getText().toString());
        assertEquals("酸甜可口的家常快手菜。", content.tvIntro.getText().toString());
        assertEquals("难度：容易", content.tvDifficulty.getText().toString());
        assertEquals("时间：20分钟", content.tvTime.getText().toString());
    }

    @Test
    public void favoriteButtonStoresTheMenu() throws InterruptedException {
        Locale.setDefault(Locale.TAIWAN);
        ContentActivity content = openMenu("紅燒肉");
        content.btnFavorite.performClick();
        // Lets posted work such as showing the snackbar run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        List<Menu> favorites = new MenuData().getFavorites(content);
        assertEquals(1, favorites.size());
        assertEquals("5", favorites.get(0).getId());
        TextView snackbar = content.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(content.getString(R.string.favorite_add), snackbar.getText().toString());
    }

    @Test
    public void nextButtonShowsTheStepsInOrder() throws InterruptedException {
        Locale.setDefault(Locale.TAIWAN);
        ContentActivity content = openMenu("番茄炒雞蛋");
        content.btnNext.performClick();
        StepActivity steps = Robolectric.buildActivity(StepActivity.class, shadowOf(content).getNextStartedActivity()).setup().get();
        View[] views = new View[steps.layoutSteps.getChildCount()];
        for (int i = 0; i < views.length; i++) {
            views[i] = steps.layoutSteps.getChildAt(i);
        }
        // A list rather than a set, so the steps on screen must appear in the menu's step order.
        assertEquals(Arrays.asList("番茄切塊，雞蛋打散。", "先炒雞蛋盛出，再炒番茄出汁。", "倒回雞蛋，加鹽和糖炒勻。"), texts(views));
    }

    @Test
    public void difficultyPagesHoldJustTheirMenus() throws InterruptedException {
        Locale.setDefault(Locale.TAIWAN);
        DifficultyActivity activity = launch(DifficultyActivity.class);
        List<String> titles = new ArrayList<>();
        List<String> names = new ArrayList<>();
        DifficultyFragment fragment = null;
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            titles.add(activity.adapter.getPageTitle(i).toString());
            // Selecting each page without animation and idling lets the pager create that page's
            // fragment; instantiateItem then hands back the fragment for that page.
            activity.mViewPager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            fragment = (DifficultyFragment) activity.adapter.instantiateItem(activity.mViewPager, i);
            // Each page's names are sorted by a TreeSet and joined, so the page compares as one
            // string whatever its grid order.
            names.add(String.join(",", new TreeSet<>(texts(cells(grid(fragment.recyclerView))))));
        }
        assertEquals(Arrays.asList("容易", "一般", "困難"), titles);
        assertEquals(Arrays.asList("番茄炒雞蛋,蒸雞蛋羹", "宮保雞丁,紅燒肉,魚香肉絲", "佛跳牆,東坡肉"), names);

        // Uses the last page's fragment to check that a tap opens ContentActivity with the menu at
        // that cell's position.
        cells(fragment.recyclerView)[0].performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(fragment.adapter.list.get(0).getId(), ((Menu) intent.getSerializableExtra("menu")).getId());
    }
}
