/*
 * Walks the sign-in stages of MainActivity: log in, forgotten password, set password, set email,
 * set profile, and recovery from an outdated token. Tests drive views by id, wait for the top
 * fragment to change, and cross-check the server by posting the same endpoints directly. stage()
 * stores a fresh login in RecordTool before the activity starts, so a later stage can be shown
 * without passing through the login screen. Alerts are matched by their message text and must
 * appear exactly once; type() feeds one character at a time, while text() replaces the whole
 * field.
 */
package com.jalridex.salespedia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.jalridex.salespedia.fragment.HomeFragment;
import com.jalridex.salespedia.fragment.login.ForgetPasswordFragment;
import com.jalridex.salespedia.fragment.login.LoginFragment;
import com.jalridex.salespedia.fragment.login.SetEmailFragment;
import com.jalridex.salespedia.fragment.login.SetPasswordFragment;
import com.jalridex.salespedia.fragment.login.SetProfileFragment;
import com.jalridex.salespedia.model.CountryCode;
import com.jalridex.salespedia.tool.RecordTool;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Signing in, from log-in to the profile, and the rules it rests on. */
public class SignInTest extends AppTest {
    /**
     * The seeded member's cell and password; logging in with them gives mb_sn 1001.
     */
    private static final String CELL = "0912345678", PWD = "123456";

    @Test
    public void logInSendsNewMembersToSetPasswordAndOthersHome() throws Exception {
        MainActivity activity = start();
        click(activity, R.id.Login);
        idle(500);
        // Tapping Login with both fields empty shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        type(activity, R.id.Cell, CELL);
        type(activity, R.id.Password, "654321");
        EditText password = activity.findViewById(R.id.Password);
        // The password field is a text field with the password variation, and its transformed text
        // shows ● in place of characters.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        // subSequence(1, 3).charAt(1) is the character at index 2 of the transformed text.
        assertEquals('●', password.getTransformationMethod().getTransformation(password.getText(), password).subSequence(1, 3).charAt(1));
        click(activity, R.id.Login);
        confirmAlert("密碼錯誤");
        assertTrue(top(activity) instanceof LoginFragment);
        assertFalse(RecordTool.isLogin(activity));

        // The first correct login of the seeded member counts as new and leads to
        // SetPasswordFragment. It stores country code, cell, password, mb_sn and the new flag.
        text(activity, R.id.Password, PWD);
        click(activity, R.id.Login);
        waitFor(() -> top(activity) instanceof SetPasswordFragment);
        assertEquals("886", RecordTool.getCountryCode(activity));
        assertEquals(CELL, RecordTool.getCell(activity));
        assertEquals(PWD, RecordTool.getPSD(activity));
        assertEquals("1001", RecordTool.getMBSN(activity));
        assertTrue(RecordTool.getIsNew(activity));
        // The stored token must be accepted by /member/info.
        assertEquals(500, info(activity).getInt("code"));

        // Once nickname and birth are posted to the server, the next login goes straight home and
        // clears the new flag.
        post("/member/modify", "mb_sn", "1001", "token", RecordTool.getToken(activity), "nickname", "小明", "birth", "1990-01-01");
        activity.goLoginStage();
        waitFor(() -> top(activity) instanceof LoginFragment && activity.findViewById(R.id.Cell) != null);
        type(activity, R.id.Cell, CELL);
        type(activity, R.id.Password, PWD);
        click(activity, R.id.Login);
        waitFor(() -> top(activity) instanceof HomeFragment);
        assertFalse(RecordTool.getIsNew(activity));
    }

    @Test
    public void joinAndTheLineLinkOpenTheLineUrl() {
        MainActivity activity = start();
        waitFor(() -> !Singleton.getInstance().getLineUrl().isEmpty());
        // The expected link is the server's base URL with /api replaced by /line. Both Join on the
        // login screen and LintAt on the set-email screen open it with ACTION_VIEW.
        String line = server.baseUrl().replace("/api", "/line");
        click(activity, R.id.Join);
        assertBrowser(activity, line);

        activity.goSetEmailStage();
        waitFor(() -> top(activity) instanceof SetEmailFragment);
        click(activity, R.id.LintAt);
        assertBrowser(activity, line);
    }

    @Test
    public void forgotPasswordSendsANewOneAndReturnsToLogin() throws Exception {
        MainActivity activity = start();
        LoginFragment login = (LoginFragment) top(activity);
        // The country list is read from LoginFragment's private field, and the test waits for its
        // 4 entries. ForgetPasswordFragment then receives them as the "countryCodeList" argument,
        // with 886 first.
        waitFor(() -> countryCodes(login).size() == 4);
        click(activity, R.id.ForgetPW);
        waitFor(() -> top(activity) instanceof ForgetPasswordFragment);
        ArrayList<CountryCode> codes = top(activity).requireArguments().getParcelableArrayList("countryCodeList");
        assertEquals(4, codes.size());
        assertEquals("886", codes.get(0).code);
        // Both Cancel and the system back key return to the login screen without finishing the
        // activity.
        click(activity, R.id.Cancel);
        waitFor(() -> top(activity) instanceof LoginFragment);

        click(activity, R.id.ForgetPW);
        waitFor(() -> top(activity) instanceof ForgetPasswordFragment);
        activity.onBackPressed();
        waitFor(() -> top(activity) instanceof LoginFragment);
        assertFalse(activity.isFinishing());

        click(activity, R.id.ForgetPW);
        waitFor(() -> top(activity) instanceof ForgetPasswordFragment && activity.findViewById(R.id.Cell) != null);
        // Send with an empty cell shows no dialog and puts nothing in the outbox.
        click(activity, R.id.Send);
        idle(500);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.outbox().isEmpty());

        type(activity, R.id.Cell, CELL);
        click(activity, R.id.Send);
        confirmAlert("新密碼已寄送至您的手機");
        waitFor(() -> top(activity) instanceof LoginFragment);
        String sms = server.outbox().get(0);
        // The new password is the last six characters of the SMS, and the server accepts it for
        // login.
        assertEquals(500, post("/member/login", "countryCode", "886", "mbMobile", CELL, "mbPwd", sms.substring(sms.length() - 6)).getInt("code"));
    }

    @Test
    public void setPasswordChecksTheFieldsAndStoresTheNewPassword() throws Exception {
        // stage() leaves the member new, so the set-password screen can be shown.
        MainActivity activity = stage(MainActivity::goSetPasswordStage, SetPasswordFragment.class);
        click(activity, R.id.Send);
        // Checks run in order: empty fields, then a new/confirm mismatch, then a wrong old
        // password rejected by the server, and at last success.
        confirmAlert("資料填寫不完全！");

        text(activity, R.id.OriginalPassword, PWD);
        text(activity, R.id.NewPassword, "654321");
        text(activity, R.id.CheckPassword, "654320");
        click(activity, R.id.Send);
        confirmAlert("請再確認密碼！");

        // NewPassword still holds 654321 from before, so only the old password and the
        // confirmation change here.
        text(activity, R.id.OriginalPassword, "111111");
        text(activity, R.id.CheckPassword, "654321");
        click(activity, R.id.Send);
        confirmAlert("舊密碼錯誤");
        assertTrue(top(activity) instanceof SetPasswordFragment);

        text(activity, R.id.OriginalPassword, PWD);
        click(activity, R.id.Send);
        waitFor(() -> top(activity) instanceof SetEmailFragment);
        // On success the stored password becomes the new one, and the server accepts it.
        assertEquals("654321", RecordTool.getPSD(activity));
        assertEquals(500, post("/member/login", "countryCode", "886", "mbMobile", CELL, "mbPwd", "654321").getInt("code"));
    }

    @Test
    public void setEmailSendsTheAddressThenTheCode() throws Exception {
        MainActivity activity = stage(MainActivity::goSetEmailStage, SetEmailFragment.class);
        click(activity, R.id.Send);
        confirmAlert("資料填寫不完全！");

        type(activity, R.id.Email, "ming@example.com");
        // The first Send with an address disables the email field and expands CheckLayout, which
        // is why the wait needs a height above zero.
        click(activity, R.id.Send);
        View check = activity.findViewById(R.id.CheckLayout);
        waitFor(() -> check.getVisibility() == View.VISIBLE && check.getLayoutParams().height > 0);
        assertFalse(activity.findViewById(R.id.Email).isEnabled());
        // A second Send before a code is typed gives the incomplete-fields alert.
        click(activity, R.id.Send);
        confirmAlert("資料填寫不完全！");

        String mail = server.outbox().get(0);
        assertTrue(mail.startsWith("Mail to ming@example.com"));
        // The verify code is the last six characters of the mail.
        type(activity, R.id.CheckEmail, mail.substring(mail.length() - 6));
        click(activity, R.id.Send);
        waitFor(() -> top(activity) instanceof SetProfileFragment);
        assertEquals("ming@example.com", info(activity).getJSONObject("memberInfo").getString("email"));
    }

    @Test
    public void setProfileSendsTheFormAndCroppedPhotoThenShowsHome() throws Exception {
        MainActivity activity = stage(MainActivity::goSetProfileStage, SetProfileFragment.class);
        waitFor(() -> !Singleton.getInstance().getPrivacyUrl().isEmpty());
        Fragment profile = top(activity);
        click(activity, R.id.Send);
        confirmAlert("資料填寫不完全！");

        type(activity, R.id.Nickname, "阿明");
        click(activity, R.id.Birth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so updateDate(1990, 4, 20) is shown as 1990-05-20.
        picker.updateDate(1990, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals("1990-05-20", ((TextView) activity.findViewById(R.id.Birth)).getText().toString());
        type(activity, R.id.LineID, "ming_line");
        // Checking CheckNewsLetter is later stored on the server as newspaper "1".
        click(activity, R.id.CheckNewsLetter);
        click(activity, R.id.Send);
        // Sending without agreeing to the terms brings up the terms alert.
        confirmAlert("您尚未同意示範 超業智庫會員服務條款！");

        TextView terms = activity.findViewById(R.id.CheckTermText);
        ClickableSpan[] spans = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        // The first span ticks CheckTerm, and the second starts 10 characters before the end of
        // the text and opens the privacy URL.
        assertEquals(terms.length() - 10, ((Spanned) terms.getText()).getSpanStart(spans[1]));
        idle(600);
        spans[0].onClick(terms);
        assertTrue(activity.findViewById(R.id.CheckTerm).isSelected());
        spans[1].onClick(terms);
        assertBrowser(activity, Singleton.getInstance().getPrivacyUrl());

        // A 40 by 20 solid-colour JPEG in the cache dir serves as the picked gallery image.
        File gallery = new File(activity.getCacheDir(), "gallery.jpg");
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(gallery)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Camera starts a chooser. Returning the file URI makes the activity request a crop, which
        // is run in a separate CropImageActivity built from that intent.
        click(activity, R.id.Camera);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery)));
        Intent cropAsk = shadowOf(activity).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropAsk).setup().get();
        ArrayList<View> cropButton = new ArrayList<>();
        // The crop button is found by its 裁切 label. The crop result and code are then passed back
        // to the waiting activity.
        crop.getWindow().getDecorView().findViewsWithText(cropButton, "裁切", View.FIND_VIEWS_WITH_TEXT);
        cropButton.get(0).performClick();
        Intent cropped = shadowOf(crop).getResultIntent();
        shadowOf(activity).receiveResult(cropAsk, shadowOf(crop).getResultCode(), cropped);

        click(activity, R.id.Send);
        waitFor(() -> top(activity) instanceof HomeFragment);
        assertFalse(RecordTool.getIsNew(activity));
        JSONObject member = info(activity).getJSONObject("memberInfo");
        assertEquals("阿明", member.getString("nickname"));
        assertEquals("1990-05-20", member.getString("birth"));
        assertEquals("ming_line", member.getString("lineID"));
        assertEquals("1", member.getString("newspaper"));
        // The server's sticker URL must serve image/png bytes identical to the cropped file, so
        // the upload sends the crop output unchanged.
        URLConnection sticker = new URL(member.getString("stickers")).openConnection();
        assertEquals("image/png", sticker.getContentType());
        try (InputStream in = sticker.getInputStream()) {
            assertArrayEquals(Files.readAllBytes(new File(CropImage.getActivityResult(cropped).getUri().getPath()).toPath()), in.readAllBytes());
        }
        // The server no longer reports the member as new after the profile is saved.
        assertFalse(post("/member/login", "countryCode", "886", "mbMobile", CELL, "mbPwd", PWD).getBoolean("isNew"));
    }

    @Test
    public void cellTypingFilterIsLooserThanTheSubmitPattern() {
        MainActivity activity = start();
        EditText cell = activity.findViewById(R.id.Cell);
        // Typing filters cap input at ten digits and six characters for a letter start, and they
        // drop '-'; for example 09123456789 becomes 0912345678 and ABC1234 becomes ABC123.
        type(activity, R.id.Cell, "09123456789");
        assertEquals(CELL, cell.getText().toString());
        text(activity, R.id.Cell, "");
        type(activity, R.id.Cell, "ABC1234");
        assertEquals("ABC123", cell.getText().toString());
        text(activity, R.id.Cell, "");
        type(activity, R.id.Cell, "0912-");
        assertEquals("0912", cell.getText().toString());

        type(activity, R.id.Password, PWD);
        // These partial values pass the typing filter but not the submit check, so Login shows no
        // dialog. ABC123 passes both checks and reaches the server, which answers that the number
        // is unknown.
        for (String partial : new String[]{"0912", "ABC12", "0"}) {
            text(activity, R.id.Cell, "");
            type(activity, R.id.Cell, partial);
            assertEquals(partial, cell.getText().toString());
            click(activity, R.id.Login);
            idle(300);
            assertNull(partial, ShadowDialog.getLatestDialog());
        }
        text(activity, R.id.Cell, "");
        type(activity, R.id.Cell, "ABC123");
        click(activity, R.id.Login);
        confirmAlert("查無此手機號碼");
    }

    @Test
    public void staleTokenLogsInAgainAndRetriesOrSignsOutWhenRefused() throws Exception {
        MainActivity first = startHome();
        String stale = RecordTool.getToken(first), device = RecordTool.getDevice(first);
        // The first activity is destroyed, and a new server login then makes its stored token
        // outdated.
        controller.pause().stop().destroy();
        post("/member/login", "countryCode", "886", "mbMobile", CELL, "mbPwd", PWD);

        // On restart the app logs in again by itself, stores a different token and reaches home.
        MainActivity activity = start();
        waitFor(() -> top(activity) instanceof HomeFragment);
        assertFalse(stale.equals(RecordTool.getToken(activity)));
        assertEquals(500, info(activity).getInt("code"));

        String token = post("/member/login", "countryCode", "886", "mbMobile", CELL, "mbPwd", PWD).getJSONObject("memberData").getString("token");
        // After the password is changed on the server, the automatic re-login fails. The app then
        // shows an alert, finishes, restarts MainActivity and clears token, cell and password
        // while keeping the device id.
        post("/member/changePwd", "mb_sn", "1001", "token", token, "oldPwd", PWD, "newPwd", "777777");
        activity.goHomeStage();
        confirmAlert("密碼錯誤");
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(device, RecordTool.getDevice(activity));
        assertEquals("", RecordTool.getToken(activity));
        assertEquals("", RecordTool.getCell(activity));
        assertEquals("", RecordTool.getPSD(activity));
    }

    /** Signs the seeded member in (still new) and shows the given stage from the login screen. */
    private MainActivity stage(Consumer<MainActivity> go, Class<? extends Fragment> stage) throws Exception {
        // The server login supplies mb_sn and token, which are stored with cell and password
        // before start(), so the app starts signed in. The new flag is not stored here.
        JSONObject member = post("/member/login", "countryCode", "886", "mbMobile", CELL, "mbPwd", PWD).getJSONObject("memberData");
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        RecordTool.setCountryCode(context, "886");
        RecordTool.setCell(context, CELL);
        RecordTool.setPSD(context, PWD);
        RecordTool.setMBSN(context, member.getString("mb_sn"));
        RecordTool.setToken(context, member.getString("token"));
        MainActivity activity = start();
        go.accept(activity);
        waitFor(() -> stage.isInstance(top(activity)) && top(activity).getView() != null);
        return activity;
    }

    private JSONObject info(Activity activity) throws Exception {
        // Queries /member/info with the activity's stored credentials, so it fails once they are
        // cleared.
        return post("/member/info", "mb_sn", RecordTool.getMBSN(activity), "token", RecordTool.getToken(activity));
    }

    /** Types character by character, as the keyboard does (each one passes the field's filters). */
    private static void type(Activity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        for (int i = 0; i < text.length(); i++) {
            // Each append passes the field's input filters with the current text as the
            // destination, as a keystroke would.
            field.append(text.substring(i, i + 1));
        }
    }

    /**
     * setText replaces the whole content in one step instead of feeding it character by character.
     */
    private static void text(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits for the alert with this message, checks it is shown once, and confirms it. */
    private static void confirmAlert(String message) {
        waitFor(() -> !alerts(message).isEmpty());
        // After the first match, a 300 ms idle and a recount let a second copy of the same alert
        // show up, which fails the count of 1.
        idle(300);
        List<AlertDialog> shown = alerts(message);
        assertEquals("alerts showing " + message, 1, shown.size());
        shown.get(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
    }

    private static List<AlertDialog> alerts(String message) {
        List<AlertDialog> list = new ArrayList<>();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs that are no longer showing are skipped by leaving their text null.
            TextView text = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            if (dialog instanceof AlertDialog && text != null && message.equals(String.valueOf(text.getText()))) {
                list.add((AlertDialog) dialog);
            }
        }
        return list;
    }

    private static void assertBrowser(Activity activity, String url) {
        // Reads the next activity the app started, which must be an ACTION_VIEW for the given URL.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @SuppressWarnings("unchecked")
    private static List<CountryCode> countryCodes(LoginFragment login) {
        try {
            // mCountryCodeList is private, so it is read through reflection. A missing field
            // becomes an AssertionError.
            java.lang.reflect.Field field = LoginFragment.class.getDeclaredField("mCountryCodeList");
            field.setAccessible(true);
            return (List<CountryCode>) field.get(login);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
