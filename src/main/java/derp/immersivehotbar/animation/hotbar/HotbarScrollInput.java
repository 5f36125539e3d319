package derp.immersivehotbar.animation.hotbar;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;

/**
 * Keeps the wheel steps that changed an inventory's selected slot until the hotbar is next drawn.
 */
@Environment(EnvType.CLIENT)
public final class HotbarScrollInput {
    /**
     * A move of the selection from one slot to another, direction +1 to the right and -1 to the left.
     */
    @Environment(EnvType.CLIENT)
    public record Motion(int from, int to, int direction) {
    }

    private static final Map<class_1661, Motion> PENDING = new WeakHashMap<>();

    private HotbarScrollInput() {
    }

    public static void record(class_1661 inventory, int previous, int current) {
        if (previous == current) {
            return;
        }
        // Nine slots in a ring: up to four slots to the right counts as right, so 8 to 0 is one step right.
        int direction = Math.floorMod(current - previous, 9) <= 4 ? 1 : -1;
        // Steps before the next frame join into one motion from the first slot to the latest.
        Motion pending = PENDING.get(inventory);
        PENDING.put(inventory, new Motion(pending == null ? previous : pending.from(), current, direction));
    }

    /**
     * Hands over the pending motion once; null when the wheel has not moved the selection since.
     */
    public static Motion consume(class_1661 inventory) {
        return PENDING.remove(inventory);
    }
}
