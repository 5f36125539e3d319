package derp.immersivehotbar.animation.hotbar;

import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The drop preview's demonstration, repeated every 1.6 s: the selected icon falls out of its slot as a HUD drop does,
 * and the stack left behind pops back as a used HUD stack does.
 */
@Environment(EnvType.CLIENT)
public final class HotbarDropDemo {
    private static final long CYCLE_NANOS = 1_600_000_000L;
    private static final float DISTANCE = 28.0F;

    private final HotbarAnimationState remaining = new HotbarAnimationState();
    private HotbarDropAnimation drop;
    private long cycleStart;
    private long lastUpdate;
    private float frameSeconds;
    private boolean popPending;

    public void update(boolean enabled, long nanoTime) {
        this.frameSeconds = this.lastUpdate == 0L ? 0.0F : Math.min(0.05F, (nanoTime - this.lastUpdate) / 1_000_000_000.0F);
        this.lastUpdate = nanoTime;
        if (!enabled) {
            this.drop = null;
            return;
        }
        if (this.drop == null || nanoTime - this.cycleStart >= CYCLE_NANOS) {
            this.cycleStart = nanoTime;
            this.drop = new HotbarDropAnimation(nanoTime, HotbarDropController.DROP_SECONDS / ImmersiveHotbarConfig.animationSpeed);
            this.popPending = true;
        }
    }

    public boolean visible() {
        return this.drop != null && !this.drop.finished(System.nanoTime());
    }

    public float offset() {
        return this.drop == null ? 0.0F : this.drop.offset(DISTANCE);
    }

    public float remainingScale(float selectedTarget, float unselectedTarget, boolean useAnimations, boolean bouncy,
                                float stiffness, float damping, float speed) {
        if (this.popPending && useAnimations) {
            // The pop of a HUD stack that loses items: back to the unselected size, springing up to the selected one.
            this.remaining.scale(0, unselectedTarget);
        } else if (this.remaining.scale(0) == 0.0F || !useAnimations) {
            this.remaining.scale(0, selectedTarget);
        }
        this.popPending = false;
        HotbarAnimationEngine.animateScale(this.remaining, 0, selectedTarget, this.frameSeconds, bouncy, stiffness, damping, speed);
        return this.remaining.scale(0);
    }

    public void reset() {
        this.drop = null;
        this.lastUpdate = 0L;
        this.remaining.initialize(0.0F);
    }
}
