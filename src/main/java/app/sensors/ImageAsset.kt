/*
 * Lists named image assets as constants that can be passed wherever a BaseAnimatable is expected.
 * The enum carries no data or behavior, so each entry is told apart only by its name and position.
 */
package app.sensors

import app.ui.animation.BaseAnimatable

enum class ImageAsset : BaseAnimatable {
    ADD_BUTTON,
    DEVICE_INFO_BUTTON,
    DATASET_ITEM_TEST_COMPLETED,
    DATASET_ITEM_POTENTIAL_TAMPERING,
    DEVICE_ITEM_STATE_UNKNOWN,
    DEVICE_ITEM_STATE_IN_PROGRESS,
    DEVICE_ITEM_STATE_TEST_COMPLETED,
    DEVICE_RADON_ICON,
    DEVICE_HUMIDITY_ICON,
    DEVICE_PRESSURE_ICON,
    DEVICE_TEMPERATURE_ICON,
    DEVICES_BACKGROUND_LOGO,
    DEVICE_LOCKED_ICON,
    DEVICE_UNLOCKED_ICON,
    DEVICES_IMAGE,
    DEVICES_WARNING_LOGO,
    DEVICES_LOADING_IMAGE,
    DEVICES_HELP_ICON,
    LOADING_DEVICE_IMAGE,
    LOADING_SYNC_DATASETS_IMAGE,
    LIGHT_BUTTON,
    MEASUREMENT_TYPE_BACKGROUND,
    WIFI_IMAGE,
    SUBMIT_COMMENT_BUTTON,
    SUBMIT_COMMENT_BUTTON_LIGHT,
    REMOVE_BUTTON,
    /**
     * Battery entries step down 100, 75, 50, 25, with no entry below 25.
     */
    BATTERY_100,
    BATTERY_75,
    BATTERY_50,
    BATTERY_25,
    /**
     * Signal entries run 0 through 4, five levels in ascending order.
     */
    SIGNAL_0,
    SIGNAL_1,
    SIGNAL_2,
    SIGNAL_3,
    SIGNAL_4,
    MIREGO_LOGO,
    CYMETOR_LOGO_HORIZONTAL,
    SETTINGS,
    SELECT_CHEVRON,
    UNREAD_BADGE,
    CONNECTION_ICON,
    MEASUREMENT_TYPE_ICON,
    EMPTY_GRAPH_ICON,
    CLOSE_BUTTON,
    LOGIN_WARNING_MESSAGE_ICON,
    VIDEO_ICON;
}
