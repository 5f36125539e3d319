package derp.immersivehotbar.animation.hotbar;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Moves an animated value towards its target: a damped spring that may overshoot, or a smooth ease that never does.
 */
@Environment(EnvType.CLIENT)
public final class HotbarAnimationEngine {
    /**
     * The ease closes this share of the gap per second, as exp(-14 t): about three quarters in 0.1 s.
     */
    private static final float EASE_RATE = 14.0F;
    /**
     * The spring is advanced in steps of at most 1/240 s so that a long frame cannot make it unstable.
     */
    private static final float SPRING_STEP = 1.0F / 240.0F;

    private HotbarAnimationEngine() {
    }

    /**
     * One step of the slot's value towards target over the given seconds, which speed scales.
     */
    public static void animateScale(HotbarAnimationState state, int slot, float target, float seconds, boolean bounce,
                                    float stiffness, float damping, float speed) {
        float time = Math.max(0.0F, seconds * speed);
        float value = state.scale(slot);
        float velocity = state.velocity(slot);
        if (bounce) {
            int steps = (int) Math.ceil(time / SPRING_STEP);
            for (int i = 0; i < steps; i++) {
                velocity += (stiffness * (target - value) - damping * velocity) * (time / steps);
                value += velocity * (time / steps);
            }
        } else if (time > 0.0F) {
            float next = target + (value - target) * (float) Math.exp(-EASE_RATE * time);
            velocity = (next - value) / time;
            value = next;
        }
        // Settles on the target once what is left is too small to see.
        if (Math.abs(target - value) < 0.001F && Math.abs(velocity) < 0.05F) {
            value = target;
            velocity = 0.0F;
        }
        state.scale(slot, value);
        state.velocity(slot, velocity);
    }
}
