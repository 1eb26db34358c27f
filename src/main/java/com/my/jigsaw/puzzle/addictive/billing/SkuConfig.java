/*
 * Sorts the game's product ids into three fixed groups (one-time products, subscriptions and
 * no-ads products) and maps each id to a pack count. NO_ADS and NO_ADS_BUNDLE appear in both the
 * one-time list and the no-ads list.
 */
package com.my.jigsaw.puzzle.addictive.billing;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The game's products: coin packs, the no-ads packs and the weekly subscription, with how many
 * packs each purchase adds to the player's purchase count.
 */
public class SkuConfig {
    private static final String COINS_SMALL = "jigsaw.coins.small";
    private static final String COINS_MEDIUM = "jigsaw.coins.medium";
    private static final String COINS_LARGE = "jigsaw.coins.large";
    private static final String NO_ADS = "jigsaw.noads";
    private static final String NO_ADS_BUNDLE = "jigsaw.noads.bundle";
    private static final String VIP_WEEKLY = "jigsaw.vip.weekly";

    /**
     * Arrays.asList gives fixed-size lists that every caller shares: add or remove throws, and set
     * would change the list for all callers.
     */
    private static final List<String> IN_APP_SKUS =
            Arrays.asList(COINS_SMALL, COINS_MEDIUM, COINS_LARGE, NO_ADS, NO_ADS_BUNDLE);
    private static final List<String> SUBSCRIPTION_SKUS = Collections.singletonList(VIP_WEEKLY);
    private static final List<String> REMOVE_ADS_SKUS = Arrays.asList(NO_ADS, NO_ADS_BUNDLE);

    public static List<String> getInAppSkus() {
        return IN_APP_SKUS;
    }

    public static List<String> getSubscriptionSkus() {
        return SUBSCRIPTION_SKUS;
    }

    public static List<String> getRemoveAdsSkus() {
        return REMOVE_ADS_SKUS;
    }

    /**
     * equals is called on the constants, so null and unlisted ids fall through to 0. For example,
     * the no-ads bundle gives 3 and the weekly subscription gives 1.
     */
    public static int getPackCount(String sku) {
        if (COINS_SMALL.equals(sku) || NO_ADS.equals(sku) || VIP_WEEKLY.equals(sku)) {
            return 1;
        } else if (COINS_MEDIUM.equals(sku)) {
            return 2;
        } else if (NO_ADS_BUNDLE.equals(sku)) {
            return 3;
        } else if (COINS_LARGE.equals(sku)) {
            return 5;
        }
        return 0;
    }

    /**
     * Only the two no-ads ids match, and null gives false.
     */
    public static boolean isNoAdsSku(String sku) {
        return REMOVE_ADS_SKUS.contains(sku);
    }
}
