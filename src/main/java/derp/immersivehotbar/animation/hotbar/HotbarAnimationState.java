package derp.immersivehotbar.animation.hotbar;

import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The animated scale and its velocity for each of the nine hotbar slots and the off hand (slot 9).
 */
@Environment(EnvType.CLIENT)
public final class HotbarAnimationState {
    private final float[] scales = new float[10];
    private final float[] velocities = new float[10];

    public float scale(int slot) {
        return scales[slot];
    }

    public void scale(int slot, float value) {
        scales[slot] = value;
    }

    public float velocity(int slot) {
        return velocities[slot];
    }

    public void velocity(int slot, float value) {
        velocities[slot] = value;
    }

    public void initialize(float scale) {
        Arrays.fill(scales, scale);
        Arrays.fill(velocities, 0.0F);
    }
}
