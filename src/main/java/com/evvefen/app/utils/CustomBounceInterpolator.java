/*
 * Interpolator producing a damped cosine, f(t) = 1 - e^(-t/amplitude)·cos(frequency·t), which
 * starts at 0 and settles toward 1.
 */
package com.evvefen.app.utils;

import android.view.animation.Interpolator;

public class CustomBounceInterpolator implements Interpolator {
    public double mAmplitude = 1;
    public double mFrequency = 10;

    public CustomBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }
    @Override
    public float getInterpolation(float time) {
        // With amplitude 1 and frequency 10, t = 1 gives 1 - 0.368 × cos(10) ≈ 1.31, an overshoot
        // past the end value.
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
