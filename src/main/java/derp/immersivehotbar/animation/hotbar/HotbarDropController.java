package derp.immersivehotbar.animation.hotbar;

import java.util.ArrayList;
import java.util.List;

import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_746;

/**
 * The items dropped from the hotbar that are still falling out of their slots, and where each slot was last drawn.
 */
@Environment(EnvType.CLIENT)
public final class HotbarDropController {
    private static final HotbarDropController HUD = new HotbarDropController();
    /**
     * A drop lasts this long at an animation speed of 1.
     */
    static final float DROP_SECONDS = 0.45F;

    /**
     * One falling item, drawn at the scale its slot had when it was dropped.
     */
    @Environment(EnvType.CLIENT)
    public record Drop(int slot, class_1799 stack, float scale, HotbarDropAnimation animation) {
    }

    private final List<Drop> drops = new ArrayList<>();
    /**
     * Per slot, 0-8 and the off hand at 9: where it was last drawn, and at what scale; null until then.
     */
    private final float[][] positions = new float[10][];
    private class_1657 player;

    public static HotbarDropController hud() {
        return HUD;
    }

    public void update(class_1657 cameraPlayer, boolean enabled, long nanoTime) {
        if (!enabled || cameraPlayer == null || cameraPlayer != this.player) {
            this.drops.clear();
        }
        this.player = cameraPlayer;
        this.drops.removeIf(drop -> drop.animation().finished(nanoTime));
    }

    public void record(class_746 player, int slot, class_1799 before, long nanoTime) {
        this.player = player;
        this.drops.add(new Drop(slot, before, this.positions[slot] == null ? 1.0F : this.positions[slot][2],
                new HotbarDropAnimation(nanoTime, DROP_SECONDS / ImmersiveHotbarConfig.animationSpeed)));
    }

    public void position(int slot, int x, int y, float scale) {
        if (slot >= 0 && slot < this.positions.length) {
            this.positions[slot] = new float[]{x, y, scale};
        }
    }

    public int x(int slot, int fallback) {
        return this.positions[slot] == null ? fallback : (int) this.positions[slot][0];
    }

    public int y(int slot, int fallback) {
        return this.positions[slot] == null ? fallback : (int) this.positions[slot][1];
    }

    public List<Drop> drops() {
        return this.drops;
    }
}
