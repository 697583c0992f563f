/*
 * Keeps one lazily created LiveData of UserInfo per ViewModel instance, so every caller of the
 * getter observes and updates the same holder.
 */
package com.jalridex.salespedia.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class UserInfoViewModel extends ViewModel {
    private MutableLiveData<UserInfo> mUserInfoData;

    public MutableLiveData<UserInfo> getUserInfoData() {
        if(mUserInfoData == null){
            mUserInfoData = new MutableLiveData<>();
        }
        return mUserInfoData;
    }
}
