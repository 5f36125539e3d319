/*
 * Per-slot item animation hooks for the hotbar render. At the head of method_1759 the shared
 * HotbarAnimationController starts a frame. At the head of each method_1762 call, prepareSlot
 * records the current slot and scale, which the later wrappers in that same call read back. The
 * item draw is tilted and scaled and the decoration draw is scaled, while the bob value can be
 * forced to zero. At the tail of method_1759, items the controller still holds as shrinking are
 * drawn after the normal slots. The drop controller is also told each slot's position and scale
 * here.
 */
package derp.immersivehotbar.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import derp.immersivehotbar.animation.hotbar.HotbarAnimationController;
import derp.immersivehotbar.animation.hotbar.HotbarAnimationRenderer;
import derp.immersivehotbar.animation.hotbar.HotbarDropController;
import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class ItemAnimationsMixin {
    /**
     * One controller instance shared by all hooks in this class; its per-slot state only holds
     * between prepareSlot and the draws of that slot.
     */
    @Unique
    private static final HotbarAnimationController ANIMATIONS = HotbarAnimationController.getInstance();

    @Inject(
            method = "method_1759",
            at = @At("HEAD")
    )
    private void immersiveHotbar$beginHotbarRender(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        ANIMATIONS.beginHotbarRender();
    }

    @Inject(
            method = "method_1762",
            at = @At("HEAD")
    )
    private void immersiveHotbar$prepareSlot(class_332 context, int x, int y, class_9779 tickCounter,
                                             class_1657 player, class_1799 stack, int seed, CallbackInfo ci) {
        ANIMATIONS.prepareSlot(context, x, y, player, stack);
        // Gives the drop controller the live position and scale of each slot so that drops can
        // start from where the item was drawn.
        HotbarDropController.hud().position(ANIMATIONS.currentSlot(), x, y, ANIMATIONS.currentScale());
    }

    @WrapOperation(
            method = "method_1762",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1799;method_7965()I"
            )
    )
    private int immersiveHotbar$disableVanillaBobbing(class_1799 stack, Operation<Integer> original) {
        if (!ImmersiveHotbarConfig.hotbarItemAnimationsEnabled) return original.call(stack);
        // Returning 0 instead of the stack's own value turns off the vanilla bob only when
        // animations are on and vanillaItemBobbing is off.
        return ImmersiveHotbarConfig.vanillaItemBobbing ? original.call(stack) : 0;
    }

    @WrapOperation(
            method = "method_1762",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_332;method_51423(Lnet/minecraft/class_1309;Lnet/minecraft/class_1799;III)V"
            )
    )
    private void immersiveHotbar$scaleItem(class_332 context, class_1309 entity, class_1799 stack,
                                           int x, int y, int seed, Operation<Void> original) {
        // Tilt wraps the item even when item animations are disabled; only the scale is gated by
        // the config.
        HotbarAnimationRenderer.withItemTilt(context, x, y, ANIMATIONS.currentSlot(), () -> {
            if (!ImmersiveHotbarConfig.hotbarItemAnimationsEnabled) {
                original.call(context, entity, stack, x, y, seed);
                return;
            }
            HotbarAnimationRenderer.withItemScale(context, x, y, ANIMATIONS.currentScale(),
                    () -> original.call(context, entity, stack, x, y, seed));
        });
    }

    @WrapOperation(
            method = "method_1762",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_332;method_51431(Lnet/minecraft/class_327;Lnet/minecraft/class_1799;II)V"
            )
    )
    private void immersiveHotbar$scaleDecorations(class_332 context, class_327 font, class_1799 stack,
                                                  int x, int y, Operation<Void> original) {
        // Decorations follow the item scale only when textScales is set, otherwise they stay at
        // normal size.
        if (!ImmersiveHotbarConfig.hotbarItemAnimationsEnabled || !ImmersiveHotbarConfig.textScales) {
            original.call(context, font, stack, x, y);
            return;
        }
        HotbarAnimationRenderer.withItemScale(context, x, y, ANIMATIONS.currentScale(),
                () -> original.call(context, font, stack, x, y));
    }

    @Inject(
            method = "method_1759",
            at = @At("TAIL")
    )
    private void immersiveHotbar$renderShrinkingItems(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        // Runs after all slots are drawn, so shrinking items appear on top of the regular hotbar
        // contents.
        ANIMATIONS.renderShrinkingItems(context);
    }

}
