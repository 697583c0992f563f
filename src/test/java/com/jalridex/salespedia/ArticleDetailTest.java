/*
 * Drives the article screens through MainActivity against the in-process API server from AppTest.
 * Each test signs in with startHome, reaches an article or row from the home news list, the wall
 * tab or a My Pedia folder, and checks what the screen shows and what the server or system
 * services hold afterwards. The private helpers run the main looper until a list row, the article
 * detail or a dialog is ready (row, detail, dialog, closed). Results are read back from the
 * chooser intent, the DownloadManager and the server's clipping endpoints. The server is reset
 * before each test, so counts compared inside a test change only through that test's own actions.
 */
package com.jalridex.salespedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.rebound.Spring;
import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.jalridex.salespedia.dialog.ImageDialog;
import com.jalridex.salespedia.dialog.TextSizeDialog;
import com.jalridex.salespedia.fragment.CollectFragment;
import com.jalridex.salespedia.fragment.HomeFragment;
import com.jalridex.salespedia.fragment.NewsDetailFragment;
import com.jalridex.salespedia.tool.RecordTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import tw.com.tp6gl4cj86.olis_number.OlisNumber;

/** Article detail, its dialogs, share and download, run as a user would. */
public class ArticleDetailTest extends AppTest {

    @Test
    public void articleOpensFromNewsRowWallPostAndFolderRow() throws Exception {
        MainActivity activity = startHome();

        View newsRow = row(activity.findViewById(R.id.NewsRecyclerView), 0);
        String title = text(newsRow, R.id.Title);
        // The row's view count is read before the article opens. The detail must then show it one
        // higher, which means opening an article counts one view.
        int hot = Integer.parseInt(text(newsRow, R.id.ViewCount));
        click(newsRow.findViewById(R.id.ItemLayout));
        // detail() waits until the Date text is filled, so the checks below run on loaded data
        // rather than on empty views.
        View detail = detail(activity);
        assertEquals(title, text(detail, R.id.Title));
        assertEquals(String.valueOf(hot + 1), text(detail, R.id.HotCount));
        // The date line is "yyyy/MM/dd" followed by "・" and then two parts joined by " ‣ ".
        assertTrue(text(detail, R.id.Date).matches("\\d{4}/\\d\\d/\\d\\d・.+ ‣ .+"));
        assertTrue(text(detail, R.id.Type).matches(".+ ‣ .+"));
        assertTrue(text(detail, R.id.Content).length() > 20);
        click(detail.findViewById(R.id.NavBack));
        waitFor(() -> top(activity) instanceof HomeFragment);

        click(activity, R.id.TabPost);
        View post = row(activity.findViewById(R.id.PostRecyclerView), 0);
        String postTitle = text(post, R.id.PostTitle);
        click(post);
        detail = detail(activity);
        // The post row's title only has to contain the detail's title; it does not have to equal
        // it.
        assertTrue(postTitle.contains(text(detail, R.id.Title)));
        // Here the test leaves through the activity's back press instead of NavBack, so both ways
        // out of the detail are covered.
        activity.onBackPressed();
        waitFor(() -> top(activity) instanceof HomeFragment);

        click(activity, R.id.TabMyPedia);
        // row() refuses the list's last position, so position 0 is taken from the folder rows and
        // never from the trailing add row.
        click(row(activity.findViewById(R.id.MyPediaRecyclerView), 0).findViewById(R.id.FolderLayout));
        waitFor(() -> top(activity) instanceof CollectFragment);
        View folderRow = row(activity.findViewById(R.id.CollectRecyclerView), 0);
        String folderTitle = text(folderRow, R.id.Title);
        click(folderRow.findViewById(R.id.ItemLayout));
        detail = detail(activity);
        assertEquals(folderTitle, text(detail, R.id.Title));
    }

    @Test
    public void textSizeDialogStoresAndAppliesAtOnce() throws Exception {
        MainActivity activity = startHome();
        click(row(activity.findViewById(R.id.NewsRecyclerView), 0).findViewById(R.id.ItemLayout));
        View detail = detail(activity);
        TextView content = detail.findViewById(R.id.Content);
        String traditional = String.valueOf(content.getText());
        // The content starts at size 20, converted to pixels with OlisNumber.getPX. The later
        // check for 28 uses the same conversion.
        assertEquals(OlisNumber.getPX(20), content.getTextSize(), 0.01);

        click(detail.findViewById(R.id.TextSize));
        View dialog = dialog(activity, TextSizeDialog.class);
        click(dialog.findViewById(R.id.TextSize28));
        assertEquals(28, RecordTool.getTextSize(activity));
        assertEquals(OlisNumber.getPX(28), content.getTextSize(), 0.01);
        // ST turns the stored traditional flag off. The content must equal opencc4j's simplified
        // form of the text read earlier, and it must differ from that text so that the switch is
        // actually visible.
        click(dialog.findViewById(R.id.ST));
        assertFalse(RecordTool.getTextTw(activity));
        assertEquals(ZhConverterUtil.toSimple(traditional), String.valueOf(content.getText()));
        assertNotEquals(traditional, String.valueOf(content.getText()));
        // Tapping the mask dismisses the dialog. closed() waits until the dialog's class-name tag
        // is gone from the fragment manager.
        click(dialog.findViewById(R.id.Mask));
        closed(activity, TextSizeDialog.class);

        click(detail.findViewById(R.id.TextSize));
        dialog = dialog(activity, TextSizeDialog.class);
        // When the dialog reopens, it must show the stored choice (ST selected), not a default.
        assertTrue(dialog.findViewById(R.id.ST).isSelected());
        assertFalse(dialog.findViewById(R.id.CT).isSelected());
        click(dialog.findViewById(R.id.CT));
        assertTrue(RecordTool.getTextTw(activity));
        assertEquals(traditional, String.valueOf(content.getText()));
        // The dialog's own onBackPressed is the second way of dismissing it.
        back(activity, TextSizeDialog.class);
        closed(activity, TextSizeDialog.class);
    }

    @Test
    public void imageOpensFullScreenAndClosesOnTapOrBack() throws Exception {
        MainActivity activity = startHome();
        click(row(activity.findViewById(R.id.NewsRecyclerView), 0).findViewById(R.id.ItemLayout));
        View detail = detail(activity);
        View image = detail.findViewById(R.id.Image);
        int[] at = new int[2];
        // The image's on-screen position before the tap is where the viewer's photo must start.
        image.getLocationOnScreen(at);

        click(image);
        dialog(activity, ImageDialog.class);
        ImageDialog viewer = (ImageDialog) activity.getSupportFragmentManager().findFragmentByTag(ImageDialog.class.getName());
        String url = viewer.requireArguments().getString("imgUrl");
        // The expected URL is the server base with "/api" replaced by "/img/", ending in the mb_sn
        // and token stored in RecordTool.
        assertTrue(url, url.startsWith(server.baseUrl().replace("/api", "/img/"))
                && url.endsWith("?mb_sn=" + RecordTool.getMBSN(activity) + "&token=" + RecordTool.getToken(activity)));
        // The viewer receives the image's on-screen y as preY.
        assertEquals(at[1], viewer.requireArguments().getInt("preY"));
        View photo = viewer.requireView().findViewById(R.id.Image);
        ((Spring) ReflectionHelpers.getField(viewer, "mDialogSpring")).setCurrentValue(0);
        idle(100);
        int[] start = new int[2];
        photo.getLocationOnScreen(start);
        assertEquals("the photo grows from the article's image", List.of(at[0], at[1], image.getWidth(), image.getHeight()),
                List.of(start[0], start[1], photo.getWidth(), photo.getHeight()));
        // A down and an up at the same point, 50 ms apart, make a tap on the photo, and the tap
        // must close the viewer.
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        closed(activity, ImageDialog.class);

        click(image);
        dialog(activity, ImageDialog.class);
        back(activity, ImageDialog.class);
        closed(activity, ImageDialog.class);
        // Back closes only the viewer; the article stays on top.
        assertTrue(top(activity) instanceof NewsDetailFragment);
    }

    @Test
    public void shareFromNewsRowWallPostAndFolderRow() throws Exception {
        MainActivity activity = startHome();
        // The app must have fetched a non-empty share URL template first, because the share text
        // is built from it. An empty template gives an empty URL.
        waitFor(() -> !Singleton.getInstance().getShareUrl(activity, "").isEmpty());
        // The share count of every clipping is taken before any share, so each of the three shares
        // below can be checked as exactly +1.
        Map<String, Integer> before = shareCounts();

        View newsRow = row(activity.findViewById(R.id.NewsRecyclerView), 1);
        rowAction(newsRow, R.id.Share);
        String news = shared(activity, text(newsRow, R.id.Title));

        click(activity, R.id.TabPost);
        View post = row(activity.findViewById(R.id.PostRecyclerView), 1);
        click(post.findViewById(R.id.Share));
        // A null title makes shared() look up the expected title from the server by the shared
        // clipping's id.
        String wall = shared(activity, null);
        assertTrue(text(post, R.id.PostTitle).contains(titleOf(wall)));

        String folder = shared(activity, openFolderRowActions(activity, R.id.Share));

        Map<String, Integer> after = shareCounts();
        JSONArray posts = post("/clipping/wall", signedIn()).getJSONArray("wallList");
        List<String> ids = List.of(folder, wall, news);
        // The three clippings must be distinct; if two were the same, that clipping's count would
        // rise by 2 and the per-id check would fail.
        assertEquals(3, new HashSet<>(ids).size());
        for (int i = 0; i < 3; i++) {
            assertEquals(before.get(ids.get(i)) + 1, (int) after.get(ids.get(i)));
            // Each share also adds a wall post, newest first. Index 0 is therefore the folder
            // share, the last one made, which is why ids is listed as folder, wall, news. Every
            // post carries the nickname that startHome sent.
            assertEquals(ids.get(i), posts.getJSONObject(i).getString("_clipping"));
            assertEquals("小明", posts.getJSONObject(i).getJSONArray("memberData").getJSONObject(0).getString("name"));
        }
    }

    @Test
    public void downloadFromFolderRowAndDownloadAll() throws Exception {
        MainActivity activity = startHome();
        String title = openFolderRowActions(activity, R.id.Download);
        // One tap enqueues one DownloadManager request. Its title is the app name followed by the
        // row's title in 「」, and its URI is the server base with "/download/", a number, ".jpg"
        // and the member's query.
        waitFor(() -> downloads(activity).size() == 1);
        assertTrue(downloads(activity).get(0), downloads(activity).get(0).matches(Pattern.quote(
                activity.getString(R.string.app_name) + "「" + title + "」 " + server.baseUrl().replace("/api", "/download/"))
                + "\\d+" + Pattern.quote(".jpg?mb_sn=" + RecordTool.getMBSN(activity) + "&token=" + RecordTool.getToken(activity))));

        click(activity, R.id.DownloadAll);
        // Download All first asks for confirmation, and until OK is tapped the count stays at 1.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, downloads(activity).size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The total becomes 1 + rows, but only rows distinct strings: the first row's earlier
        // download is enqueued again with the same title and URL. For example, 3 rows give 4
        // entries and 3 distinct values.
        int rows = ((RecyclerView) activity.findViewById(R.id.CollectRecyclerView)).getAdapter().getItemCount();
        waitFor(() -> downloads(activity).size() == 1 + rows);
        assertEquals(rows, new HashSet<>(downloads(activity)).size());
    }

    @Test
    public void downloadBelowAndroid11WaitsForTheStoragePermission() throws Exception {
        MainActivity activity = startHome();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 29 only while Download is tapped. The finally block restores it, so
        // the rest of this test and later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            openFolderRowActions(activity, R.id.Download);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The started activity must be TedPermission's prompt. The one-second idle with zero
        // downloads shows that the download waits for the grant.
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
        idle(1000);
        assertEquals(0, downloads(activity).size());

        // The prompt is built from the captured intent and its dialog's positive button is tapped.
        // The permission is then granted and the granted result is delivered to the prompt.
        TedPermissionActivity prompt = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        prompt.onRequestPermissionsResult(10, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The single download appears only after the grant.
        waitFor(() -> downloads(activity).size() == 1);
    }

    /** The enqueued downloads, each as "title URL". */
    private static List<String> downloads(Context context) {
        // Each entry is the title column and the URI column joined by a space, in cursor order.
        // The list is empty when nothing has been enqueued.
        List<String> all = new ArrayList<>();
        try (Cursor c = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query())) {
            while (c.moveToNext()) {
                all.add(c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE)) + " " + c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)));
            }
        }
        return all;
    }

    /** Opens My Pedia's first folder, opens its first row through ⋯ and taps that action; its title. */
    private String openFolderRowActions(MainActivity activity, int action) {
        click(activity, R.id.TabMyPedia);
        click(row(activity.findViewById(R.id.MyPediaRecyclerView), 0).findViewById(R.id.FolderLayout));
        waitFor(() -> top(activity) instanceof CollectFragment);
        View folderRow = row(activity.findViewById(R.id.CollectRecyclerView), 0);
        rowAction(folderRow, action);
        // The title is read from the same row view after the action has been tapped.
        return text(folderRow, R.id.Title);
    }

    /** The clipping in the share chooser once it starts; checks its title line and URL. */
    private String shared(MainActivity activity, String title) {
        // getNextStartedActivity consumes the intent, so the next call to shared() sees the next
        // share and not this one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // (?s) lets the title span several lines. For a base ending in "/api", the URL line reads
        // like ".../share?c=5001&m=77", and group 2 is the clipping id that is returned.
        Matcher m = Pattern.compile("(?s)(.*)\n" + Pattern.quote(server.baseUrl().replace("/api", "/share?c="))
                + "(\\d+)&m=" + RecordTool.getMBSN(activity)).matcher(text);
        assertTrue(text, m.matches());
        assertEquals(title == null ? titleOf(m.group(2)) : title, m.group(1));
        return m.group(2);
    }

    private String titleOf(String clipping) {
        try {
            return post("/clipping/detail", signedIn("_clipping", clipping)).getJSONObject("clipping").getString("title");
        } catch (Exception e) {
            // Checked exceptions become AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** The fields with the signed-in member's mb_sn and token added. */
    private static String[] signedIn(String... fields) {
        Context context = RuntimeEnvironment.getApplication();
        List<String> all = new ArrayList<>(List.of(fields));
        // mb_sn and token are appended as name/value pairs after the given fields, the layout that
        // post() reads.
        all.addAll(List.of("mb_sn", RecordTool.getMBSN(context), "token", RecordTool.getToken(context)));
        return all.toArray(new String[0]);
    }

    /** Every clipping's share count as the server keeps it. */
    private Map<String, Integer> shareCounts() throws Exception {
        Map<String, Integer> counts = new HashMap<>();
        // Offsets advance by 10 until a page comes back empty. With 23 clippings, for example,
        // offsets 0, 10 and 20 return rows and 30 ends the loop. A repeated id keeps the last
        // count read.
        for (int offset = 0; ; offset += 10) {
            JSONArray page = post("/clipping/list", signedIn("offset", String.valueOf(offset))).getJSONArray("clippingList");
            if (page.length() == 0) return counts;
            for (int i = 0; i < page.length(); i++) {
                counts.put(page.getJSONObject(i).getString("_clipping"), page.getJSONObject(i).getInt("shareCnt"));
            }
        }
    }

    /** The view of the OlisDialogFragment of this class once it has opened. */
    private static View dialog(MainActivity activity, Class<?> type) {
        waitFor(() -> {
            DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getName());
            // The fragment is found by its class-name tag and must have a view and a showing
            // dialog.
            return f != null && f.getView() != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        // One more second runs on the main looper before the view is returned.
        idle(1000);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getName())).requireView();
    }

    private static void back(MainActivity activity, Class<?> type) {
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getName())).requireDialog().onBackPressed();
    }

    private static void closed(MainActivity activity, Class<?> type) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(type.getName()) == null);
    }

    /** The row at pos once the list has loaded it (in My Pedia, a folder's row, not the add row). */
    private static View row(RecyclerView list, int pos) {
        waitFor(() -> {
            // Robolectric runs no layout pass, so each poll measures and lays out the list at
            // 1080×1920 to create view holders.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
            // A news or wall row counts as ready once it has a Share view. A My Pedia row counts
            // only if it is a folder row and not the last position.
            return holder != null && (holder.itemView.findViewById(R.id.Share) != null
                    || holder.itemView.findViewById(R.id.FolderLayout) != null && pos < list.getAdapter().getItemCount() - 1);
        });
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The view of the article on top, once its detail has loaded. */
    private static View detail(MainActivity activity) {
        // The top fragment must be a NewsDetailFragment whose Date text is filled.
        waitFor(() -> top(activity) instanceof NewsDetailFragment && top(activity).getView() != null
                && text(top(activity).getView(), R.id.Date).length() > 0);
        return top(activity).getView();
    }

    private static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }
}
