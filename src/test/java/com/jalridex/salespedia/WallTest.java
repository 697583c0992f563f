/*
 * Checks home's four tabs and the wall of shared clippings under the Post tab against the test
 * server: loading, reloading on a repeat tab tap, paging at the end, how a row shows posters,
 * title, count and time, and collecting a post into a folder. Helpers open the wall, reach a row
 * by scrolling the recycler, count the visible poster slots and report where a text's bold span
 * lies. posterRules binds PostRecyclerAdapter directly to Wall objects built from JSON, and
 * parseTimeAtEachBoundary drives TimeTool.parseTime through every relative-time step.
 */
package com.jalridex.salespedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalridex.salespedia.adapter.HomePageAdapter;
import com.jalridex.salespedia.adapter.PostRecyclerAdapter;
import com.jalridex.salespedia.fragment.AddCollectFragment;
import com.jalridex.salespedia.fragment.HomeFragment;
import com.jalridex.salespedia.fragment.MyPediaFragment;
import com.jalridex.salespedia.fragment.NewsFragment;
import com.jalridex.salespedia.fragment.PostFragment;
import com.jalridex.salespedia.fragment.setting.SettingFragment;
import com.jalridex.salespedia.model.Wall;
import com.jalridex.salespedia.tool.RecordTool;
import com.jalridex.salespedia.tool.TimeTool;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class WallTest extends AppTest {
    /**
     * The nine extra poster slots a row can show; visibleSlots counts how many of them are
     * VISIBLE.
     */
    private static final int[] SLOTS = {R.id.Poster2Layout, R.id.Poster3Layout, R.id.Poster4Layout, R.id.Poster5Layout,
            R.id.Poster6Layout, R.id.Poster7Layout, R.id.Poster8Layout, R.id.Poster9Layout, R.id.Poster10Layout};

    private MainActivity wall() throws Exception {
        MainActivity activity = startHome();
        click(activity, R.id.TabPost);
        // More than one item in the wall adapter marks the first page as loaded.
        waitFor(() -> posts(activity).getAdapter().getItemCount() > 1);
        return activity;
    }

    private static HeaderAndFooterRecyclerView posts(MainActivity activity) {
        return activity.findViewById(R.id.PostRecyclerView);
    }

    private static View row(MainActivity activity, int position) {
        // Scrolling first makes the recycler lay out and bind the row, because
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        posts(activity).scrollToPosition(position);
        idle(50);
        return posts(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static CharSequence text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText();
    }

    /** The [start, end) of the text's one bold span. */
    private static String bold(CharSequence text) {
        // Only the first StyleSpan is read, and it must be bold; a text that is not Spanned fails
        // the cast. For example, a bold first name of three characters gives "0-3".
        StyleSpan[] spans = ((Spanned) text).getSpans(0, text.length(), StyleSpan.class);
        if (spans.length == 0) return "none";
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        return ((Spanned) text).getSpanStart(spans[0]) + "-" + ((Spanned) text).getSpanEnd(spans[0]);
    }

    private static int visibleSlots(View row) {
        int n = 0;
        for (int id : SLOTS) if (row.findViewById(id).getVisibility() == View.VISIBLE) n++;
        return n;
    }

    /**
     * Signs in as the test member and shares each clipping code in order, so the server's wall
     * holds those posts before the app loads it.
     */
    private void shareAs(String... clippings) throws Exception {
        JSONObject member = post("/member/login", "countryCode", "886", "mbMobile", "0912345678", "mbPwd", "123456")
                .getJSONObject("memberData");
        for (String clipping : clippings) {
            post("/clipping/share", "mb_sn", member.getString("mb_sn"), "token", member.getString("token"), "_clipping", clipping);
        }
    }

    @Test
    public void homeShowsFourTabsEachWithItsPage() throws Exception {
        MainActivity activity = startHome();
        ViewPager pager = activity.findViewById(R.id.ViewPager);
        HomePageAdapter adapter = (HomePageAdapter) pager.getAdapter();
        int[] tabs = {R.id.TabNews, R.id.TabPost, R.id.TabMyPedia, R.id.TabSetting};
        Class<?>[] pages = {NewsFragment.class, PostFragment.class, MyPediaFragment.class, SettingFragment.class};
        assertEquals(4, adapter.getCount());
        // Tabs are visited out of order (Setting, Post, MyPedia, News), so each click moves away
        // from a different page.
        for (int i : new int[]{3, 1, 2, 0}) {
            click(activity, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
            Fragment page = adapter.getItem(i);
            assertTrue(pages[i].isInstance(page));
            assertTrue(page.isResumed());
            // Only the shown page is resumed and only its tab is selected; every other page must
            // be not resumed.
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j, activity.findViewById(tabs[j]).isSelected());
                if (j != i) assertFalse(adapter.getItem(j).isResumed());
            }
        }
        // Tab switches change pages inside HomeFragment, which stays the top fragment.
        assertTrue(top(activity) instanceof HomeFragment);
    }

    @Test
    public void tappingTheShownWallTabReloadsFromTheFirstPage() throws Exception {
        MainActivity activity = wall();
        assertTrue(text(row(activity, 0), R.id.PostTitle).toString().contains("壽險業上半年新契約保費成長"));
        // Clipping 5002 is shared on the server behind the app's back, so the wall shows it only
        // after a reload.
        post("/clipping/share", "mb_sn", RecordTool.getMBSN(activity), "token", RecordTool.getToken(activity), "_clipping", "5002");
        // Leaving the tab and coming back does not reload: after a wait, the first row still shows
        // the old top post.
        click(activity, R.id.TabNews);
        click(activity, R.id.TabPost);
        Thread.sleep(300);
        idle(500);
        assertTrue(text(row(activity, 0), R.id.PostTitle).toString().contains("壽險業上半年新契約保費成長"));
        // A tap on the tab already shown reloads from the first page, which puts the new share
        // first with the member's name.
        click(activity, R.id.TabPost);
        waitFor(() -> !text(row(activity, 0), R.id.PostTitle).toString().contains("壽險業上半年新契約保費成長"));
        assertEquals("小明", text(row(activity, 0), R.id.PosterName).toString());
        assertEquals(7, posts(activity).getAdapter().getItemCount());
    }

    @Test
    public void wallPagesAtTheEndUntilAnEmptyPage() throws Exception {
        shareAs("5002", "5004", "5005", "5007", "5008", "5010", "5011");
        MainActivity activity = wall();
        HeaderAndFooterRecyclerView recycler = posts(activity);
        assertEquals(11, recycler.getAdapter().getItemCount());
        assertEquals(2, recycler.getFooterViewCount());
        // Reaching the last position loads the next page, which moves the count from 11 to 13;
        // both footers stay because that page was not empty.
        recycler.smoothScrollToPosition(10);
        waitFor(() -> recycler.getAdapter().getItemCount() == 13 && recycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, recycler.getFooterViewCount());
        // Reaching the end again fetches a page that adds no items and drops one footer, from 2 to
        // 1.
        recycler.smoothScrollToPosition(12);
        waitFor(() -> recycler.getFooterViewCount() == 1);
        assertEquals(13, recycler.getAdapter().getItemCount());
        // A post shared by two members shows the first name followed by 與其他 1 人 for the other one.
        assertEquals("張家豪 與其他 1 人", text(row(activity, 11), R.id.PosterName).toString());
        click(activity, R.id.TabPost);
        // A tap on the shown tab reloads from the first page, which restores 11 items and both
        // footers.
        waitFor(() -> recycler.getFooterViewCount() == 2 && recycler.getAdapter().getItemCount() == 11);
    }

    @Test
    public void postShowsPostersTitleCountAndTime() throws Exception {
        MainActivity activity = wall();
        View row = row(activity, 0);
        assertEquals(View.VISIBLE, row.getVisibility());
        // This post has 13 posters (the name with 與其他 12 人): one in PosterName, the second to
        // tenth in the nine slots, and the remaining 3 counted as 3+.
        assertEquals(9, visibleSlots(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.PosterPlus).getVisibility());
        assertEquals("3+", text(row, R.id.PosterPlus).toString());
        CharSequence name = text(row, R.id.PosterName);
        assertEquals("陳怡君 與其他 12 人", name.toString());
        assertEquals("0-3", bold(name));
        CharSequence title = text(row, R.id.PostTitle);
        assertEquals("分享了【壽險業上半年新契約保費成長 外幣保單回溫】", title.toString());
        // The title's bold starts after 分享了 (3 characters) and ends before the closing 】.
        assertEquals("3-" + (title.length() - 1), bold(title));
        assertEquals("128", text(row, R.id.ViewCount).toString());
        assertEquals("8 分鐘前", text(row, R.id.PostTime).toString());
        assertEquals("1 小時前", text(row(activity, 1), R.id.PostTime).toString());
    }

    @Test
    public void collectOnAPostOpensAddToFolderForItsClipping() throws Exception {
        MainActivity activity = wall();
        click(row(activity, 0).findViewById(R.id.Collect));
        waitFor(() -> top(activity) instanceof AddCollectFragment);
        View screen = top(activity).getView();
        RecyclerView folders = screen.findViewById(R.id.AddCollectRecyclerView);
        waitFor(() -> folders.getAdapter().getItemCount() == 3);
        idle(100);
        // Picks the second folder, index 1.
        click(folders.findViewHolderForAdapterPosition(1).itemView);
        click(screen.findViewById(R.id.Collect));
        waitFor(() -> top(activity) instanceof HomeFragment);
        JSONArray marks = post("/myfolder/list", "mb_sn", RecordTool.getMBSN(activity), "token", RecordTool.getToken(activity))
                .getJSONArray("myfolderlist").getJSONObject(1).getJSONArray("cpList");
        // In the second folder on the server, the row's clipping, 5001, follows 5006.
        assertEquals("5006", marks.getJSONObject(0).getString("_clipping"));
        assertEquals("5001", marks.getJSONObject(1).getString("_clipping"));
    }

    @Test
    public void posterRules() throws Exception {
        MainActivity activity = start();
        ArrayList<Wall> walls = new ArrayList<>();
        // Four walls with 1, 10, 11 and 0 members named Amy0, Amy1 and so on, each with a plain
        // title and a fixed 2020 post time, parsed through the app's Gson.
        for (int members : new int[]{1, 10, 11, 0}) {
            JSONArray people = new JSONArray();
            for (int i = 0; i < members; i++) people.put(new JSONObject().put("name", "Amy" + i));
            walls.add(Singleton.getInstance().getGson().fromJson(new JSONObject().put("content", "plain title")
                    .put("postTime", "2020-01-02 03:04:05").put("memberData", people).toString(), Wall.class));
        }
        // The raw type lets createViewHolder and bindViewHolder take a plain ViewHolder.
        @SuppressWarnings({"rawtypes", "unchecked"})
        RecyclerView.Adapter adapter = new PostRecyclerAdapter(activity, walls);
        View[] rows = new View[4];
        for (int i = 0; i < 4; i++) {
            @SuppressWarnings("unchecked")
            RecyclerView.ViewHolder holder = adapter.createViewHolder(activity.findViewById(R.id.Content), 0);
            adapter.bindViewHolder(holder, i);
            rows[i] = holder.itemView;
        }
        // One member: no slots, no plus, the name alone, no bold in a plain title, and a 2020 time
        // shown as the date yyyy/MM/dd HH:mm.
        assertEquals(0, visibleSlots(rows[0]));
        assertEquals(View.GONE, rows[0].findViewById(R.id.PosterPlus).getVisibility());
        assertEquals("Amy0", text(rows[0], R.id.PosterName).toString());
        assertEquals("none", bold(text(rows[0], R.id.PostTitle)));
        assertEquals("2020/01/02 03:04", text(rows[0], R.id.PostTime).toString());
        // Ten members fill all nine slots exactly, so no plus shows.
        assertEquals(9, visibleSlots(rows[1]));
        assertEquals(View.GONE, rows[1].findViewById(R.id.PosterPlus).getVisibility());
        assertEquals("Amy0 與其他 9 人", text(rows[1], R.id.PosterName).toString());
        // Eleven members overflow the slots by one, so PosterPlus shows 11 − 10 = 1+.
        assertEquals(View.VISIBLE, rows[2].findViewById(R.id.PosterPlus).getVisibility());
        assertEquals("1+", text(rows[2], R.id.PosterPlus).toString());
        assertEquals(View.VISIBLE, rows[2].findViewById(R.id.Line).getVisibility());
        assertEquals(View.GONE, rows[3].findViewById(R.id.Line).getVisibility());
        // A wall with no members hides its whole row and its Line.
        assertEquals(View.GONE, rows[3].getVisibility());
    }

    @Test
    public void parseTimeAtEachBoundary() {
        // now is cut to whole seconds because the formatted strings carry only seconds; a leftover
        // fraction could push a case across a boundary.
        long now = new Date().getTime() / 1000 * 1000;
        long s = 1000, m = 60 * s, h = 60 * m, d = 24 * h;
        // Each step is tested 2 s short of it, a margin for the clock moving on, and then exactly
        // at it. Under a minute gives 剛剛, then minutes, hours, days, weeks from 7 days, and months
        // from 28 days. For example, 336 d − 2 s is just under twelve 28-day months, so it gives
        // 11 月前.
        Object[][] cases = {
                {58 * s, "剛剛"}, {m, "1 分鐘前"}, {h - 2 * s, "59 分鐘前"}, {h, "1 小時前"},
                {d - 2 * s, "23 小時前"}, {d, "1 天前"}, {7 * d - 2 * s, "6 天前"}, {7 * d, "1 週前"},
                {28 * d - 2 * s, "3 週前"}, {28 * d, "1 月前"}, {336 * d - 2 * s, "11 月前"}};
        // Locale.US keeps the digits ASCII whatever the default locale is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        for (Object[] c : cases) {
            assertEquals(c[1], TimeTool.parseTime(format.format(new Date(now - (long) c[0]))));
        }
        String old = format.format(new Date(now - 336 * d));
        // At 336 days the relative form stops and the date itself comes back, with / for - and the
        // seconds cut: 2020-01-02 03:04:05 becomes 2020/01/02 03:04.
        assertEquals(old.replace("-", "/").substring(0, 16), TimeTool.parseTime(old));
    }
}
