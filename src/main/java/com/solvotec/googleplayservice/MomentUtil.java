package com.solvotec.googleplayservice;

// App activity types the Plus client may write; the game writes no moments.
public class MomentUtil {
    /**
     * The only activity type listed. Any type added here becomes one the Plus client may also
     * write.
     */
    public static final String[] ACTIONS = {
        "http://schemas.google.com/AddActivity"
    };
}
