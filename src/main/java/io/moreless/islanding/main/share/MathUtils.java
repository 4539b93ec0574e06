/*
 * Clamps a float into [min, 1]; for example, clamp(1.4f, 0f) gives 1.0 and clamp(-0.2f, 0f) gives
 * 0.0.
 */
package io.moreless.islanding.main.share;

public final class MathUtils {
    public static float clamp(float value, float min) {
        return Math.max(min, Math.min(value, 1.0f));
    }
}
