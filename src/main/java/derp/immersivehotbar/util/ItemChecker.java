package derp.immersivehotbar.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1766;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1811;
import net.minecraft.class_1829;
import net.minecraft.class_1835;
import net.minecraft.class_9362;

/**
 * Tells tools and weapons apart by the item classes the game gives them.
 */
@Environment(EnvType.CLIENT)
public final class ItemChecker {
    private ItemChecker() {
    }

    /**
     * Axes, pickaxes, shovels and hoes.
     */
    public static boolean isTool(class_1799 stack) {
        return stack.method_7909() instanceof class_1766;
    }

    /**
     * Swords, tridents, maces, bows and crossbows.
     */
    public static boolean isWeapon(class_1799 stack) {
        class_1792 item = stack.method_7909();
        return item instanceof class_1829 || item instanceof class_1835 || item instanceof class_9362
                || item instanceof class_1811;
    }
}
