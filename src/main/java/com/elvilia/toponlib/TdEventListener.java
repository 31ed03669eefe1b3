/*
 * Callback contract that receives one named event as a string.
 */
package com.elvilia.toponlib;

public interface TdEventListener {
    void event(String eventName);
}
