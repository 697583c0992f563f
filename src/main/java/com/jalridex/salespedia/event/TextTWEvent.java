/*
 * Marker object with no fields, so only its type and arrival carry meaning.
 */
package com.jalridex.salespedia.event;

//繁體切換
public class TextTWEvent {
    public TextTWEvent(){
    }
}
