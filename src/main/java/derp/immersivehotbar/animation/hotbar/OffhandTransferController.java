/*
 * Watches the camera player's selected and off-hand stacks frame by frame and, when they trade
 * places, runs a fall of the two outgoing stacks followed by a rise of the arrivals. update must
 * run once per frame before the getters are read: it compares this frame with the last* fields
 * left by the previous one, then starts or ends the two HotbarDropAnimation timings. Drawing code
 * reads the slot, the stacks and the pixel offsets, and HotbarAnimationController asks isSource so
 * the emptied slot does not also shrink away.
 */
package derp.immersivehotbar.animation.hotbar;

import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * A swap of the selected stack with the off hand: first both outgoing items fall, then the off-hand frame and the
 * slot's new item rise into place.
 */
@Environment(EnvType.CLIENT)
public final class OffhandTransferController {
    private static final OffhandTransferController HUD = new OffhandTransferController();
    /**
     * The fall and the rise last this long at an animation speed of 1; both cover DISTANCE pixels.
     */
    static final float DROP_SECONDS = 0.2F;
    static final float RISE_SECONDS = 0.25F;
    static final float DISTANCE = 24.0F;

    /**
     * What the previous update saw; lastSlot -1 means there is no earlier frame to compare with,
     * so the next update cannot report a swap.
     */
    private int lastSlot = -1;
    private class_1799 lastMain = class_1799.field_8037;
    private class_1799 lastOffhand = class_1799.field_8037;
    /**
     * The running transfer: its slot (-1 when none), the stack that left the slot, and the stack
     * that left the off hand.
     */
    private int slot = -1;
    private class_1799 outgoing = class_1799.field_8037;
    private class_1799 departing = class_1799.field_8037;
    private HotbarDropAnimation fall;
    private HotbarDropAnimation rise;

    public static OffhandTransferController hud() {
        return HUD;
    }

    public void update(class_1657 cameraPlayer, boolean enabled, long nanoTime) {
        if (!enabled || cameraPlayer == null) {
            this.stop();
            this.lastSlot = -1;
            return;
        }
        class_1799 main = cameraPlayer.method_6047();
        class_1799 offhand = cameraPlayer.method_6079();
        // Requiring the main stack to differ from last frame keeps two equal stacks in both hands
        // from counting as a swap every frame, and a slot change in the same frame rules a swap
        // out.
        int selected = cameraPlayer.method_31548().field_7545;
        // A swap: the selected slot now holds what the off hand held, and the off hand what the slot held.
        if (selected == this.lastSlot && !same(main, this.lastMain)
                && same(main, this.lastOffhand) && same(offhand, this.lastMain)) {
            float speed = ImmersiveHotbarConfig.animationSpeed;
            this.slot = selected;
            this.outgoing = this.lastMain;
            this.departing = this.lastOffhand;
            this.fall = new HotbarDropAnimation(nanoTime, DROP_SECONDS / speed);
            // The rise waits for the fall: at speed 1 it starts 0.2 s (200,000,000 ns) later and
            // ends 0.45 s after the swap, and until it starts rise() returns the full 24 px.
            this.rise = new HotbarDropAnimation(nanoTime + (long) (DROP_SECONDS / speed * 1_000_000_000L),
                    RISE_SECONDS / speed);
        } else if (this.rise != null && this.rise.finished(nanoTime)) {
            // Cleared only once the rise ends, so isSource and isDestination stay true for the
            // whole transfer, 0.45 s at speed 1.
            this.stop();
        }
        this.lastSlot = selected;
        this.lastMain = main.method_7972();
        this.lastOffhand = offhand.method_7972();
    }

    private static boolean same(class_1799 first, class_1799 second) {
        return class_1799.method_31577(first, second) && first.method_7947() == second.method_7947();
    }

    private void stop() {
        this.slot = -1;
        this.outgoing = class_1799.field_8037;
        this.departing = class_1799.field_8037;
        this.fall = null;
        this.rise = null;
    }

    /**
     * True from the swap until stop, even after the fall itself has finished.
     */
    public boolean isSource(int slot) {
        return this.fall != null && slot == this.slot;
    }

    public boolean isDestination(int slot) {
        return this.rise != null && slot == this.slot;
    }

    public boolean dropping() {
        return this.fall != null && !this.fall.finished(System.nanoTime());
    }

    public class_1799 outgoing() {
        return this.outgoing;
    }

    public class_1799 departingOffhand() {
        return this.departing;
    }

    public float itemOffset() {
        return this.fall == null ? 0.0F : this.fall.offset(DISTANCE);
    }

    public float offhandOffset() {
        return this.rise == null ? 0.0F : this.rise.rise(DISTANCE);
    }

    public float arrivalOffset() {
        return this.offhandOffset();
    }
}
