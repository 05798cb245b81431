/*
 * Concrete Animatable with no members of its own, used for Animatable.defaultInstance.
 */
package app.sensors

class DefaultAnimatable : Animatable
