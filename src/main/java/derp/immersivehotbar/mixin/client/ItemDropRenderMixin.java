/*
 * Draws in-flight drop animations at the tail of the hotbar render. For each Drop from the shared
 * HotbarDropController it works out a slot position and translates it vertically by the animation
 * offset. It then draws the stack at the drop's scale.
 */
package derp.immersivehotbar.mixin.client;

import derp.immersivehotbar.animation.hotbar.HotbarAnimationRenderer;
import derp.immersivehotbar.animation.hotbar.HotbarDropController;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class ItemDropRenderMixin {
    @Inject(
            method = "method_1759",
            at = @At("TAIL")
    )
    private void immersiveHotbar$renderDroppedItems(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        Object cameraEntity = class_310.method_1551().method_1560();
        if (!(cameraEntity instanceof class_1657 player)) return;
        HotbarDropController controller = HotbarDropController.hud();
        // Screen center x and full screen height, used to rebuild vanilla hotbar slot positions.
        int centerX = class_310.method_1551().method_22683().method_4486() / 2;
        int y = class_310.method_1551().method_22683().method_4502();
        for (HotbarDropController.Drop drop : controller.drops()) {
            // centerX - 88 + slot*20 is the computed slot x; for slot 3 that is centerX - 28. The
            // controller receives it together with the slot.
            int x = controller.x(drop.slot(), centerX - 88 + drop.slot() * 20);
            int baseY = controller.y(drop.slot(), y - 19);
            context.method_51448().method_22903();
            try {
                // The travel distance reaches at least 8 pixels past the screen bottom, with a
                // floor of 28. With height 240 and baseY 221, 240 - 221 + 8 is 27, so 28 is used.
                context.method_51448().method_46416(0.0f, drop.animation().offset(Math.max(28.0f, y - baseY + 8.0f)), 0.0f);
                HotbarAnimationRenderer.withItemScale(context, x, baseY, drop.scale(),
                        () -> context.method_51423(player, drop.stack(), x, baseY, 0));
            } finally {
                context.method_51448().method_22909();
            }
        }
    }

}
