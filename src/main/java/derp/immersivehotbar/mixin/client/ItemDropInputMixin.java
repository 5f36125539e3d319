/*
 * Hooks the drop call in method_1508, where the two grouped wrappers cover different call forms.
 * Each one snapshots the selected slot and a copy of its stack before letting the drop run.
 * Afterwards it hands both to animateDrop, which records a drop animation only if the slot's count
 * actually went down.
 */
package derp.immersivehotbar.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import derp.immersivehotbar.animation.hotbar.HotbarDropController;
import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_636;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Group;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public abstract class ItemDropInputMixin {
    // Exactly one of the two drop call sites must match, depending on the game version.
    @Group(name = "immersiveHotbar$drop", min = 1, max = 1)
    @WrapOperation(
            method = "method_1508",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_746;method_7290(Z)Z"
            ),
            require = 0
    )
    private boolean immersiveHotbar$dropItem(class_746 player, boolean wholeStack,
                                             Operation<Boolean> original) {
        int slot = player.method_31548().field_7545;
        // Copied because the original drop call changes the slot's stack; without a copy, before
        // would show the reduced count.
        class_1799 before = player.method_31548().method_5438(slot).method_7972();
        boolean dropped = original.call(player, wholeStack);
        // Only a drop that reported success is animated on this call form.
        if (dropped) immersiveHotbar$animateDrop(player, slot, before);
        return dropped;
    }

    @Group(name = "immersiveHotbar$drop", min = 1, max = 1)
    @WrapOperation(
            method = "method_1508",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_636;dropItem(Lnet/minecraft/class_746;Z)V"
            ),
            require = 0
    )
    private void immersiveHotbar$dropItemModern(class_636 gameMode, class_746 player, boolean dropAll,
                                                Operation<Void> original) {
        int slot = player.method_31548().field_7545;
        class_1799 before = player.method_31548().method_5438(slot).method_7972();
        original.call(gameMode, player, dropAll);
        // This call form returns nothing, so success is instead judged inside animateDrop by the
        // count check.
        immersiveHotbar$animateDrop(player, slot, before);
    }

    @Unique
    private static void immersiveHotbar$animateDrop(class_746 player, int slot, class_1799 before) {
        // Example: 5 items before and 4 after, so 4 >= 5 is false and the drop is recorded. An
        // empty slot, or a count that did not fall, skips the animation.
        if (!ImmersiveHotbarConfig.hotbarItemAnimationsEnabled
                || !ImmersiveHotbarConfig.itemDropAnimationEnabled
                || before.method_7960()
                || player.method_31548().method_5438(slot).method_7947() >= before.method_7947()) {
            return;
        }
        HotbarDropController.hud().record(player, slot, before, System.nanoTime());
    }

}
