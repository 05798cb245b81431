/*
 * Holds one animation segment: a start and end value, the frames that bound it and an optional
 * interpolator, and places those frames on a progress scale relative to the composition.
 * getStartProgress and getEndProgress compute their values on first use and cache them, and
 * containsProgress relies on both. The typed getters unbox the start and end values once and keep
 * the result. A keyframe built from a single value has no composition and no interpolator, so it
 * counts as static and spans progress 0 to 1.
 */
package com.airbnb.lottie.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class Keyframe<T> {

	private final com.airbnb.lottie.LottieComposition composition;
	public final T startValue;
	public T endValue;
	public final Interpolator interpolator;
	public final float startFrame;
	public Float endFrame;
	/**
	 * Float.MIN_VALUE marks a progress value that has not been computed yet; the progress getters
	 * replace it on their first call.
	 */
	private float startProgress = Float.MIN_VALUE;
	private float endProgress = Float.MIN_VALUE;

	/**
	 * These values mark an unboxed number that has not been read yet; each typed getter casts once
	 * and then returns the cached field.
	 */
	private float startValueFloat = -3987645.8f;
	private float endValueFloat = -3987645.8f;
	private int startValueInt = 784923401;
	private int endValueInt = 784923401;

	public PointF pathCp1 = null;
	public PointF pathCp2 = null;

	public Keyframe(com.airbnb.lottie.LottieComposition composition, T startValue, T endValue, Interpolator interpolator,
	                float startFrame, Float endFrame) {
		this.composition = composition;
		this.startValue = startValue;
		this.endValue = endValue;
		this.interpolator = interpolator;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
	}

	public Keyframe(T value) {
		composition = null;
		startValue = value;
		endValue = value;
		interpolator = null;
		startFrame = Float.MIN_VALUE;
		endFrame = Float.MAX_VALUE;
	}

	public boolean isStatic() {
		return interpolator == null;
	}

	public boolean containsProgress(float progress) {
		// The range is half-open, start inclusive and end exclusive, so two adjacent keyframes
		// never both claim their shared boundary.
		return progress >= getStartProgress() && progress < getEndProgress();
	}

	public float getEndProgress() {
		if (composition == null) {
			return 1f;
		} else if (endProgress == Float.MIN_VALUE) {
			if (endFrame == null) {
				endProgress = 1f;
			} else {
				// Example: composition start frame 0, duration 100 frames, startFrame 20 and
				// endFrame 50 give start progress 0.2, a duration of 0.3 and end progress 0.5.
				float durationFrames = endFrame - startFrame;
				float durationProgress = durationFrames / composition.getDurationFrames();
				endProgress = getStartProgress() + durationProgress;
			}
		}
		return endProgress;
	}

	public float getEndValueFloat() {
		if (endValueFloat == -3987645.8f) {
			// The cast throws ClassCastException if endValue is not a Float, and unboxing a null
			// value throws NullPointerException.
			endValueFloat = (Float) endValue;
		}
		return endValueFloat;
	}

	public int getEndValueInt() {
		if (endValueInt == 784923401) {
			endValueInt = (Integer) endValue;
		}
		return endValueInt;
	}

	public float getStartProgress() {
		if (composition == null) {
			return 0f;
		} else if (startProgress == Float.MIN_VALUE) {
			startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
		}
		return startProgress;
	}

	public float getStartValueFloat() {
		if (startValueFloat == -3987645.8f) {
			startValueFloat = (Float) startValue;
		}
		return startValueFloat;
	}

	public int getStartValueInt() {
		if (startValueInt == 784923401) {
			startValueInt = (Integer) startValue;
		}
		return startValueInt;
	}

	@Override
	public String toString() {
		return "Keyframe{" +
				"startValue=" + startValue +
				", endValue=" + endValue +
				", startFrame=" + startFrame +
				", endFrame=" + endFrame +
				", interpolator=" + interpolator +
				'}';
	}
}
