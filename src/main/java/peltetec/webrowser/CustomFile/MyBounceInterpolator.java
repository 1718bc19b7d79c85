package peltetec.webrowser.CustomFile;

import android.view.animation.Interpolator;

/**
 * A damped bounce: overshoots and settles on 1. A smaller amplitude damps faster, a higher
 * frequency bounces more often.
 */
public class MyBounceInterpolator implements Interpolator {
    private final double mAmplitude;
    private final double mFrequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
