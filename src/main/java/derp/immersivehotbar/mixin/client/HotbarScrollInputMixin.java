/*
 * Wraps the slot-changing inventory call inside the mixed-in class's method_1598 so the wrapped
 * call still runs, then reports the selected slot from before and after it to
 * HotbarScrollInput.record.
 */
package derp.immersivehotbar.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import derp.immersivehotbar.animation.hotbar.HotbarScrollInput;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public abstract class HotbarScrollInputMixin {
    @WrapOperation(
            method = "method_1598",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1661;method_61496(I)V"
            )
    )
    private void immersiveHotbar$recordWheelStep(class_1661 inventory, int steps, Operation<Void> original) {
        // Read before the original runs because the call rewrites this field; read afterwards,
        // previous would always equal the new slot.
        int previous = inventory.field_7545;
        original.call(inventory, steps);
        HotbarScrollInput.record(inventory, previous, inventory.field_7545);
    }
}
