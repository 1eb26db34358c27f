package com.my.jigsaw.puzzle.addictive.util;

import common.core.net.ServerConfig;
import common.core.util.codec.StringCodec;

/**
 * Server addresses; ServerConfig.resolve points them at the server URL setting when it is set.
 */
public class UrlConstants {
    /**
     * Only apiUrl follows the server URL setting; the other addresses are fixed.
     */
    public static final String apiUrl = ServerConfig.resolve("https://api.puzzle.example/");
    public static final String appUrl = "https://app.puzzle.example";
    public static final String unionStatsUrl = "https://stats.puzzle.example";
    public static final String logDataPath = "pay/verify";

    public static String decode(String text) {
        return StringCodec.decode(text, "utf8");
    }
}
