/*
 * Drives the rankings screen from the news tab and checks what it shows against the server's rank
 * lists. Each test first calls openRank, which waits for the news list, taps the rank button and
 * keeps the fragment in the rank field that the view and text helpers read. The three id arrays
 * share one metric index (click, share, collect, download), so pickPeriod(metric, period) can tap
 * a header, wait for RankFilterDialog and tap that metric's week, month or season option. Dialogs
 * are looked up by their class name used as the fragment tag, and each check ends by waiting for
 * the list that matches a rankType and _mainType pair.
 */
package com.jalridex.salespedia;

import static com.jalridex.salespedia.NewsTest.row;
import static com.jalridex.salespedia.NewsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalridex.salespedia.dialog.RankCategoryDialog;
import com.jalridex.salespedia.dialog.RankFilterDialog;
import com.jalridex.salespedia.fragment.HomeFragment;
import com.jalridex.salespedia.fragment.RankFragment;
import com.jalridex.salespedia.view.NewsFilterRelativeLayout;

import java.util.List;

import org.junit.Test;

import tw.com.tp6gl4cj86.olis_number.OlisNumber;

/** Rankings (RankFragment, RankFilterDialog, RankCategoryDialog), opened from the news tab. */
public class RankTest extends AppTest {
    /**
     * Row i of HEADERS, LABELS and PERIODS belongs to the same metric, and that order must match
     * the metrics and names arrays in everyMetricAndPeriodAsksItsRankType.
     */
    private static final int[] HEADERS = {R.id.FilterClick, R.id.FilterShare, R.id.FilterCollect, R.id.FilterDownload};
    private static final int[] LABELS = {R.id.ClickText, R.id.ShareText, R.id.CollectText, R.id.DownloadText};
    /**
     * Columns are period indexes 0 week, 1 month, 2 season; for example PERIODS[1][1] is
     * ShareFilterMonth.
     */
    private static final int[][] PERIODS = {
            {R.id.ClickFilterWeek, R.id.ClickFilterMonth, R.id.ClickFilterSeason},
            {R.id.ShareFilterWeek, R.id.ShareFilterMonth, R.id.ShareFilterSeason},
            {R.id.CollectFilterWeek, R.id.CollectFilterMonth, R.id.CollectFilterSeason},
            {R.id.DownloadFilterWeek, R.id.DownloadFilterMonth, R.id.DownloadFilterSeason}};
    /**
     * Both fields are set only by openRank, so view and text throw a NullPointerException if a
     * test uses them first.
     */
    private MainActivity activity;
    private RankFragment rank;

    private RankFragment openRank() throws Exception {
        activity = startHome();
        // More than one news item must be listed before NavRank is tapped, so the home tab has
        // finished loading.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.NewsRecyclerView)).getAdapter().getItemCount() > 1);
        click(activity, R.id.NavRank);
        waitFor(() -> top(activity) instanceof RankFragment);
        rank = (RankFragment) top(activity);
        // The default list is the weekly click ranking over all categories: rankType weekHot with
        // an empty _mainType.
        shows("weekHot", "");
        return rank;
    }

    private View view(int id) {
        // Ids are searched inside the fragment's own view, so an id that also exists in
        // RankFilterDialog, such as FilterShare, resolves to the fragment's copy.
        return rank.requireView().findViewById(id);
    }

    private String text(int id) {
        // String.valueOf turns a null text into "null" instead of throwing.
        return String.valueOf(((TextView) view(id)).getText());
    }

    /** Waits until the list shows what the stand-in ranks for this rankType and _mainType. */
    private void shows(String rankType, String mainType) throws Exception {
        // The expected titles come from the /clipping/rank answer for these two parameters, and
        // the whole ordered list must match, not just its size.
        List<String> expected = NewsTest.answer(this, activity, "/clipping/rank", "rankList", "rankType", rankType, "_mainType", mainType);
        RecyclerView list = (RecyclerView) view(R.id.RankRecyclerView);
        waitFor(() -> titles(list).equals(expected));
    }

    private <T extends DialogFragment> T opened(Class<T> type) {
        // The dialog must exist and have a view, then 1500 ms of idle time pass before the dialog
        // is looked up again and returned.
        waitFor(() -> shown(type) != null && shown(type).getView() != null);
        idle(1500);
        return shown(type);
    }

    private <T extends DialogFragment> T shown(Class<T> type) {
        // When no dialog has that tag, findFragmentByTag returns null and the cast keeps it null,
        // which closed relies on.
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    private void closed(Class<? extends DialogFragment> type) {
        waitFor(() -> shown(type) == null);
    }

    private void pickPeriod(int metric, int period) {
        click(view(HEADERS[metric]));
        RankFilterDialog d = opened(RankFilterDialog.class);
        // The dialog has to mark the tapped metric's header as chosen before a period is picked.
        assertTrue(((NewsFilterRelativeLayout) d.requireView().findViewById(HEADERS[metric])).isChoose());
        click(d.requireView().findViewById(PERIODS[metric][period]));
        closed(RankFilterDialog.class);
    }

    @Test
    public void navRankOpensTheRankingsWithTheNewsFiltersTypes() throws Exception {
        openRank();
        // Out of the box, the title is the all-categories ranking and the click header is
        // selected.
        assertEquals("全類別排行榜", text(R.id.NavTitle));
        assertTrue(view(R.id.FilterClick).isSelected());
        click(view(R.id.NavTitle));
        RankCategoryDialog d = opened(RankCategoryDialog.class);
        RecyclerView rows = d.requireView().findViewById(R.id.RankCategoryRecyclerView);
        // Row order is fixed, with the all-categories row first and selected by default.
        assertEquals(List.of("全類別", "保險", "金融", "財經", "法規"), titles(rows));
        assertTrue(row(rows, "全類別").isSelected());
    }

    @Test
    public void metricAndPeriodMoveTheIndicatorRelabelAndReload() throws Exception {
        openRank();
        // Metric 1 with period 1 is share by month, so the list reloads as monthShare while the
        // click label keeps its weekly mark.
        pickPeriod(1, 1);
        shows("monthShare", "");
        assertEquals("週點閱", text(R.id.ClickText));
        assertEquals("月分享", text(R.id.ShareText));
        assertTrue(view(R.id.FilterShare).isSelected());
        assertFalse(view(R.id.FilterClick).isSelected());
        idle(3000);
        // After 3000 ms of idle time, the indicator sits under the second header, at
        // OlisNumber.getPX(93.75F) within 1 pixel.
        assertEquals(OlisNumber.getPX(93.75F), view(R.id.FilterIndicator).getTranslationX(), 1);

        click(view(R.id.FilterShare));
        RankFilterDialog d = opened(RankFilterDialog.class);
        // Opening the share header again keeps the month option selected. Tapping the header
        // inside the dialog closes it without picking a period.
        assertTrue(d.requireView().findViewById(R.id.ShareFilterMonth).isSelected());
        click(d.requireView().findViewById(R.id.FilterShare));
        closed(RankFilterDialog.class);
    }

    @Test
    public void everyMetricAndPeriodAsksItsRankType() throws Exception {
        openRank();
        String[] metrics = {"Hot", "Share", "Collection", "Download"};
        String[] names = {"點閱", "分享", "收藏", "下載"};
        String[] periods = {"week", "month", "season"};
        String[] marks = {"週", "月", "季"};
        for (int m = 0; m < 4; m++) {
            // Periods run from 2 down to 0, so each metric starts with season; for example m=0,
            // p=2 asks seasonHot and labels the click header 季點閱.
            for (int p = 2; p >= 0; p--) {
                pickPeriod(m, p);
                shows(periods[p] + metrics[m], "");
                assertEquals(marks[p] + names[m], text(LABELS[m]));
            }
        }
    }

    @Test
    public void categoryRowsRetitleAndReloadWithTheirMainType() throws Exception {
        openRank();
        click(view(R.id.NavTitle));
        RankCategoryDialog d = opened(RankCategoryDialog.class);
        // Picking the 金融 row retitles the screen and reloads with _mainType "2". The category
        // stays when the period then changes to monthShare.
        click(row(d.requireView().findViewById(R.id.RankCategoryRecyclerView), "金融"));
        closed(RankCategoryDialog.class);
        assertEquals("金融排行榜", text(R.id.NavTitle));
        shows("weekHot", "2");
        pickPeriod(1, 1);
        shows("monthShare", "2");

        click(view(R.id.NavTitle));
        d = opened(RankCategoryDialog.class);
        RecyclerView rows = d.requireView().findViewById(R.id.RankCategoryRecyclerView);
        assertTrue(row(rows, "金融").isSelected());
        // Going back to all categories keeps the month share pick and reloads with an empty
        // _mainType.
        click(row(rows, "全類別"));
        closed(RankCategoryDialog.class);
        assertEquals("全類別排行榜", text(R.id.NavTitle));
        shows("monthShare", "");
    }

    @Test
    public void navBackAndBackCloseTheRankings() throws Exception {
        openRank();
        // Both NavBack and the system back key return to HomeFragment without finishing the
        // activity.
        click(view(R.id.NavBack));
        waitFor(() -> top(activity) instanceof HomeFragment);
        click(activity, R.id.NavRank);
        waitFor(() -> top(activity) instanceof RankFragment);
        activity.onBackPressed();
        waitFor(() -> top(activity) instanceof HomeFragment);
        assertFalse(activity.isFinishing());
        assertSame(HomeFragment.class, top(activity).getClass());
    }
}
