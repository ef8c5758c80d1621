// Stand-in for the video SDK's environment (the video SDK is not served): keeps the settings the app starts it with.
package com.pandora.common.env;

import com.pandora.common.env.config.Config;

public class Env {
    private static volatile Config config;

    public static void init(Config config) {
        Env.config = config;
    }

    /** The settings given to init, or null before it. */
    public static Config getConfig() {
        return config;
    }
}
