package com.raldera.offshore.pipmagicphotoframes.Notification;

public class Constants {
    /**
     * How long the splash screen shows, in ms.
     */
    public static final int splash_time = 2000;
}
