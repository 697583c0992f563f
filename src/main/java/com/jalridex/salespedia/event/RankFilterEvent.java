/*
 * Message object holding the integer list mPeriodModeList and an int type, both public fields set
 * once by the constructor.
 */
package com.jalridex.salespedia.event;

import java.util.ArrayList;

public class RankFilterEvent {
    public ArrayList<Integer> mPeriodModeList;
    public int type;
    public RankFilterEvent(ArrayList<Integer> periodModeList,int type){
        this.mPeriodModeList = periodModeList;
        this.type = type;
    }
}
