package net.youmi.android;

/**
 * Stand-in for the ad SDK's AdManager, which no package registry serves. It shows no ads: init
 * only accepts the settings that Main passes and does nothing with them.
 */
public class AdManager {

    public static void init(String appId, String appSecret, int requestInterval, boolean testMode,
            String appVersion) {
    }
}
