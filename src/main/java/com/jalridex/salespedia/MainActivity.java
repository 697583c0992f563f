/*
 * Single activity that hosts every screen as a fragment in R.id.Content and moves between them.
 * onCreate sets up helper libraries and a global HTTP listener and sends the Firebase token. It
 * then waits for the READ_PHONE_STATE grant before registering the device, loading shared URLs
 * into Singleton and choosing the home or login stage. Each go…Stage method clears the back stack
 * so the new stage is its only entry, while addFragmentFromRight/Bottom stack overlays above it.
 * onBackPressed reads that back-stack count to choose between popping and finishing, and lets an
 * OlisFragment hold the back key.
 */
package com.jalridex.salespedia;

import android.Manifest;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.jalridex.salespedia.fragment.HomeFragment;
import com.jalridex.salespedia.fragment.OlisFragment;
import com.jalridex.salespedia.fragment.login.ForgetPasswordFragment;
import com.jalridex.salespedia.fragment.login.LoginFragment;
import com.jalridex.salespedia.fragment.login.SetEmailFragment;
import com.jalridex.salespedia.fragment.login.SetPasswordFragment;
import com.jalridex.salespedia.fragment.login.SetProfileFragment;
import com.jalridex.salespedia.model.CountryCode;
import com.jalridex.salespedia.model.UserInfo;
import com.jalridex.salespedia.model.UserInfoViewModel;
import com.jalridex.salespedia.tool.RecordTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tw.com.tp6gl4cj86.android_http_tool.HttpTool;
import tw.com.tp6gl4cj86.android_http_tool.Listener.HttpListenerAdapter;
import tw.com.tp6gl4cj86.image_tool.ImageTool;
import tw.com.tp6gl4cj86.java_tool.Tool.ActivityTool;
import tw.com.tp6gl4cj86.java_tool.Tool.FragmentTool;
import tw.com.tp6gl4cj86.java_tool.Tool.JsonTool;
import tw.com.tp6gl4cj86.jjlog.JJLog;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // init and initFirebase run on every creation, before the permission check and whatever
        // its result.
        init();
        initFirebase();

        // Registration, URL loading and routing run only from onPermissionGranted, so no stage
        // fragment is added until READ_PHONE_STATE is granted.
        TedPermission.with(this)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        API.register(MainActivity.this);
                        API.getUrls(MainActivity.this, new HttpListenerAdapter(){
                            @Override
                            public void onSuccess(JSONObject jsonObject, String tag) {
                                super.onSuccess(jsonObject, tag);
                                // isFinishing stops results from being stored once the activity is
                                // closing; on a rejected or failed response the URLs keep their
                                // previous values, and optString turns a missing key into an empty
                                // string.
                                if(!MainActivity.this.isFinishing() && JsonTool.isJsonCode500(jsonObject)){
                                    Singleton.getInstance().setLineUrl(jsonObject.optString("lineUrl"));
                                    Singleton.getInstance().setPrivacyUrl(jsonObject.optString("privacyUrl"));
                                    Singleton.getInstance().setShareUrl(jsonObject.optString("shareUrl"));
                                }
                            }
                        });
                        // A logged-in user still goes to login while RecordTool.getIsNew reports
                        // true; only a user who is logged in and not new reaches home.
                        if(RecordTool.isLogin(MainActivity.this) && !RecordTool.getIsNew(MainActivity.this)){
                            goHomeStage();
                        }else{
                            goLoginStage();
                        }
                    }

                    @Override
                    public void onPermissionDenied(List<String> permission) {
                    }
                })
                .setRationaleTitle("提醒")
                .setRationaleMessage("需要開啟「電話」權限，以獲取裝置識別碼！")
                .setRationaleConfirmText("確認")
                .setDeniedTitle("授權失敗")
                .setDeniedMessage("若無開啟「電話」權限，將無法識別您的設備！")
                .setDeniedCloseButtonText("關閉")
                .setGotoSettingButtonText("前往設定")
                .setPermissions(Manifest.permission.READ_PHONE_STATE)
                .check();
    }
    /**
     * Process-wide setup: the static listener registered here applies to every HttpTool request,
     * not just this activity's, and shows its alerts on MainActivity.this.
     */
    private void init(){
        //狀態列沉浸
        ActivityTool.setBehindStatusBar(this);

        OlisNumber.init(this);
        ImageTool.init(this);

        /************ JJLog ************/
        //關閉Log訊息
        JJLog.setIsLog(false);

        /************ HttpTool ************/
        //設置http post 逾時時間及次數
        HttpTool.setRetryPolicy(10000, 0, 1);
        //設置全域HttpListenerAdapter
        HttpTool.setStaticHttpListenerAdapter(new HttpListenerAdapter() {
            @Override
            public void onSuccess(String response, String tag) {
                super.onSuccess(response, tag);
                JJLog.e("ddd",tag);
            }
            @Override
            public void onFailure(int statusCode, String responseString, String tag) {
                super.onFailure(statusCode, responseString, tag);
                JJLog.e("ddd",tag);
            }
            @Override
            public void onSuccess(JSONObject jsonObject, String tag) {
                super.onSuccess(jsonObject, tag);
                // Code 495 shows the server "msg" as an alert for any request except login (the
                // tag is the request URL), whose callers show it themselves.
                if(!tag.contains("/member/login") && jsonObject.optInt("code") == 495){
                    API.showAlert(MainActivity.this, jsonObject.optString("msg"));
                }
            }
        });
    }
    /**
     * Sends the current token at startup when one already exists; tokens issued later reach the
     * server through MyFirebaseInstanceIDService.onTokenRefresh.
     */
    private void initFirebase(){
        FirebaseMessaging.getInstance().unsubscribeFromTopic("sp_android_all");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("sp_android_test");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("sp_android_all");

        // getToken can return null before a token has been generated, and then nothing is sent
        // here.
        if(FirebaseInstanceId.getInstance() != null && FirebaseInstanceId.getInstance().getToken() != null) {
            API.update(this, FirebaseInstanceId.getInstance().getToken());
        }
    }

    /**
     * Each stage method follows one pattern: empty the back stack, then REPLACE the content with a
     * new fragment as the sole entry, so a back press from a stage finishes the activity instead
     * of returning to the previous stage.
     */
    public void goLoginStage(){
        clearFragmentManagerBackStack();
        FragmentTool.addFragmentAddToBackStack(FragmentTool.Method.REPLACE, this.getSupportFragmentManager(), R.id.Content, new LoginFragment());
    }
    private void clearFragmentManagerBackStack(){
        // Passing null with POP_BACK_STACK_INCLUSIVE pops every entry; the pop is queued like the
        // commit that follows it, so it runs first.
        this.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
    public void goSetPasswordStage(){
        clearFragmentManagerBackStack();
        FragmentTool.addFragmentAddToBackStack(FragmentTool.Method.REPLACE, this.getSupportFragmentManager(), R.id.Content, new SetPasswordFragment());
    }
    public void goSetEmailStage(){
        clearFragmentManagerBackStack();
        FragmentTool.addFragmentAddToBackStack(FragmentTool.Method.REPLACE, this.getSupportFragmentManager(), R.id.Content, new SetEmailFragment());
    }
    public void goForgetPasswordStage(ArrayList<CountryCode> countryCodes){
        clearFragmentManagerBackStack();
        FragmentTool.addFragmentAddToBackStack(FragmentTool.Method.REPLACE, this.getSupportFragmentManager(), R.id.Content, ForgetPasswordFragment.newInstance(countryCodes));
    }
    public void goSetProfileStage(){
        clearFragmentManagerBackStack();
        FragmentTool.addFragmentAddToBackStack(FragmentTool.Method.REPLACE, this.getSupportFragmentManager(), R.id.Content, new SetProfileFragment());
    }
    /**
     * Unlike the other stages, home appears only after API.getInfo succeeds. The whole response is
     * parsed with Gson into UserInfo and set on the activity-scoped UserInfoViewModel before
     * HomeFragment is created. If the request fails or is rejected, the current screen stays.
     */
    public void goHomeStage(){
        API.getInfo(this, new HttpListenerAdapter(){
            @Override
            public void onSuccess(JSONObject jsonObject, String tag) {
                super.onSuccess(jsonObject, tag);
                if(!MainActivity.this.isFinishing() && JsonTool.isJsonCode500(jsonObject)){
                    UserInfoViewModel userInfoViewModel = new ViewModelProvider(MainActivity.this).get(UserInfoViewModel.class);
                    userInfoViewModel.getUserInfoData().setValue(Singleton.getInstance().getGson().fromJson(String.valueOf(jsonObject), UserInfo.class));

                    clearFragmentManagerBackStack();
                    FragmentTool.addFragmentAddToBackStack(FragmentTool.Method.REPLACE, MainActivity.this.getSupportFragmentManager(), R.id.Content, new HomeFragment());
                }
            }
        });
    }
    /**
     * ADD keeps the fragment beneath in place and pushes a new back-stack entry, so a back press
     * removes only this overlay and reveals the screen under it.
     */
    public void addFragmentFromRight(Fragment fragment){
        FragmentTool.addFragmentAddToBackStack(FragmentTool.Method.ADD, this.getSupportFragmentManager(), R.id.Content, fragment, R.animator.slide_right_in, R.animator.slide_left_out, R.animator.slide_left_in, R.animator.slide_right_out);
    }
    /**
     * Like addFragmentFromRight but slides in from the bottom, with R.animator.empty in the middle
     * two of its four animation arguments.
     */
    public void addFragmentFromBottom(Fragment fragment){
        FragmentTool.addFragmentAddToBackStack(FragmentTool.Method.ADD, this.getSupportFragmentManager(), R.id.Content, fragment, R.animator.slide_bottom_in, R.animator.empty, R.animator.empty, R.animator.slide_bottom_out);
    }
    @Override
    public void onBackPressed() {
        // Worked cases: with HomeFragment as the only entry (num 1) the activity finishes instead
        // of popping to an empty container. With an overlay from addFragmentFromRight (num 2)
        // super pops the overlay. With num 0 it finishes. When the top fragment is an OlisFragment
        // whose isCanBack is false, the press does nothing.
        int num = this.getSupportFragmentManager().getBackStackEntryCount();
        if(num > 0){
            Fragment fragment = FragmentTool.getLastFragmentFromBackEntry(this.getSupportFragmentManager());

            if(fragment != null && fragment instanceof OlisFragment){
                if(((OlisFragment)fragment).isCanBack()){
                    if(num > 1) {
                        super.onBackPressed();
                    }else{
                        finish();
                    }
                }else{
                    //lock
                }
            }else{
                if(num > 1) {
                    super.onBackPressed();
                }else{
                    finish();
                }
            }
        }else{
            finish();
        }
    }
}
