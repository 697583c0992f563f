/*
 * Keeps the list of folders in a LiveData owned by this ViewModel. The LiveData is created on the
 * first request and the same one is shared with every later caller.
 */
package com.jalridex.salespedia.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class MyPediaViewModel extends ViewModel {

    private MutableLiveData<ArrayList<MyFolder>> mMyFolder;

    public MutableLiveData<ArrayList<MyFolder>> getMyFolder() {
        if (mMyFolder == null) {
            mMyFolder = new MutableLiveData<>();
        }
        return mMyFolder;
    }

}
