/*
 * Names two animation kinds, each usable wherever an Animatable is expected.
 */
package app.sensors

enum class AnimationType : Animatable {
    BLUETOOTH_ANIMATION, LOCATION_ANIMATION;
}
