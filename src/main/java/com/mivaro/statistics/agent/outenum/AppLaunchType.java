package com.mivaro.statistics.agent.outenum;

/**
 * How the app was entered, as sent with a launch-time record.
 */
public enum AppLaunchType {
    icon
}
