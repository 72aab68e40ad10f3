/*
 * Linearly interpolates float arrays element by element. When an array was given at construction,
 * each call writes into and returns that same array.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class FloatArrayEvaluator implements TypeEvaluator<float[]> {
    public float[] values;

    public FloatArrayEvaluator(float[] values) {
        this.values = values;
    }

    @Override
    public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        float[] result;
        float[] reused = this.values;
        if (reused == null) {
            result = new float[startValue.length];
        } else {
            result = reused;
        }
        int i = 0;
        while (i < result.length) {
            // For example, start 2, end 10 and fraction 0.25 give (10 - 2) * 0.25 + 2 = 4.
            result[i] = (endValue[i] - startValue[i]) * fraction + startValue[i];
            i++;
        }
        return result;
    }
}
