package derp.immersivehotbar.animation.hotbar;

import java.util.function.Consumer;

import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

/**
 * Draws a 16x16 hotbar item scaled or tilted about its centre, leaving the pose as it was.
 */
@Environment(EnvType.CLIENT)
public final class HotbarAnimationRenderer {
    private HotbarAnimationRenderer() {
    }

    public static void withItemScale(class_332 graphics, int x, int y, float scale, Runnable draw) {
        aboutCentre(graphics, x, y, pose -> pose.method_22905(scale, scale, 1.0F), draw);
    }

    /**
     * Leans the selected slot's item with the HUD selector's motion while scrolling, when the tilt and item
     * animations are on; any other item is just drawn.
     */
    public static void withItemTilt(class_332 graphics, int x, int y, int slot, Runnable draw) {
        HotbarScrollAnimation scroll = HotbarScrollAnimation.hud();
        float tilt = slot == scroll.selectedSlot()
                ? scroll.itemTilt(ImmersiveHotbarConfig.smoothHotbarScrolling
                        && ImmersiveHotbarConfig.hotbarScrollDirectionalTilt
                        && ImmersiveHotbarConfig.hotbarItemAnimationsEnabled,
                ImmersiveHotbarConfig.hotbarScrollTiltIntensity)
                : 0.0F;
        if (tilt == 0.0F) {
            draw.run();
            return;
        }
        aboutCentre(graphics, x, y, pose -> pose.method_22907(class_7833.field_40718.rotationDegrees(tilt)), draw);
    }

    private static void aboutCentre(class_332 graphics, int x, int y, Consumer<class_4587> transform, Runnable draw) {
        class_4587 pose = graphics.method_51448();
        pose.method_22903();
        try {
            pose.method_46416(x + 8.0F, y + 8.0F, 0.0F);
            transform.accept(pose);
            pose.method_46416(-x - 8.0F, -y - 8.0F, 0.0F);
            draw.run();
        } finally {
            pose.method_22909();
        }
    }
}
