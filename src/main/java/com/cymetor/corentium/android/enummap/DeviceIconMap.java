/*
 * Lookup table from ImageAsset ordinal to a case number from 1 to 41, filled once by a static
 * block when the class loads. Each listed constant gets the next number in listing order.
 * Constants that are not listed keep the int default 0, so a lookup by any valid ordinal succeeds
 * but returns 0 for them.
 */
package com.cymetor.corentium.android.enummap;

import app.sensors.ImageAsset;

// Maps each ImageAsset ordinal to its switch case number
public final class DeviceIconMap {
    /**
     * One slot per ImageAsset ordinal. The array is filled when the class loads, keyed by ordinal,
     * so reordering the enum keeps each lookup tied to its constant.
     */
    public static final int[] $SwitchMap$app$core$base$style$DeviceIcon = new int[ImageAsset.values().length];

    static {
        // Example: if DEVICE_RADON_ICON has ordinal k, slot k is set to 1, and reading the array
        // at DEVICE_RADON_ICON.ordinal() later yields 1 whatever k is.
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.DEVICE_RADON_ICON.ordinal()] = 1;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.DEVICE_INFO_BUTTON.ordinal()] = 2;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.DEVICE_HUMIDITY_ICON.ordinal()] = 3;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.DEVICE_PRESSURE_ICON.ordinal()] = 4;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.DEVICE_TEMPERATURE_ICON.ordinal()] = 5;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.DEVICES_BACKGROUND_LOGO.ordinal()] = 6;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.DEVICES_LOADING_IMAGE.ordinal()] = 7;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.DEVICES_HELP_ICON.ordinal()] = 8;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.DEVICES_IMAGE.ordinal()] = 9;
        // Item-state and dataset-item assets take the numbers 10 to 14.
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.DEVICE_ITEM_STATE_UNKNOWN.ordinal()] = 10;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.DEVICE_ITEM_STATE_IN_PROGRESS.ordinal()] = 11;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.DEVICE_ITEM_STATE_TEST_COMPLETED.ordinal()] = 12;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.DATASET_ITEM_TEST_COMPLETED.ordinal()] = 13;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.DATASET_ITEM_POTENTIAL_TAMPERING.ordinal()] = 14;
        // Button assets take 15 to 17 and 19 to 20, with WIFI_IMAGE at 18 between them.
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.LIGHT_BUTTON.ordinal()] = 15;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.SUBMIT_COMMENT_BUTTON.ordinal()] = 16;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.SUBMIT_COMMENT_BUTTON_LIGHT.ordinal()] = 17;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.WIFI_IMAGE.ordinal()] = 18;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.ADD_BUTTON.ordinal()] = 19;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.REMOVE_BUTTON.ordinal()] = 20;
        // The five signal constants are numbered consecutively, so SIGNAL_n maps to 21 + n; for
        // example SIGNAL_2 gives 23.
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.SIGNAL_0.ordinal()] = 21;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.SIGNAL_1.ordinal()] = 22;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.SIGNAL_2.ordinal()] = 23;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.SIGNAL_3.ordinal()] = 24;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.SIGNAL_4.ordinal()] = 25;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.MIREGO_LOGO.ordinal()] = 26;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.CYMETOR_LOGO_HORIZONTAL.ordinal()] = 27;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.SETTINGS.ordinal()] = 28;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.DEVICE_LOCKED_ICON.ordinal()] = 29;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.DEVICE_UNLOCKED_ICON.ordinal()] = 30;
        // The battery constants run from 31 to 34 in ascending order: BATTERY_25 is 31, BATTERY_50
        // is 32, BATTERY_75 is 33 and BATTERY_100 is 34.
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.BATTERY_25.ordinal()] = 31;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.BATTERY_50.ordinal()] = 32;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.BATTERY_75.ordinal()] = 33;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.BATTERY_100.ordinal()] = 34;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.SELECT_CHEVRON.ordinal()] = 35;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.UNREAD_BADGE.ordinal()] = 36;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.CONNECTION_ICON.ordinal()] = 37;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.MEASUREMENT_TYPE_ICON.ordinal()] = 38;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.EMPTY_GRAPH_ICON.ordinal()] = 39;
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.CLOSE_BUTTON.ordinal()] = 40;
        // Last entry, 41. Because the array length comes from values(), a constant added to
        // ImageAsset still gets a slot, but it stays 0 unless it is listed here.
        $SwitchMap$app$core$base$style$DeviceIcon[ImageAsset.LOGIN_WARNING_MESSAGE_ICON.ordinal()] = 41;
    }
}
