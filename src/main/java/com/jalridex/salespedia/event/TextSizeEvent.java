/*
 * Marker object with no data, so its type and arrival are the whole message.
 */
package com.jalridex.salespedia.event;

//字體大小變化
public class TextSizeEvent {
    public TextSizeEvent(){
    }
}
