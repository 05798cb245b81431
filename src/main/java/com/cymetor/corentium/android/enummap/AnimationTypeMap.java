/*
 * Lookup table from AnimationType ordinal to case number: BLUETOOTH_ANIMATION gives 1,
 * LOCATION_ANIMATION gives 2, and every other constant keeps the int default 0.
 */
package com.cymetor.corentium.android.enummap;

import app.sensors.AnimationType;

// Maps each AnimationType ordinal to its switch case number
public final class AnimationTypeMap {
    public static final int[] $SwitchMap$app$core$base$style$AnimationType = new int[AnimationType.values().length];

    static {
        $SwitchMap$app$core$base$style$AnimationType[AnimationType.BLUETOOTH_ANIMATION.ordinal()] = 1;
        $SwitchMap$app$core$base$style$AnimationType[AnimationType.LOCATION_ANIMATION.ordinal()] = 2;
    }
}
