/*
 * Three visual styles an item can take; DeviceItem starts with DEFAULT.
 */
package app.devices.view.item

enum class ItemStyle {
    DASHED,
    DEFAULT,
    LIGHT
}
