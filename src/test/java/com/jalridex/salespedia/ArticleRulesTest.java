/*
 * Checks the rules beneath the article screens without navigating to them. TextSizeDialog must map
 * the stored sizes 12, 16, 20, 24 and 28 to its five buttons and back. Singleton's share URL must
 * fill [_clipping] and [mb_sn] wherever they occur. The image URLs of four models, and CpList's
 * download URL, must fill [mb_sn] and [token] from RecordTool. The models are parsed with the
 * Singleton's Gson, as the app parses them.
 */
package com.jalridex.salespedia;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.jalridex.salespedia.dialog.TextSizeDialog;
import com.jalridex.salespedia.model.MyFolder;
import com.jalridex.salespedia.model.News;
import com.jalridex.salespedia.model.NewsDetail;
import com.jalridex.salespedia.model.Wall;
import com.jalridex.salespedia.tool.RecordTool;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The rules under the article screens: text-size mapping, share URL and the models' URL placeholders. */
public class ArticleRulesTest extends AppTest {
    /**
     * The button at index i stands for size 12 + 4i.
     */
    private static final int[] BUTTONS = {R.id.TextSize12, R.id.TextSize16, R.id.TextSize20, R.id.TextSize24, R.id.TextSize28};

    @Test
    public void textSizeDialogMapsStoredSizeToButtonAndButtonToSize() {
        MainActivity activity = start();
        for (int i = 0; i < 5; i++) {
            RecordTool.setTextSize(activity, 12 + 4 * i);
            TextSizeDialog.showInstance(activity);
            waitFor(() -> dialog(activity) != null && dialog(activity).getView() != null);
            View view = dialog(activity).requireView();
            assertEquals(12 + 4 * i + " selects", i, selected(view));
            // Each pass taps the next button, wrapping at the end. At i = 4 the stored 28 selects
            // index 4, and the tap goes to (4+1)%5 = 0, so 12 is stored.
            int tap = (i + 1) % 5;
            click(view.findViewById(BUTTONS[tap]));
            assertEquals(12 + 4 * tap, RecordTool.getTextSize(activity));
            assertEquals(tap, selected(view));
            click(view.findViewById(R.id.Mask));
            // The test waits for the dismissal so the next findFragmentByTag cannot return the old
            // dialog.
            waitFor(() -> dialog(activity) == null);
        }
    }

    @Test
    public void shareUrlAndModelUrlsFillTheirPlaceholders() {
        Context context = RuntimeEnvironment.getApplication();
        RecordTool.setMBSN(context, "77");
        RecordTool.setToken(context, "tk");
        // sShareUrl is static Singleton state that outlives the test, so it is saved here and
        // restored in finally.
        Object shareUrl = ReflectionHelpers.getStaticField(Singleton.class, "sShareUrl");
        try {
            // Both [_clipping] occurrences receive the id.
            Singleton.getInstance().setShareUrl("http://h/s?c=[_clipping]&m=[mb_sn]&again=[_clipping]");
            assertEquals("http://h/s?c=5001&m=77&again=5001", Singleton.getInstance().getShareUrl(context, "5001"));
            Singleton.getInstance().setShareUrl("");
            // An empty template yields an empty URL.
            assertEquals("", Singleton.getInstance().getShareUrl(context, "5001"));
        } finally {
            Singleton.getInstance().setShareUrl((String) shareUrl);
        }

        String url = "{\"imgUrl\":\"http://h/i?m=[mb_sn]&t=[token]&m2=[mb_sn]\",\"downloadUrl\":\"http://h/d?t=[token]&m=[mb_sn]\"}";
        String filled = "http://h/i?m=77&t=tk&m2=77";
        News news = model(url, News.class);
        NewsDetail detail = model(url, NewsDetail.class);
        MyFolder.CpList cp = model(url, MyFolder.CpList.class);
        Wall wall = model(url, Wall.class);
        assertEquals(List.of(filled, filled, filled, filled, "http://h/d?t=tk&m=77"), List.of(news.getImgUrl(context),
                detail.getImgUrl(context), cp.getImgUrl(context), wall.getImgUrl(context), cp.getDownloadUrl(context)));
        // A missing imgUrl yields "" rather than null.
        assertEquals(List.of("", "", "", ""), List.of(model("{}", News.class).getImgUrl(context),
                model("{}", NewsDetail.class).getImgUrl(context), model("{}", MyFolder.CpList.class).getImgUrl(context),
                model("{}", Wall.class).getImgUrl(context)));
    }

    private static <T> T model(String json, Class<T> type) {
        return Singleton.getInstance().getGson().fromJson(json, type);
    }

    private static DialogFragment dialog(MainActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TextSizeDialog.class.getName());
    }

    /** The index of the one selected size button (-1 when none or several are). */
    private static int selected(View dialog) {
        int found = -1;
        for (int i = 0; i < BUTTONS.length; i++) {
            if (dialog.findViewById(BUTTONS[i]).isSelected()) {
                // Finding a second selected button returns -1 at once.
                if (found >= 0) return -1;
                found = i;
            }
        }
        return found;
    }
}
