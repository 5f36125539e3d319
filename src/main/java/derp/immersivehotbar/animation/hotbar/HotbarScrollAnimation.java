package derp.immersivehotbar.animation.hotbar;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The selector's slide between slots. Offsets are hotbar pixels from slot 0, 20 per slot, on a ring of nine slots
 * (180 px): wrapping right, the selector runs past 160 towards 180, which is slot 0 again, and goes on from 0.
 */
@Environment(EnvType.CLIENT)
public final class HotbarScrollAnimation {
    private static final HotbarScrollAnimation HUD = new HotbarScrollAnimation();
    private static final float RING = 180.0F;
    /**
     * The bouncy selector's spring: it arrives in about a tenth of a second and overshoots a little.
     */
    private static final float STIFFNESS = 900.0F;
    private static final float DAMPING = 30.0F;

    /**
     * Slot 0 holds the selector's position along the ring, unwrapped while it moves, and its velocity.
     */
    private final HotbarAnimationState position = new HotbarAnimationState();
    private float target;
    private int selected = -1;
    private long lastUpdate;
    private boolean wrapping;

    /**
     * The animation the HUD draws; the item tilt reads it too.
     */
    public static HotbarScrollAnimation hud() {
        return HUD;
    }

    public void reset() {
        this.selected = -1;
        this.lastUpdate = 0L;
        this.wrapping = false;
    }

    public float update(int selected, boolean enabled, boolean wrap, boolean bouncy, float speed,
                        HotbarScrollInput.Motion motion, long nanoTime) {
        float seconds = this.lastUpdate == 0L ? 0.0F : Math.min(0.05F, (nanoTime - this.lastUpdate) / 1_000_000_000.0F);
        this.lastUpdate = nanoTime;
        if (!enabled || this.selected < 0) {
            this.target = selected * 20.0F;
            this.position.scale(0, this.target);
            this.position.velocity(0, 0.0F);
            this.wrapping = false;
        } else if (wrap && motion != null && motion.to() == selected) {
            // Goes round the ring the way the wheel turned: 8 to 0 to the right ends one ring further on.
            int slots = motion.direction() > 0
                    ? Math.floorMod(motion.to() - motion.from(), 9)
                    : -Math.floorMod(motion.from() - motion.to(), 9);
            this.target += slots * 20.0F;
            this.wrapping |= this.target < 0.0F || this.target > 160.0F;
        } else if (selected != this.selected) {
            // A slot chosen without the wheel, or with wrap-around off, is reached straight along the bar.
            if (this.wrapping) {
                this.position.scale(0, ring(this.position.scale(0)));
            }
            this.target = selected * 20.0F;
            this.wrapping = false;
        }
        this.selected = selected;
        HotbarAnimationEngine.animateScale(this.position, 0, this.target, seconds, bouncy, STIFFNESS, DAMPING, speed);
        if (this.position.scale(0) == this.target) {
            this.target = ring(this.target);
            this.position.scale(0, this.target);
            this.wrapping = false;
        }
        // Only a wrap is drawn round the ring; otherwise a bounce past slot 0 stays left of it.
        return this.wrapping ? ring(this.position.scale(0)) : this.position.scale(0);
    }

    private static float ring(float offset) {
        return offset - RING * (float) Math.floor(offset / RING);
    }

    public boolean isWrapping() {
        return this.wrapping;
    }

    /**
     * The slot the selector is heading for, or -1 before the first update.
     */
    public int selectedSlot() {
        return this.selected;
    }

    /**
     * 1 at rest, wider the faster the selector moves; the height is drawn as its inverse.
     */
    public float stretchScale(boolean enabled) {
        return enabled ? 1.0F + Math.min(0.4F, Math.abs(this.position.velocity(0)) * 0.001F) : 1.0F;
    }

    /**
     * Degrees the selected item leans with the selector's motion, positive to the right; 0 at rest.
     */
    public float itemTilt(boolean enabled, float intensity) {
        if (!enabled) {
            return 0.0F;
        }
        return Math.max(-25.0F, Math.min(25.0F, this.position.velocity(0) * 0.04F * intensity));
    }
}
