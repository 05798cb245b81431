package app.sensors

/**
 * Entries override nothing and keep every Animatable default member unchanged.
 */
enum class TestAnimationType : Animatable {
    BLUETOOTH_ANIMATION, LOCATION_ANIMATION;
}
