/*
 * Static settings that MainActivity copies from games.json at start, plus the statistics address
 * that StatisticsManager reads on every send; the tests overwrite these fields directly.
 */
package com.quavizo.app;

import java.util.List;

public class AppConfig {

    /** 1 hides the 全局加速 tag. */
    public static int appMode;

    /** Ids of the games that get the 省心玩 tag. */
    public static List<String> worryFreeGameIds;

    /** Where StatisticsManager sends click events: the statistics server on this machine. */
    public static String statisticsUrl = "http://127.0.0.1:8090/statistics";
}
