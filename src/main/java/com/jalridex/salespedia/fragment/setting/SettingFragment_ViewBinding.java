/*
 * Sets SettingFragment's four view fields from a source view when constructed, and sets them back
 * to null in unbind, which can run once per binding.
 */
package com.jalridex.salespedia.fragment.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalridex.salespedia.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    // Binds the member info views. Every lookup is required, so a missing id throws here.
    this.target = target;

    target.mStickers = Utils.findRequiredViewAsType(source, R.id.Stickers, "field 'mStickers'", SimpleDraweeView.class);
    target.mMemberInfo = Utils.findRequiredViewAsType(source, R.id.MemberInfo, "field 'mMemberInfo'", TextView.class);
    // Unlike the other three, this lookup has no type check, since the field takes the view as a
    // plain View.
    target.mCompanyTitle = Utils.findRequiredView(source, R.id.CompanyTitle, "field 'mCompanyTitle'");
    target.mCompanyInfo = Utils.findRequiredViewAsType(source, R.id.CompanyInfo, "field 'mCompanyInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    // The binding's own reference is cleared before the fields, so a second unbind reaches the
    // check and throws instead of clearing them again.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStickers = null;
    target.mMemberInfo = null;
    target.mCompanyTitle = null;
    target.mCompanyInfo = null;
  }
}
