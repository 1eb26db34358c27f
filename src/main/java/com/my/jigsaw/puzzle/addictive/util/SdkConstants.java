package com.my.jigsaw.puzzle.addictive.util;

public class SdkConstants {

    public static final String mainServer = decode("");
    public static final String reportServer = decode("");
    public static final String dataServer = decode("");
    public static final String spareServer = decode("");

    public static final String settingsPath = decode("");
    public static final String sessionPath = decode("");
    public static final String syncPath = decode("");
    public static final String updatePath = decode("");
    public static final String historyPath = decode("");
    public static final String modulePath = decode("");
    public static final String archivePath = decode("");

    public static final String partnerServer = decode("");
    public static final String externalServer = decode("");
    public static final String externalPath = decode("");
    public static final String statusPath = decode("");
    public static final String uploadPath = decode("");

    public static String decode(String paramString) {
        return common.core.util.codec.StringCodec.decode(paramString, "utf8");
    }
}
