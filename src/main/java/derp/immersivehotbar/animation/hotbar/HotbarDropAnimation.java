package derp.immersivehotbar.animation.hotbar;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A fall or a rise of a hotbar item that starts at a given time and lasts a given number of seconds.
 */
@Environment(EnvType.CLIENT)
public final class HotbarDropAnimation {
    private final long start;
    private final float seconds;

    public HotbarDropAnimation(long start, float seconds) {
        this.start = start;
        this.seconds = seconds;
    }

    private float progress(long nanoTime) {
        return Math.max(0.0F, Math.min(1.0F, (nanoTime - this.start) / 1_000_000_000.0F / this.seconds));
    }

    public boolean finished(long nanoTime) {
        return progress(nanoTime) >= 1.0F;
    }

    /**
     * How far down it has fallen by now: 0 at the start, distance at the end, speeding up like a fall.
     */
    public float offset(float distance) {
        float t = progress(System.nanoTime());
        return distance * t * t;
    }

    /**
     * How far below its place a rising item is by now: distance until the start, 0 at the end, slowing as it arrives.
     */
    public float rise(float distance) {
        float t = 1.0F - progress(System.nanoTime());
        return distance * t * t;
    }
}
