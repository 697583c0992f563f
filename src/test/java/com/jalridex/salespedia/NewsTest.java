/*
 * Checks the news tab: first-page paging, keyword search, and each section of the filter dialog.
 * What the list shows is compared with the titles `/clipping/list` returns for the same fields,
 * with the signed-in member's `mb_sn` and token added. The helpers lay the list out tall enough to
 * read every row, find rows by title prefix, open the filter dialog from a header and wait for it
 * to settle, and pick dates through the `DatePickerDialog` each date field opens. The last test
 * exercises `NewsFilter`'s rules and its `Parcel` round trip with no screen.
 */
package com.jalridex.salespedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalridex.salespedia.dialog.NewsFilterDialog;
import com.jalridex.salespedia.event.NewsFilterEvent;
import com.jalridex.salespedia.model.NewsFilter;
import com.jalridex.salespedia.tool.RecordTool;
import com.jalridex.salespedia.view.NewsFilterRelativeLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The news tab (NewsFragment) and its filter dialog (NewsFilterDialog, _1999DatePickerDialog). */
public class NewsTest extends AppTest {
    /**
     * Set by `home()` or by a test, and read by every list and dialog helper.
     */
    private MainActivity activity;

    private HeaderAndFooterRecyclerView list() {
        return activity.findViewById(R.id.NewsRecyclerView);
    }

    /** Lays the list out tall enough for every row, and returns the rows' Title views. */
    static List<TextView> rows(RecyclerView rv) {
        // When the list has no width yet, 480 is used; the huge exact height makes every adapter
        // item get a child view, not only those on screen.
        int w = View.MeasureSpec.makeMeasureSpec(rv.getWidth() > 0 ? rv.getWidth() : 480, View.MeasureSpec.EXACTLY);
        rv.measure(w, View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, rv.getMeasuredWidth(), 100000);
        List<TextView> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.Title);
            if (title != null) out.add(title);
        }
        // Asks for a normal layout again so the next real pass undoes the oversized measure.
        rv.requestLayout();
        return out;
    }

    static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (TextView t : rows(rv)) out.add(String.valueOf(t.getText()));
        return out;
    }

    /** The row whose title starts with the text (its clickable item view). */
    static View row(RecyclerView rv, String text) {
        for (TextView t : rows(rv)) {
            // Returns the row's item view, so a click reaches the row's own listener rather than
            // the title.
            if (String.valueOf(t.getText()).startsWith(text)) return rv.findContainingItemView(t);
        }
        throw new AssertionError("no row " + text + " in " + titles(rv));
    }

    /** The titles the stand-in answers the signed-in member for this call. */
    static List<String> answer(AppTest test, MainActivity activity, String path, String key, String... fields) throws Exception {
        List<String> f = new ArrayList<>(Arrays.asList(fields));
        // The member's `mb_sn` and token are appended, so the answer matches what the app itself
        // asks for.
        f.addAll(List.of("mb_sn", RecordTool.getMBSN(activity), "token", RecordTool.getToken(activity)));
        JSONArray array = test.post(path, f.toArray(new String[0])).getJSONArray(key);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) out.add(array.getJSONObject(i).getString("title"));
        return out;
    }

    private List<String> news(String... fields) throws Exception {
        return answer(this, activity, "/clipping/list", "clippingList", fields);
    }

    private void showsNews(String... fields) throws Exception {
        List<String> expected = news(fields);
        waitFor(() -> titles(list()).equals(expected));
    }

    private MainActivity home() throws Exception {
        activity = startHome();
        // The count is one more than the ten rows of the first page, just as 17 follows the 16
        // rows loaded later.
        waitFor(() -> list().getAdapter().getItemCount() == 11);
        return activity;
    }

    /** The filter dialog, once it has opened (its spring at rest). */
    private NewsFilterDialog filterDialog() {
        // The wait covers both the fragment being added and its view being built, before the idle
        // lets it settle.
        waitFor(() -> dialog() != null && dialog().getView() != null);
        idle(1500);
        return dialog();
    }

    private NewsFilterDialog dialog() {
        // The dialog is found by the tag equal to its class name.
        return (NewsFilterDialog) activity.getSupportFragmentManager().findFragmentByTag(NewsFilterDialog.class.getName());
    }

    private NewsFilterDialog openFilter(int header) {
        click(activity, header);
        return filterDialog();
    }

    private void tap(DialogFragment d, int id) {
        click(d.requireView().findViewById(id));
    }

    private void closes() {
        waitFor(() -> dialog() == null);
    }

    private RecyclerView recycler(DialogFragment d, int id) {
        return d.requireView().findViewById(id);
    }

    private static String day(int daysAgo) {
        // Gives an ISO date string such as "2024-03-09" for the given number of days before today,
        // the format the date fields show and the requests carry.
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    /** Picks the date in the date picker the field opens. */
    private DatePickerDialog pick(DialogFragment d, int field, int daysAgo) {
        tap(d, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate date = LocalDate.now().minusDays(daysAgo);
        // `DatePicker` months start at 0, hence the minus one.
        picker.getDatePicker().updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        return picker;
    }

    private static String text(DialogFragment d, int id) {
        return String.valueOf(((TextView) d.requireView().findViewById(id)).getText());
    }

    private void scrollToEnd() {
        idle(100);
        // Scrolling to the last item is what triggers the next page load.
        list().smoothScrollToPosition(list().getAdapter().getItemCount() - 1);
        idle(2000);
    }

    /** The filter as NewsFragment reads it from the stand-in's selectItems. */
    private NewsFilter serverFilter() throws Exception {
        String items = post("/basic/selectItems", "mb_sn", RecordTool.getMBSN(activity), "token", RecordTool.getToken(activity)).toString();
        // The app's own Gson reads the `selectItems` response into a `NewsFilter`, just as the
        // screen does.
        return Singleton.getInstance().getGson().fromJson(items, NewsFilter.class);
    }

    @Test
    public void newsListPagesUntilAnEmptyPage() throws Exception {
        home();
        List<String> all = news("offset", "0");
        all.addAll(news("offset", "10"));
        // Offset 0 gives 10 titles and offset 10 gives 6, so 16 in all.
        assertEquals(16, all.size());
        assertEquals(all.subList(0, 10), titles(list()));
        assertTrue(rows(list()).get(0).isShown());
        // Two footers show while more pages may follow; after an empty page only one remains.
        assertEquals(2, list().getFooterViewCount());
        scrollToEnd();
        waitFor(() -> list().getAdapter().getItemCount() == 17);
        scrollToEnd();
        waitFor(() -> list().getFooterViewCount() == 1);
        assertEquals(all, titles(list()));
    }

    @Test
    public void keywordSearchReloadsAndTheHintShowsOnlyWhileEmpty() throws Exception {
        home();
        EditText edit = activity.findViewById(R.id.SearchEdit);
        View hint = activity.findViewById(R.id.SearchHint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The hint hides as soon as there is text, even if that text is only spaces.
        edit.setText(" 長照 ");
        assertEquals(View.GONE, hint.getVisibility());
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The typed spaces do not reach the request: the keyword is sent trimmed.
        List<String> found = news("offset", "0", "keyword", "長照");
        assertTrue(found.size() >= 2 && found.size() < 10);
        waitFor(() -> titles(list()).equals(found));
        edit.setText("");
        assertEquals(View.VISIBLE, hint.getVisibility());
    }

    @Test
    public void aShortSearchAsksTheNextPageAtOnceAndDropsTheFooter() throws Exception {
        home();
        EditText edit = activity.findViewById(R.id.SearchEdit);
        edit.setText("長照");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list().getFooterViewCount() == 1);
        List<String> offsets = new ArrayList<>();
        for (Map<String, String> call : server.calls("/clipping/list")) {
            if ("長照".equals(call.get("keyword"))) offsets.add(call.get("offset"));
        }
        List<String> found = news("offset", "0", "keyword", "長照");
        assertTrue(found.size() < 5);
        // A first page shorter than ten asks for the next page at once, at offset = the number
        // found, and that empty page drops the loading footer; the offsets are expected in exactly
        // this order.
        assertEquals(List.of("0", String.valueOf(found.size())), offsets);
        assertEquals(found, titles(list()));
    }

    @Test
    public void filterHeadersOpenTheirSectionAndShowTheFilterAnEventSets() throws Exception {
        home();
        int[] headers = {R.id.FilterType, R.id.FilterDate, R.id.FilterMedia, R.id.FilterOrder};
        for (int header : headers) {
            NewsFilterDialog d = openFilter(header);
            for (int other : headers) {
                // Only the section of the header that opened the dialog is chosen.
                assertEquals(other == header, ((NewsFilterRelativeLayout) d.requireView().findViewById(other)).isChoose());
            }
            tap(d, R.id.Mask);
            closes();
        }
        NewsFilter filter = serverFilter();
        filter.setPeriodDate(day(9), day(0));
        filter.mClippingMediaList.get(0).isSelected = true;
        EventBus.getDefault().post(new NewsFilterEvent(filter));
        // The event alone reloads the list with the date range and the first medium, whose value
        // is "1"; `orderby` stays at its default "dateDesc".
        showsNews("offset", "0", "startDate", day(9), "endDate", day(0), "mediaVal", "1", "orderby", "dateDesc");
        assertFalse(activity.findViewById(R.id.FilterType).isSelected());
        assertTrue(activity.findViewById(R.id.FilterDate).isSelected());
        assertTrue(activity.findViewById(R.id.FilterMedia).isSelected());
        NewsFilterDialog d = openFilter(R.id.FilterDate);
        assertEquals(day(9), text(d, R.id.StartDate));
        assertEquals(day(0), text(d, R.id.EndDate));

        View header = d.requireView().findViewById(R.id.FilterDate);
        ViewGroup row = (ViewGroup) header.getParent();
        int at = row.indexOfChild(header);
        row.removeView(header);
        row.addView(header, at);
        // Switching to the media section dims the date header to 0.35 and collapses `DateLayout`
        // to height 0.
        tap(d, R.id.FilterMedia);
        idle(1000);
        assertEquals(0.35f, header.getAlpha(), 0.01f);
        assertEquals(0, d.requireView().findViewById(R.id.DateLayout).getLayoutParams().height);
    }

    @Test
    public void typeAndMediaDonePostTheFilterAndTheListFollows() throws Exception {
        home();
        NewsFilterDialog d = openFilter(R.id.FilterType);
        RecyclerView types = recycler(d, R.id.TypeRecyclerView);
        click(row(types, "保險"));
        click(row(types, "健康險"));
        click(row(types, "金融"));
        click(row(types, "證券"));
        tap(d, R.id.TypeDone);
        closes();
        // Main types are tapped before their sub types, and only the sub types' values are posted:
        // 健康險 gives 103 and 證券 gives 202.
        showsNews("offset", "0", "subTypeVal", "103,202");
        assertTrue(activity.findViewById(R.id.FilterType).isSelected());

        d = openFilter(R.id.FilterMedia);
        RecyclerView medias = recycler(d, R.id.MediaRecyclerView);
        click(row(medias, "經貿日報"));
        click(row(medias, "財經週刊"));
        tap(d, R.id.MediaDone);
        closes();
        showsNews("offset", "0", "subTypeVal", "103,202", "mediaVal", "1,4");
        assertTrue(activity.findViewById(R.id.FilterMedia).isSelected());
    }

    @Test
    public void firstSubTypeIsExclusiveLaterOnesCombineAndResetClears() throws Exception {
        home();
        NewsFilterDialog d = openFilter(R.id.FilterType);
        RecyclerView types = recycler(d, R.id.TypeRecyclerView);
        click(row(types, "保險"));
        String[] subs = {"壽險", "產險", "健康險", "長照險"};
        click(row(types, "產險"));
        click(row(types, "健康險"));
        // Later sub types combine with each other.
        assertSelected(types, subs, false, true, true, false);
        click(row(types, "壽險"));
        // The first sub type, 壽險, is exclusive: choosing it clears the others, and choosing
        // another clears it.
        assertSelected(types, subs, true, false, false, false);
        click(row(types, "長照險"));
        assertSelected(types, subs, false, false, false, true);
        click(row(types, "長照險"));
        click(row(types, "壽險"));
        // A second tap on a chosen row unchooses it.
        click(row(types, "壽險"));
        assertSelected(types, subs, false, false, false, false);
        click(row(types, "產險"));
        tap(d, R.id.TypeReset);
        assertSelected(types, subs, false, false, false, false);
        tap(d, R.id.TypeDone);
        closes();
        // With nothing chosen, Done posts no `subTypeVal`, and the Type header is no longer
        // marked.
        showsNews("offset", "0");
        assertFalse(activity.findViewById(R.id.FilterType).isSelected());
    }

    private static void assertSelected(RecyclerView rv, String[] rows, boolean... selected) {
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], selected[i], row(rv, rows[i]).isSelected());
        }
    }

    @Test
    public void dateSingleOrRangeAndTheIncompleteRangeAlert() throws Exception {
        home();
        NewsFilterDialog d = openFilter(R.id.FilterDate);
        DatePickerDialog picker = pick(d, R.id.ChooseDate, 1);
        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(1999, Calendar.JANUARY, 1);
        // The earliest pickable date is 1999-01-01 at local midnight, and the latest is the moment
        // the picker opened.
        assertEquals(min.getTimeInMillis(), picker.getDatePicker().getMinDate());
        long max = picker.getDatePicker().getMaxDate();
        assertTrue(max <= System.currentTimeMillis() && max > System.currentTimeMillis() - 60000);
        assertEquals(day(1), text(d, R.id.ChooseDate));
        tap(d, R.id.DateDone);
        closes();
        showsNews("offset", "0", "clippingDate", day(1));
        assertTrue(activity.findViewById(R.id.FilterDate).isSelected());

        d = openFilter(R.id.FilterDate);
        pick(d, R.id.StartDate, 6);
        // Picking a start date clears the single date.
        assertEquals("", text(d, R.id.ChooseDate));
        tap(d, R.id.DateDone);
        // A range with only a start date is refused with this alert, and the dialog stays open.
        assertEquals("日期填寫不完全！", alertMessage());
        ShadowDialog.getLatestDialog().dismiss();
        pick(d, R.id.EndDate, 2);
        tap(d, R.id.DateDone);
        closes();
        showsNews("offset", "0", "startDate", day(6), "endDate", day(2));
    }

    @Test
    public void dateDoneSingleDateWinsAndEmptyClears() throws Exception {
        home();
        NewsFilterDialog d = openFilter(R.id.FilterDate);
        ((TextView) d.requireView().findViewById(R.id.ChooseDate)).setText(day(0));
        ((TextView) d.requireView().findViewById(R.id.StartDate)).setText(day(9));
        tap(d, R.id.DateDone);
        closes();
        // When both a single date and a start date are filled, the single date wins, and the start
        // date is cleared.
        showsNews("offset", "0", "clippingDate", day(0));

        d = openFilter(R.id.FilterDate);
        assertEquals("", text(d, R.id.StartDate));
        tap(d, R.id.DateReset);
        // Reset then Done removes the date filter and unmarks the Date header.
        tap(d, R.id.DateDone);
        closes();
        showsNews("offset", "0");
        assertFalse(activity.findViewById(R.id.FilterDate).isSelected());
    }

    @Test
    public void orderPickReloadsAtOnce() throws Exception {
        home();
        NewsFilterDialog d = openFilter(R.id.FilterOrder);
        RecyclerView orders = recycler(d, R.id.OrderRecyclerView);
        // The default order, "日期 - 由新到舊", is sent as "dateDesc".
        assertTrue(row(orders, "日期 - 由新到舊").isSelected());
        click(row(orders, "人氣排序"));
        // Choosing an order closes the dialog and reloads at once, with no Done button.
        closes();
        showsNews("offset", "0", "orderby", "hot");

        d = openFilter(R.id.FilterOrder);
        orders = recycler(d, R.id.OrderRecyclerView);
        assertTrue(row(orders, "人氣排序").isSelected());
        click(row(orders, "日期 - 由舊到新"));
        closes();
        showsNews("offset", "0", "orderby", "dateAsc");
        // After "dateAsc" the Order header is not marked.
        assertFalse(activity.findViewById(R.id.FilterOrder).isSelected());
    }

    @Test
    public void newsFilterRulesAndParcelRoundTrip() throws Exception {
        activity = startHome();
        NewsFilter fresh = new NewsFilter();
        assertEquals(List.of("", ""), List.of(fresh.getSubTypeVal(), fresh.getMediaVal()));
        NewsFilter filter = serverFilter();
        assertEquals("", filter.getSubTypeVal());
        assertEquals("", filter.getMediaVal());
        assertEquals("dateDesc", filter.getOrderBy());
        // Type 0, sub type 2 has the value 103, and type 3, sub type 0 has 401; media 1 and 4 give
        // "2,5".
        filter.mClippingTypeList.get(0).getSubTypeList().get(2).isSelected = true;
        filter.mClippingTypeList.get(3).getSubTypeList().get(0).isSelected = true;
        filter.mClippingMediaList.get(1).isSelected = true;
        filter.mClippingMediaList.get(4).isSelected = true;
        filter.setOrder("人氣排序");
        assertEquals("hot", filter.getOrderBy());

        filter.setPeriodDate(day(3), "");
        // A range needs both ends before it counts as a date filter.
        assertFalse(filter.isDate());
        filter.setPeriodDate(day(3), day(1));
        assertTrue(filter.isDate());
        filter.setChooseDate(day(2));
        assertTrue(filter.isDate());
        // Setting a single date empties both ends of the range.
        assertEquals("", filter.startDate + filter.endDate);

        Parcel parcel = Parcel.obtain();
        filter.writeToParcel(parcel, 0);
        // The position is rewound so `createFromParcel` reads from the start of what was written.
        parcel.setDataPosition(0);
        NewsFilter copy = NewsFilter.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("103,401", copy.getSubTypeVal());
        assertEquals("2,5", copy.getMediaVal());
        assertEquals("hot", copy.getOrderBy());
        assertEquals(day(2), copy.chooseDate);
        assertEquals(filter.mClippingTypeList.get(1).mainType, copy.mClippingTypeList.get(1).mainType);
        // The copy keeps the type and media selections, the order and the single date.
        assertTrue(copy.isType() && copy.isMedia() && copy.isDate());

        copy.setOrder("?");
        // An order label it does not know falls back to "dateDesc".
        assertEquals("dateDesc", copy.getOrderBy());
        copy.clearDate();
        assertFalse(copy.isDate());
    }
}
