/*
 * Drives the My Pedia tab, a folder's bookmark screen and the add-to-folder picker through real
 * taps, typed dialog answers and finger drags, then checks each step two ways: against what the
 * rows show and against what `/myfolder/list` returns. The screen side is read by `rows`,
 * `titles(RecyclerView)` and `header`. The server side is read by `serverFolders`,
 * `serverClippings` and `titles(int)`. Whether an action sent a request is judged by `sent()`,
 * because each folder request shows a `ProgressDialog`: an equal count before and after means
 * nothing went out. The last test exercises the two adapters' selection joins directly, with no
 * screen.
 */
package com.jalridex.salespedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalridex.salespedia.adapter.AddCollectRecyclerAdapter;
import com.jalridex.salespedia.adapter.CollectRecyclerAdapter;
import com.jalridex.salespedia.fragment.AddCollectFragment;
import com.jalridex.salespedia.fragment.CollectFragment;
import com.jalridex.salespedia.fragment.HomeFragment;
import com.jalridex.salespedia.model.MyFolder;
import com.jalridex.salespedia.tool.RecordTool;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My Pedia, a folder's bookmarks, adding to folders. */
public class FoldersTest extends AppTest {

    @Test
    public void myPediaListsAddsRenamesDeletesOrdersAndOpensFolders() throws Exception {
        MainActivity activity = startHome();
        RecyclerView list = myPedia(activity);
        // Two folders give two entries, because `rows` skips the adapter's last item, the
        // add-folder row.
        assertEquals("我的最愛 2 則新聞|客戶分享 1 則新聞|", rows(list));

        // With two folders, position 2 is the add-folder row, so its `AddFolderLayout` opens the
        // name dialog.
        click(row(list, 2).findViewById(R.id.AddFolderLayout));
        int sent = sent();
        // An empty name is confirmed here, and the unchanged `ProgressDialog` count shows that no
        // request went out.
        answer("");
        assertEquals(sent, sent());
        click(row(list, 2).findViewById(R.id.AddFolderLayout));
        answer("剪報");
        // An item count of 4 means three folders plus the add row.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("我的最愛 2 則新聞|客戶分享 1 則新聞|剪報 0 則新聞|", rows(list));
        assertEquals("我的最愛,客戶分享,剪報", serverFolders());

        click(activity, R.id.NavEdit);
        idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.NavDone).getVisibility());
        // In edit mode each drag handle is fully opaque, and the add row at position 3 is hidden,
        // so it cannot be dragged or tapped.
        assertEquals(1f, row(list, 0).findViewById(R.id.Drag).getAlpha(), 0.01f);
        assertEquals(View.GONE, row(list, 3).getVisibility());
        click(row(list, 0).findViewById(R.id.Edit));
        assertEquals("我的最愛", String.valueOf(dialogField().getText()));
        answer("最愛");
        // Delete first asks for confirmation, with the folder name as the message; `answer(null)`
        // then taps OK without typing.
        click(row(list, 1).findViewById(R.id.Delete));
        assertEquals("客戶分享", alertMessage());
        answer(null);
        waitFor(() -> serverFolders().equals("最愛,剪報") && rows(list).equals("最愛 2 則新聞|剪報 0 則新聞|"));

        // A drag only reorders the list: the server keeps the old order until `NavDone` sends the
        // new one.
        drag(list, 0, 1);
        assertEquals("剪報 0 則新聞|最愛 2 則新聞|", rows(list));
        assertEquals("最愛,剪報", serverFolders());
        click(activity, R.id.NavDone);
        waitFor(() -> activity.findViewById(R.id.NavEdit).getVisibility() == View.VISIBLE);
        assertEquals("剪報,最愛", serverFolders());

        // After the reorder, position 1 holds "最愛", so that is the folder that opens.
        click(row(list, 1).findViewById(R.id.FolderLayout));
        waitFor(() -> top(activity) instanceof CollectFragment);
        assertEquals("最愛", text(top(activity).getView(), R.id.FolderName));
    }

    @Test
    public void folderShowsBookmarksAndEditsThem() throws Exception {
        MainActivity activity = startHome();
        View screen = openFolder(activity, 0);
        RecyclerView list = screen.findViewById(R.id.CollectRecyclerView);
        // The header reads `FolderText`, `FolderName` and `FolderCount`; `FolderText` shows the
        // name's first character here ("我" for "我的最愛").
        assertEquals("我 我的最愛 2 則新聞", header(screen));
        assertEquals("5001,5003", serverClippings(0));
        // The server's titles and the shown titles use the same "title|" format, so equal strings
        // mean the same bookmarks in the same order.
        assertEquals(titles(0), titles(list));
        assertTrue(row(list, 0).findViewById(R.id.Title).isShown());

        click(screen.findViewById(R.id.NavEdit));
        idle(1000);
        // After the wait, the edit function bar has slid fully into place, with its translationY
        // back to 0.
        assertEquals(0f, screen.findViewById(R.id.FuncLayout).getTranslationY(), 0.5f);
        drag(list, 0, 1);
        click(screen.findViewById(R.id.NavDone));
        // The reordered clipping ids reach the server only once `NavDone` is tapped.
        waitFor(() -> serverClippings(0).equals("5003,5001"));
        assertEquals(titles(0), titles(list));

        click(screen.findViewById(R.id.NavEdit));
        // `Edit` on the folder screen renames the folder itself, and both the header and the
        // server's folder names follow.
        click(screen.findViewById(R.id.Edit));
        answer("收藏");
        waitFor(() -> header(screen).equals("收 收藏 2 則新聞"));
        assertEquals("收藏,客戶分享", serverFolders());

        click(screen.findViewById(R.id.SelectAll));
        // `Copy` with everything selected opens the picker, whose confirm button reads "確定" on
        // this path.
        click(screen.findViewById(R.id.Copy));
        waitFor(() -> top(activity) instanceof AddCollectFragment);
        View add = top(activity).getView();
        assertEquals("確定", text(add, R.id.Collect));
        RecyclerView folders = add.findViewById(R.id.AddCollectRecyclerView);
        waitFor(() -> folders.getAdapter().getItemCount() == 3);
        click(row(folders, 1));
        click(add.findViewById(R.id.Collect));
        waitFor(() -> top(activity) instanceof CollectFragment);
        // Folder 1 already held 5006; the copied 5003 and 5001 are appended after it, in this
        // folder's current order.
        assertEquals("5006,5003,5001", serverClippings(1));

        click(screen.findViewById(R.id.NavEdit));
        // In edit mode, tapping a row's `ItemLayout` selects it for `Delete`; after the delete the
        // screen leaves edit mode, so `NavBack` shows.
        click(row(list, 0).findViewById(R.id.ItemLayout));
        click(screen.findViewById(R.id.Delete));
        waitFor(() -> header(screen).equals("收 收藏 1 則新聞"));
        assertEquals("5001", serverClippings(0));
        assertEquals(titles(0), titles(list));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.NavBack).getVisibility());
    }

    @Test
    public void newsRowCollectAddsTheClippingToThePickedFolders() throws Exception {
        MainActivity activity = startHome();
        RecyclerView news = activity.findViewById(R.id.NewsRecyclerView);
        waitFor(() -> news.getAdapter().getItemCount() > 2);
        View row = row(news, 0);
        String title = text(row, R.id.Title);
        // Collecting from a news row opens the picker listing the three items: two folders plus
        // the add row.
        rowAction(row, R.id.Collect);
        waitFor(() -> top(activity) instanceof AddCollectFragment);
        View add = top(activity).getView();
        RecyclerView folders = add.findViewById(R.id.AddCollectRecyclerView);
        waitFor(() -> folders.getAdapter().getItemCount() == 3);
        assertEquals("我的最愛", text(row(folders, 0), R.id.FolderName));
        assertEquals("1 則新聞", text(row(folders, 1), R.id.FolderCount));
        click(row(folders, 0));
        click(row(folders, 1));
        click(add.findViewById(R.id.Collect));
        waitFor(() -> top(activity) instanceof HomeFragment);
        // Folder 0 only has to contain the title somewhere, while folder 1 must end with it, as an
        // appended clipping.
        assertTrue(titles(0).contains(title + "|"));
        assertTrue(titles(1).endsWith(title + "|"));
    }

    @Test
    public void myPediaKeepsTheAddRowLastAndBackLeavesEditModeWithTheStoredOrder() throws Exception {
        MainActivity activity = startHome();
        RecyclerView list = myPedia(activity);
        click(activity, R.id.NavEdit);
        idle(1000);
        int sent = sent();
        // Dragging a folder onto the add row leaves the order unchanged: the add row always stays
        // last.
        drag(list, 1, 2);
        assertEquals("我的最愛 2 則新聞|客戶分享 1 則新聞|", rows(list));
        drag(list, 0, 1);
        assertEquals("客戶分享 1 則新聞|我的最愛 2 則新聞|", rows(list));

        // Back in edit mode leaves edit mode, restores the stored order and shows the add row
        // again, with no request sent; only the second Back finishes the activity.
        activity.onBackPressed();
        idle(1000);
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.NavEdit).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).getVisibility());
        assertEquals("我的最愛 2 則新聞|客戶分享 1 則新聞|", rows(list));
        assertEquals(sent, sent());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void folderEditCancelAndBackRestoreAndEmptySelectionsSendNothing() throws Exception {
        MainActivity activity = startHome();
        View screen = openFolder(activity, 0);
        RecyclerView list = screen.findViewById(R.id.CollectRecyclerView);
        String stored = titles(list);
        click(screen.findViewById(R.id.NavEdit));
        int sent = sent();
        // With nothing selected, both `Delete` and `Copy` send nothing and the folder screen stays
        // on top.
        click(screen.findViewById(R.id.Delete));
        click(screen.findViewById(R.id.Copy));
        idle(500);
        assertEquals(sent, sent());
        assertTrue(top(activity) instanceof CollectFragment);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.NavCancel).getVisibility());

        drag(list, 0, 1);
        assertFalse(stored.equals(titles(list)));
        // `NavCancel` puts back the order captured in `stored` before the drag.
        click(screen.findViewById(R.id.NavCancel));
        assertEquals(stored, titles(list));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.NavBack).getVisibility());

        click(screen.findViewById(R.id.NavEdit));
        idle(1000);
        drag(list, 0, 1);
        // Back in edit mode behaves like Cancel: it restores the order, stays on the folder and
        // leaves the server's "5001,5003" untouched.
        activity.onBackPressed();
        idle(500);
        assertTrue(top(activity) instanceof CollectFragment);
        assertEquals(stored, titles(list));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.NavEdit).getVisibility());
        assertEquals(sent, sent());
        assertEquals("5001,5003", serverClippings(0));
        activity.onBackPressed();
        waitFor(() -> top(activity) instanceof HomeFragment);
    }

    @Test
    public void folderRowCollectKeepsPicksAcrossAddedFoldersAndRefreshesEveryScreen() throws Exception {
        MainActivity activity = startHome();
        RecyclerView pedia = myPedia(activity);
        View screen = openFolder(activity, 0);
        RecyclerView list = screen.findViewById(R.id.CollectRecyclerView);
        rowAction(row(list, 0), R.id.Collect);
        waitFor(() -> top(activity) instanceof AddCollectFragment);
        View add = top(activity).getView();
        // Opened from a folder row, the picker's confirm button reads "收藏"; confirming with no
        // folder picked sends nothing and keeps the picker open.
        assertEquals("收藏", text(add, R.id.Collect));
        RecyclerView folders = add.findViewById(R.id.AddCollectRecyclerView);
        waitFor(() -> folders.getAdapter().getItemCount() == 3);
        int sent = sent();
        click(add.findViewById(R.id.Collect));
        idle(500);
        assertEquals(sent, sent());
        assertTrue(top(activity) instanceof AddCollectFragment);

        click(row(folders, 1));
        click(row(folders, 2).findViewById(R.id.AddFolderLayout));
        answer("新夾");
        // A folder added from inside the picker also reaches My Pedia's list, so both lists reach
        // 4 items.
        waitFor(() -> folders.getAdapter().getItemCount() == 4 && pedia.getAdapter().getItemCount() == 4);
        // The pick made before adding (folder 1) survives the list reload, and folder 0 stays
        // unpicked.
        assertTrue(row(folders, 1).isSelected());
        assertFalse(row(folders, 0).isSelected());
        // The new folder is at position 2, ahead of the add row.
        click(row(folders, 2));
        click(add.findViewById(R.id.Collect));
        waitFor(() -> top(activity) instanceof CollectFragment);
        assertEquals("5006,5001", serverClippings(1));
        assertEquals("5001", serverClippings(2));
        assertEquals("我的最愛 2 則新聞|客戶分享 2 則新聞|新夾 1 則新聞|", rows(pedia));

        rowAction(row(list, 1), R.id.Collect);
        waitFor(() -> top(activity) instanceof AddCollectFragment);
        // `Cancel` leaves without changing folder 1.
        click(top(activity).getView().findViewById(R.id.Cancel));
        waitFor(() -> top(activity) instanceof CollectFragment);
        assertEquals("5006,5001", serverClippings(1));
    }

    @Test
    public void adaptersJoinTheirSelectionsAndKeepPicksByFolder() {
        AddCollectRecyclerAdapter folders = new AddCollectRecyclerAdapter(null);
        ArrayList<MyFolder> shown = folders("1", "2", "3");
        folders.setMyFolderList(shown);
        // `getSelected` joins the `_myfolder` ids of the picked folders with commas, and gives ""
        // when none is picked.
        assertEquals("", folders.getSelected());
        shown.get(0).isSelected = shown.get(2).isSelected = true;
        assertEquals("1,3", folders.getSelected());
        // The new list's objects carry no `isSelected` flag, yet "3" still reads as selected:
        // picks carry over by folder id, and ids no longer listed ("1") drop out.
        folders.setMyFolderList(folders("4", "3", "2"));
        assertEquals("3", folders.getSelected());

        CollectRecyclerAdapter marks = new CollectRecyclerAdapter(null);
        ArrayList<MyFolder.CpList> cps = new ArrayList<>();
        for (String id : new String[] {"1", "2", "3"}) {
            // Gson reads these unquoted keys and values leniently, filling `_bookmark` with "b1"
            // and so on, and `_clipping` with "c1" and so on.
            cps.add(new Gson().fromJson("{_bookmark: b" + id + ", _clipping: c" + id + "}", MyFolder.CpList.class));
        }
        marks.setCpList(cps);
        // `getBookmarkList` joins every bookmark whether or not it is selected.
        assertEquals("b1,b2,b3", marks.getBookmarkList());
        assertEquals("", marks.getSelectedCp() + marks.getSelectedBookmark());
        // Outside edit mode, `selectAll` selects nothing.
        marks.selectAll();
        assertEquals("", marks.getSelectedCp());
        cps.get(1).isSelected = cps.get(2).isSelected = true;
        assertEquals("c2,c3", marks.getSelectedCp());
        assertEquals("b2,b3", marks.getSelectedBookmark());
        marks.setIsEdit(true);
        // After `setIsEdit(true)`, no bookmark reads as selected, while `selectAll` in edit mode
        // then selects every clipping.
        assertEquals("", marks.getSelectedBookmark());
        marks.selectAll();
        assertEquals("c1,c2,c3", marks.getSelectedCp());
    }

    // ------------------------------------------------------------------ helpers

    private static ArrayList<MyFolder> folders(String... ids) {
        // Only `_myfolder` is set, which is all that `getSelected` reads.
        ArrayList<MyFolder> list = new ArrayList<>();
        for (String id : ids) {
            MyFolder f = new MyFolder();
            f._myfolder = id;
            list.add(f);
        }
        return list;
    }

    private RecyclerView myPedia(MainActivity activity) {
        click(activity, R.id.TabMyPedia);
        RecyclerView list = activity.findViewById(R.id.MyPediaRecyclerView);
        // The add row alone counts as one item, so more than one item means folders have loaded.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    private View openFolder(MainActivity activity, int position) {
        click(row(myPedia(activity), position).findViewById(R.id.FolderLayout));
        // The fragment can be on top before its view exists, so both conditions are waited on
        // before `getView` is used.
        waitFor(() -> top(activity) instanceof CollectFragment && top(activity).getView() != null);
        View screen = top(activity).getView();
        RecyclerView list = screen.findViewById(R.id.CollectRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return screen;
    }

    /** Folder rows as "name count|", as laid out. */
    private static String rows(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        // Stops one short of the item count to skip the trailing add-folder row.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            View row = row(list, i);
            s.append(text(row, R.id.FolderName)).append(' ').append(text(row, R.id.FolderCount)).append('|');
        }
        return s.toString();
    }

    private static String titles(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) s.append(text(row(list, i), R.id.Title)).append('|');
        return s.toString();
    }

    /** The folder's bookmark titles as the server keeps them. */
    private String titles(int folder) {
        // `serverList` is fetched afresh on each call, so this reflects the server after the
        // latest action.
        JSONArray cps = serverList().optJSONObject(folder).optJSONArray("cpList");
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < cps.length(); i++) s.append(cps.optJSONObject(i).optString("title")).append('|');
        return s.toString();
    }

    private static String header(View screen) {
        return text(screen, R.id.FolderText) + " " + text(screen, R.id.FolderName) + " " + text(screen, R.id.FolderCount);
    }

    private static View row(RecyclerView list, int position) {
        // The idle lets pending layout run first; `findViewHolderForAdapterPosition` only finds
        // rows that are laid out.
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    private static EditText dialogField() {
        // The name field inside the dialog carries the id `FolderName`.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(R.id.FolderName);
    }

    /** Types the name (when given) into the showing dialog and taps OK. */
    private static void answer(String name) {
        if (name != null) dialogField().setText(name);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle lets the dialog's click handler and any request it starts run before the caller
        // checks anything.
        idle(300);
    }

    /** Requests sent so far: each folder request shows a blocking progress dialog. */
    private static int sent() {
        int n = 0;
        // `getShownDialogs` keeps every dialog shown so far, so the count only grows and is
        // compared before and after an action.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog) n++;
        return n;
    }

    /** Drags row from by its handle down onto row to, as a finger would. */
    private static void drag(RecyclerView list, int from, int to) {
        View row = row(list, from), handle = row.findViewById(R.id.Drag);
        int[] at = new int[2], base = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(base);
        // Coordinates are the handle's centre relative to the list, since the events are
        // dispatched to the list itself.
        float x = at[0] - base[0] + handle.getWidth() / 2f, y = at[1] - base[1] + handle.getHeight() / 2f;
        // The drag goes from the source row's top to the target row's top, plus a quarter row so
        // it passes the swap point; for example, with 100-pixel rows and a drag from 0 to 1, dy =
        // 100 + 25 = 125.
        float dy = row(list, to).getTop() - row.getTop() + row.getHeight() / 4f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        // Ten moves of dy/10 each; a single jump might not register as a drag.
        for (int step = 1; step <= 10; step++) touch(list, down, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f);
        touch(list, down, MotionEvent.ACTION_UP, x, y + dy);
        idle(1000);
        // The drop animation is let go on the next frame drawn, which Robolectric does not draw.
        drawFrame(list);
    }

    private static void touch(RecyclerView list, long down, int action, float x, float y) {
        // Every event of one gesture shares the same down time.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        idle(20);
    }

    private static String mbsn() {
        return RecordTool.getMBSN(RuntimeEnvironment.getApplication());
    }

    private static String token() {
        return RecordTool.getToken(RuntimeEnvironment.getApplication());
    }

    private JSONArray serverList() {
        try {
            return post("/myfolder/list", "mb_sn", mbsn(), "token", token()).getJSONArray("myfolderlist");
        } catch (Exception e) {
            // A failure becomes an `AssertionError`, so callers, including `waitFor` lambdas, need
            // no checked exception.
            throw new AssertionError(e);
        }
    }

    private String serverFolders() {
        JSONArray folders = serverList();
        StringBuilder s = new StringBuilder();
        // Joins each folder's `myfolderCh` name with commas, in server order.
        for (int i = 0; i < folders.length(); i++) s.append(i > 0 ? "," : "").append(folders.optJSONObject(i).optString("myfolderCh"));
        return s.toString();
    }

    private String serverClippings(int folder) {
        JSONArray cps = serverList().optJSONObject(folder).optJSONArray("cpList");
        StringBuilder s = new StringBuilder();
        // Joins the folder's `_clipping` ids with commas, in the server's stored order.
        for (int i = 0; i < cps.length(); i++) s.append(i > 0 ? "," : "").append(cps.optJSONObject(i).optString("_clipping"));
        return s.toString();
    }
}
