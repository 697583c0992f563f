/*
 * Message object that only carries a NewsFilter in its public mNewsFilter field.
 */
package com.jalridex.salespedia.event;

import com.jalridex.salespedia.model.NewsFilter;

public class NewsFilterEvent {
    public NewsFilter mNewsFilter;
    public NewsFilterEvent(NewsFilter newsFilter){
        this.mNewsFilter = newsFilter;
    }
}
