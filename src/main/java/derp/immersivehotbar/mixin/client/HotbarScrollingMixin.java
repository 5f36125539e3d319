/*
 * Drives the animated hotbar selector. A whole-method wrap of method_1759 first updates the drop
 * and offhand controllers and hands the original render to SmoothScrollingCompat. A call-site wrap
 * inside the same method catches each sprite draw, passes non-selection sprites through, and
 * redraws the hotbar_selection sprite at an animated offset. That offset comes from a per-instance
 * HotbarScrollAnimation fed by HotbarScrollInput. The animation is reset whenever the camera
 * player changes, so one player's scroll state never carries over to another's. Stretch and
 * optional wraparound are applied through nested matrix pushes that the finally blocks pop on
 * every path.
 */
package derp.immersivehotbar.mixin.client;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import derp.immersivehotbar.animation.hotbar.HotbarDropController;
import derp.immersivehotbar.animation.hotbar.HotbarScrollAnimation;
import derp.immersivehotbar.animation.hotbar.HotbarScrollInput;
import derp.immersivehotbar.animation.hotbar.OffhandTransferController;
import derp.immersivehotbar.compat.SmoothScrollingCompat;
import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

@Environment(EnvType.CLIENT)
@Mixin(value = class_329.class, priority = 900)
public abstract class HotbarScrollingMixin {
    @WrapMethod(method = "method_1759")
    private void immersiveHotbar$arbitrateHotbar(class_332 graphics, class_9779 deltaTracker,
                                                 Operation<Void> original) {
        // Controllers get null when the camera entity is not a player, so they can react to having
        // no player.
        Object cameraEntity = class_310.method_1551().method_1560();
        class_1657 cameraPlayer = cameraEntity instanceof class_1657 player ? player : null;
        HotbarDropController.hud().update(cameraPlayer,
                ImmersiveHotbarConfig.hotbarItemAnimationsEnabled && ImmersiveHotbarConfig.itemDropAnimationEnabled,
                System.nanoTime());
        OffhandTransferController.hud().update(cameraPlayer,
                ImmersiveHotbarConfig.hotbarItemAnimationsEnabled && ImmersiveHotbarConfig.offhandAnimationsEnabled,
                System.nanoTime());
        // The original render runs only through this callback, so the compat layer decides whether
        // and how the vanilla hotbar is drawn.
        SmoothScrollingCompat.renderHotbar(ImmersiveHotbarConfig.smoothHotbarScrolling,
                () -> original.call(graphics, deltaTracker));
    }

    @Unique
    private final HotbarScrollAnimation immersiveHotbar$scroll = HotbarScrollAnimation.hud();
    /**
     * Last camera player seen by the selector wrap; compared by identity to detect a switch.
     */
    @Unique
    private class_1657 immersiveHotbar$cameraPlayer;

    @WrapOperation(
            method = "method_1759",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_332;method_52706(Ljava/util/function/Function;Lnet/minecraft/class_2960;IIII)V"
            )
    )
    private void immersiveHotbar$slideSelection(class_332 graphics, @Coerce Object renderTypeFactory,
                                                class_2960 sprite, int x, int y, int width, int height,
                                                Operation<Void> original) {
        // Every sprite drawn through this call site in method_1759 arrives here, so only the
        // selection sprite is altered.
        if (!sprite.equals(class_2960.method_60656("hud/hotbar_selection"))) {
            original.call(graphics, renderTypeFactory, sprite, x, y, width, height);
            return;
        }

        Object cameraEntity = class_310.method_1551().method_1560();
        // With no player camera the animation state is cleared and the selector is drawn unmoved.
        if (!(cameraEntity instanceof class_1657 player)) {
            immersiveHotbar$scroll.reset();
            immersiveHotbar$cameraPlayer = null;
            original.call(graphics, renderTypeFactory, sprite, x, y, width, height);
            return;
        }
        if (immersiveHotbar$cameraPlayer != player) {
            immersiveHotbar$scroll.reset();
            immersiveHotbar$cameraPlayer = player;
        }

        int selectedSlot = player.method_31548().field_7545;
        // Returns the selector's animated x position in hotbar pixels, 20 per slot, so slot 8 sits
        // at 160.
        float selectionOffset = immersiveHotbar$scroll.update(selectedSlot,
                ImmersiveHotbarConfig.smoothHotbarScrolling,
                ImmersiveHotbarConfig.hotbarScrollWraparound,
                ImmersiveHotbarConfig.hotbarScrollBouncy,
                ImmersiveHotbarConfig.hotbarScrollSpeed,
                HotbarScrollInput.consume(player.method_31548()),
                System.nanoTime());
        boolean wraparound = ImmersiveHotbarConfig.smoothHotbarScrolling
                && ImmersiveHotbarConfig.hotbarScrollWraparound
                && immersiveHotbar$scroll.isWrapping();
        // An offset past 160 means the selector has moved beyond the last slot while wrapping
        // around to the first.
        boolean selectionWraps = wraparound && selectionOffset > 160.0F;
        float squashStretch = immersiveHotbar$scroll.stretchScale(ImmersiveHotbarConfig.smoothHotbarScrolling
                && ImmersiveHotbarConfig.hotbarScrollSquashStretch);
        float scaledWidth = width * squashStretch;
        float wrapRange = 160.0F + scaledWidth;
        // Vanilla already places the sprite at its slot, so subtracting selectedSlot*20 turns the
        // absolute offset into a shift from that spot.
        float slideOffset = selectionOffset - selectedSlot * 20.0F;
        // Example: offset 170, width 24, stretch 1, slot 0. Then progress is 0.5, wrapStart is 172
        // and slideOffset is 172. The second copy is then drawn at 172 minus 184, which is -12.
        if (selectionWraps) {
            float pastLastSlot = selectionOffset - 160.0F;
            float progress = pastLastSlot / 20.0F;
            float wrapStart = 160.0F + progress * scaledWidth;
            slideOffset = wrapStart - selectedSlot * 20.0F;
        }
        if (wraparound) {
            // x minus selectedSlot*20 gives the first slot's x. The rectangle runs from there for
            // 184 pixels, so in the example above the copies at 172 and -12 are each cut to their
            // visible part.
            int left = x - selectedSlot * 20 + 1;
            graphics.method_44379(left - 1, y, left + 183, y + height + 1);
        }
        graphics.method_51448().method_22903();
        try {
            graphics.method_51448().method_46416(slideOffset, 0.0f, 0.0f);
            immersiveHotbar$drawSelection(graphics, renderTypeFactory, sprite, x, y, width, height, squashStretch, original);
            if (selectionWraps) {
                // Shifts the second copy left by one full wrap range, so it enters from the first
                // slot while the first copy leaves past the last.
                graphics.method_51448().method_46416(-wrapRange, 0.0f, 0.0f);
                immersiveHotbar$drawSelection(graphics, renderTypeFactory, sprite, x, y, width, height, squashStretch, original);
            }
        } finally {
            // Pops the matrix and, only when the rectangle was set, undoes it, keeping both calls
            // balanced even if drawing throws.
            graphics.method_51448().method_22909();
            if (wraparound) {
                graphics.method_44380();
            }
        }
    }

    @Unique
    private void immersiveHotbar$drawSelection(class_332 graphics, Object renderTypeFactory,
                                               class_2960 sprite, int x, int y, int width, int height,
                                               float squashStretch, Operation<Void> original) {
        graphics.method_51448().method_22903();
        try {
            // Scales about the sprite's center, so stretch changes shape without moving it. Using
            // 1/squashStretch for y keeps the area constant; 1.25 wide gives 0.8 tall.
            float centerX = x + width / 2.0f;
            float centerY = y + height / 2.0f;
            graphics.method_51448().method_46416(centerX, centerY, 0.0f);
            graphics.method_51448().method_22905(squashStretch, 1.0f / squashStretch, 1.0f);
            graphics.method_51448().method_46416(-centerX, -centerY, 0.0f);

            // When the compat layer owns the selector, the sprite is drawn directly with a fixed
            // render-type factory instead of through the wrapped call.
            if (SmoothScrollingCompat.ownsSelector(ImmersiveHotbarConfig.smoothHotbarScrolling)) {
                graphics.method_52706(class_1921::method_62277, sprite, x, y, width, height);
            } else {
                original.call(graphics, renderTypeFactory, sprite, x, y, width, height);
            }
        } finally {
            graphics.method_51448().method_22909();
        }
    }

}
