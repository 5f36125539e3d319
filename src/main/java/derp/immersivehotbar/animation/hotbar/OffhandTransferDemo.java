/*
 * Drives the off-hand preview from a repeating timer instead of real stacks: update restarts the
 * fall and the delayed rise each cycle, and the getters tell the preview which icon to draw and
 * how far it is offset.
 */
package derp.immersivehotbar.animation.hotbar;

import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The off-hand preview's demonstration, repeated every 2 s: the selected icon drops out of its slot, then rises into
 * the off-hand frame, with the HUD transfer's timings.
 */
@Environment(EnvType.CLIENT)
public final class OffhandTransferDemo {
    private static final long CYCLE_NANOS = 2_000_000_000L;

    private HotbarDropAnimation fall;
    private HotbarDropAnimation rise;
    private long cycleStart;

    public void update(boolean enabled, long nanoTime) {
        if (!enabled) {
            this.reset();
            return;
        }
        // At speed 1 the fall runs from 0 to 0.2 s and the rise from 0.2 to 0.45 s, then both rest
        // until the 2 s cycle restarts; the speed is read only here, so a change shows from the
        // next cycle.
        if (this.fall == null || nanoTime - this.cycleStart >= CYCLE_NANOS) {
            float speed = ImmersiveHotbarConfig.animationSpeed;
            this.cycleStart = nanoTime;
            this.fall = new HotbarDropAnimation(nanoTime, OffhandTransferController.DROP_SECONDS / speed);
            this.rise = new HotbarDropAnimation(nanoTime + (long) (OffhandTransferController.DROP_SECONDS / speed * 1_000_000_000L),
                    OffhandTransferController.RISE_SECONDS / speed);
        }
    }

    public boolean mainVisible() {
        // With no cycle running, the icon stays in its slot.
        return this.fall == null || !this.fall.finished(System.nanoTime());
    }

    public float mainOffset() {
        return this.fall == null ? 0.0F : this.fall.offset(OffhandTransferController.DISTANCE);
    }

    public boolean offhandVisible() {
        return !this.mainVisible();
    }

    public float offhandOffset() {
        return this.rise == null ? 0.0F : this.rise.rise(OffhandTransferController.DISTANCE);
    }

    public void reset() {
        this.fall = null;
        this.rise = null;
    }
}
