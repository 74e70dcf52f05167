/*
 * Holds the fixed base URL for event requests and builds the event-image folder URL by appending a
 * relative path to it.
 */
package com.landenor.smingpicmaker.smingEvent;

class SmingEventUrl {
    private static final boolean useTest = false;

    static String GetEventImageBaseUrl() {
        return GetBaseUrl() + "smingpicmaker/event_images/";
    }

    static String GetBaseUrl() {
        return "http://event-server.example/node/";
    }
}
