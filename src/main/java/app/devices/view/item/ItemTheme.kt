/*
 * Light or dark theme for an item; DeviceItem starts with LIGHT.
 */
package app.devices.view.item

enum class ItemTheme {
    LIGHT,
    DARK
}
