/*
 * Animates items moving between a hotbar slot and the offhand slot through
 * OffhandTransferController. Offhand frame sprites are shifted vertically by the controller's
 * offhand offset. Each slot-draw call is classified by its x position as offhand, source slot or
 * destination slot and translated to match. While a transfer is dropping, the source slot is drawn
 * empty under the outgoing item. At the render's tail, the departing offhand frame and item are
 * drawn once more at the item offset, so they appear to leave.
 */
package derp.immersivehotbar.mixin.client;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import derp.immersivehotbar.animation.hotbar.OffhandTransferController;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class OffhandTransferMixin {
    @WrapOperation(
            method = "method_1759",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_332;method_52706(Ljava/util/function/Function;Lnet/minecraft/class_2960;IIII)V"
            )
    )
    private void immersiveHotbar$moveOffhandFrame(class_332 graphics, @Coerce Object renderTypeFactory,
                                                  class_2960 sprite, int x, int y, int width, int height,
                                                  Operation<Void> original) {
        // Every sprite drawn through this call site gets a push and pop, but only offhand frame
        // sprites get a nonzero shift.
        float offset = sprite.method_12832().startsWith("hud/hotbar_offhand_")
                ? OffhandTransferController.hud().offhandOffset()
                : 0.0f;
        graphics.method_51448().method_22903();
        try {
            graphics.method_51448().method_46416(0, offset, 0);
            original.call(graphics, renderTypeFactory, sprite, x, y, width, height);
        } finally {
            graphics.method_51448().method_22909();
        }
    }

    /**
     * The whole slot-draw method is wrapped, so the item and its decorations move together under
     * one translation.
     */
    @WrapMethod(method = "method_1762")
    private void immersiveHotbar$moveOffhandItem(class_332 graphics, int x, int y, class_9779 tickCounter,
                                                 class_1657 player, class_1799 stack, int seed,
                                                 Operation<Void> original) {
        OffhandTransferController transfer = OffhandTransferController.hud();
        int centerX = class_310.method_1551().method_22683().method_4486() / 2;
        // Turns x back into a hotbar index: x = centerX - 52 gives 36 / 20 = 3. Off-grid x values
        // give meaningless indices, so the grid checks below guard their use.
        int slot = (x - centerX + 88) / 20;
        // These are the two offhand item x positions, on the left and right side, matching itemX
        // in departOffhand.
        boolean offhand = x == centerX - 117 || x == centerX + 101;
        // Accepts only x on the nine-slot grid, from centerX - 88 to centerX + 72 in 20-pixel
        // steps, before asking the controller.
        boolean source = x >= centerX - 88 && x <= centerX + 72
                && (x - centerX + 88) % 20 == 0 && transfer.isSource(slot);
        if (source && transfer.dropping()) {
            // The slot itself is drawn with the empty stack, so its real contents stay hidden
            // while the outgoing item is drawn above it.
            original.call(graphics, x, y, tickCounter, player, class_1799.field_8037, seed);
            graphics.method_51448().method_22903();
            try {
                graphics.method_51448().method_46416(0, transfer.itemOffset(), 0);
                graphics.method_51423(player, transfer.outgoing(), x, y, seed);
                graphics.method_51431(class_310.method_1551().field_1772, transfer.outgoing(), x, y);
            } finally {
                graphics.method_51448().method_22909();
            }
            return;
        }
        float offset = offhand
                ? transfer.offhandOffset()
                : 0.0f;
        // Offhand positions fall outside the slot grid, so only grid slots can get the arrival
        // offset, which replaces the zero offset.
        if (!offhand && transfer.isDestination(slot)
                && x >= centerX - 88 && x <= centerX + 72 && (x - centerX + 88) % 20 == 0) {
            offset = transfer.arrivalOffset();
        }
        graphics.method_51448().method_22903();
        try {
            graphics.method_51448().method_46416(0, offset, 0);
            original.call(graphics, x, y, tickCounter, player, stack, seed);
        } finally {
            graphics.method_51448().method_22909();
        }
    }

    @Inject(
            method = "method_1759",
            at = @At("TAIL")
    )
    private void immersiveHotbar$departOffhand(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        OffhandTransferController transfer = OffhandTransferController.hud();
        // The extra frame is drawn only while dropping and only when there is a departing offhand
        // stack.
        if (!transfer.dropping() || transfer.departingOffhand().method_7960()) return;
        Object cameraEntity = class_310.method_1551().method_1560();
        if (!(cameraEntity instanceof class_1657 player)) return;
        // Frame and item x depend on which side the offhand slot sits on; field_6183 picks the
        // left-hand positions.
        boolean left = player.method_6068() == class_1306.field_6183;
        int centerX = class_310.method_1551().method_22683().method_4486() / 2;
        int frameX = left ? centerX - 120 : centerX + 91;
        int frameY = class_310.method_1551().method_22683().method_4502() - 23;
        int itemX = left ? centerX - 117 : centerX + 101;
        // The item sits 4 pixels below the frame's top, and the frame is drawn at 29 by 24 to
        // match the offhand sprite.
        int itemY = frameY + 4;
        context.method_51448().method_22903();
        try {
            context.method_51448().method_46416(0, transfer.itemOffset(), 0);
            context.method_52706(class_1921::method_62277,
                    class_2960.method_60656(left ? "hud/hotbar_offhand_left" : "hud/hotbar_offhand_right"),
                    frameX,
                    frameY,
                    29,
                    24
            );
            context.method_51423(player, transfer.departingOffhand(), itemX, itemY, 0);
            context.method_51431(class_310.method_1551().field_1772, transfer.departingOffhand(), itemX, itemY);
        } finally {
            context.method_51448().method_22909();
        }
    }

}
