/*
 * Marker object with no fields, so receiving an instance is the whole signal.
 */
package com.jalridex.salespedia.event;

public class ReloadPostEvent {
    public ReloadPostEvent(){
    }
}
