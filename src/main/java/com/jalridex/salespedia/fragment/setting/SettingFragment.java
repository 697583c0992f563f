/*
 * Renders a member's info as text blocks. onCreateView binds the views and observes the activity's
 * UserInfoViewModel. Each non-null value runs setUserInfo, which fills one builder for member
 * lines and one for company lines through appendLine. It loads the avatar and hides the avatar and
 * every block left empty. Each update rebuilds all text from scratch, so a field cleared on the
 * server disappears from the screen.
 */
package com.jalridex.salespedia.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.model.UserInfo;
import com.jalridex.salespedia.model.UserInfoViewModel;

import tw.com.tp6gl4cj86.image_tool.ImageTool;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

/**
 * The settings tab: shows the signed-in member's info that MainActivity stored in the
 * activity-scoped UserInfoViewModel. Each set field is one "label：value" line; empty fields are
 * left out.
 */
public class SettingFragment extends Fragment {
    @BindView(R.id.Stickers)
    SimpleDraweeView mStickers;
    @BindView(R.id.MemberInfo)
    TextView mMemberInfo;
    @BindView(R.id.CompanyTitle)
    View mCompanyTitle;
    @BindView(R.id.CompanyInfo)
    TextView mCompanyInfo;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        unbinder = ButterKnife.bind(this, view);
        OlisNumber.initViewGroupFromXML(view);

        // Scoped to the activity, so this is the instance MainActivity.goHomeStage filled. The
        // view's lifecycle removes the observer in onDestroyView.
        UserInfoViewModel userInfoViewModel = new ViewModelProvider(requireActivity()).get(UserInfoViewModel.class);
        // LiveData sends its current value when the view becomes active, so info stored before
        // this view existed shows at once.
        userInfoViewModel.getUserInfoData().observe(getViewLifecycleOwner(), new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // A null value is ignored and the last info stays shown.
                if (userInfo != null) {
                    setUserInfo(userInfo);
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void setUserInfo(UserInfo userInfo) {
        StringBuilder member = new StringBuilder();
        // Stays null when there is no member block, which hides the avatar below.
        String stickers = null;
        UserInfo.MemberInfo memberInfo = userInfo.memberInfo;
        if (memberInfo != null) {
            appendLine(member, "暱稱", memberInfo.nickname);
            appendLine(member, "手機", memberInfo.phone);
            appendLine(member, "E-mail", memberInfo.email);
            appendLine(member, "生日", memberInfo.birth);
            appendLine(member, "Line ID", memberInfo.lineID);
            appendLine(member, "姓名", memberInfo.name);
            appendLine(member, "帳號", memberInfo.account);
            // The code is turned into a label first; a null code stays null and appendLine skips
            // it.
            appendLine(member, "電子報", getNewspaper(memberInfo.newspaper));
            appendLine(member, "服務地區", memberInfo.serviceLocation);
            appendLine(member, "工作經歷", memberInfo.workExperience);
            appendLine(member, "證照", memberInfo.certificates);
            appendLine(member, "職務經歷", memberInfo.jobTitleHistory);
            appendLine(member, "獲獎紀錄", memberInfo.awards);
            appendLine(member, "職稱", memberInfo.title);
            appendLine(member, "名片電話", memberInfo.bcphone);
            appendLine(member, "名片單位", memberInfo.bcdivision);
            // A null flag leaves the line out; otherwise it shows a yes or no line.
            if (memberInfo.isShinkong != null) {
                appendLine(member, "內部人員", memberInfo.isShinkong ? "是" : "否");
            }
            stickers = memberInfo.stickers;
        }

        StringBuilder company = new StringBuilder();
        UserInfo.CompanyInfo companyInfo = userInfo.companyInfo;
        if (companyInfo != null) {
            appendLine(company, "公司", companyInfo.compName);
            appendLine(company, "單位", companyInfo.officeName);
            appendLine(company, "職位", companyInfo.jobTitle);
            appendLine(company, "到職日", companyInfo.startDate);
            appendLine(company, "離職日", companyInfo.endDate);
        }

        // A blank URL counts as none, so the avatar view is hidden rather than loaded.
        if (isEmpty(stickers)) {
            mStickers.setVisibility(View.GONE);
        } else {
            mStickers.setVisibility(View.VISIBLE);
            ImageTool.loadImage(mStickers, stickers);
        }

        mMemberInfo.setText(member);
        // For example, a UserInfo with no memberInfo leaves member empty, so the member text is
        // hidden.
        mMemberInfo.setVisibility(member.length() == 0 ? View.GONE : View.VISIBLE);

        mCompanyInfo.setText(company);
        // The company heading is hidden together with its block, so no heading shows over nothing.
        mCompanyTitle.setVisibility(company.length() == 0 ? View.GONE : View.VISIBLE);
        mCompanyInfo.setVisibility(company.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The server answers "1" for subscribed and "0" for not; any other value shows as it is.
     */
    private static String getNewspaper(String newspaper) {
        // For example "1" shows as subscribed, "0" as not subscribed, and "2" stays "2"; null
        // returns null.
        if ("1".equals(newspaper)) {
            return "訂閱";
        } else if ("0".equals(newspaper)) {
            return "未訂閱";
        }
        return newspaper;
    }

    /**
     * Adds "label：value" on its own line. An empty value adds nothing.
     */
    private static void appendLine(StringBuilder builder, String label, String value) {
        if (!isEmpty(value)) {
            // The newline goes only between lines, so the text never starts or ends with a blank
            // line; values "x", null and " y " give two lines, the second being "y".
            if (builder.length() > 0) {
                builder.append("\n");
            }
            // Label and value are joined by a full-width colon, and the value is trimmed.
            builder.append(label).append("：").append(value.trim());
        }
    }

    private static boolean isEmpty(String value) {
        // Whitespace-only values count as empty, so they add no line and hide no view.
        return value == null || value.trim().isEmpty();
    }
}
