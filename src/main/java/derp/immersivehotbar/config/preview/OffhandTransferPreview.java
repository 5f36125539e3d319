/*
 * Each render advances OffhandTransferDemo with the enable flags and the system clock. It then
 * draws the hotbar shifted 35 units right, leaving room for the off-hand slot at the left edge.
 * Slot 4 is always the selected slot. The demo decides whether that slot's icon and the off-hand
 * slot are shown, and how far each is moved vertically. Settings come from attached Options or,
 * for null ones, from ImmersiveHotbarConfig, and close resets the demo.
 */
package derp.immersivehotbar.config.preview;

import derp.immersivehotbar.animation.hotbar.OffhandTransferDemo;
import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.image.ImageRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/** Demonstrates the selected-to-off-hand item transfer with the hotbar art. */
@Environment(EnvType.CLIENT)
public final class OffhandTransferPreview implements ImageRenderer {
    /**
     * Indexed by slot 0 to 8 in render; index 4 is the stack that moves to the off hand.
     */
    private static final class_2960[] ICONS = {
            class_2960.method_60656("textures/item/diamond_sword.png"),
            class_2960.method_60656("textures/item/diamond_pickaxe.png"),
            class_2960.method_60656("textures/item/iron_axe.png"),
            class_2960.method_60656("textures/item/bow.png"),
            class_2960.method_60656("textures/item/apple.png"),
            class_2960.method_60656("textures/item/bread.png"),
            class_2960.method_60656("textures/item/coal.png"),
            class_2960.method_60656("textures/item/ender_pearl.png"),
            class_2960.method_60656("textures/item/stick.png")
    };
    private static final class_2960 HOTBAR = class_2960.method_60656("hud/hotbar");
    private static final class_2960 SELECTION = class_2960.method_60656("hud/hotbar_selection");
    private static final class_2960 OFFHAND = class_2960.method_60656("hud/hotbar_offhand_left");

    public Option<Boolean> enabled;
    public Option<Boolean> masterEnabled;
    public Option<Boolean> shouldGrow;
    public Option<Float> selectedSize;
    public Option<Float> unselectedSize;

    private final OffhandTransferDemo demonstration = new OffhandTransferDemo();

    /**
     * The transfer plays only when both the off-hand animation setting and the master
     * item-animation setting are on.
     */
    private boolean transferEnabled() {
        return value(this.enabled, ImmersiveHotbarConfig.offhandAnimationsEnabled)
                && value(this.masterEnabled, ImmersiveHotbarConfig.hotbarItemAnimationsEnabled);
    }

    /**
     * A null option falls back to the stored config value; otherwise its pending, not yet applied,
     * value is used.
     */
    private static <T> T value(Option<T> option, T fallback) {
        return option == null ? fallback : option.pendingValue();
    }

    @Override public void tick() {}

    @Override
    public int render(class_332 graphics, int x, int y, int renderWidth, float tickDelta) {
        this.demonstration.update(this.transferEnabled(), System.nanoTime());
        // 217 units is the 182-unit hotbar plus the 35 units to its left; e.g. renderWidth 233
        // gives scale 1, height 16 + 36 = 52 and left x + 8.
        float previewScale = Math.max(0.01F, Math.min(1.0F, (renderWidth - 16) / 217.0F));
        int height = 16 + Math.round(36.0F * previewScale);
        float left = x + (renderWidth - 217.0F * previewScale) / 2.0F;
        float top = y + 8;
        boolean growthEnabled = value(this.masterEnabled, ImmersiveHotbarConfig.hotbarItemAnimationsEnabled);
        // With master animations off, every icon uses scale 1.
        float unselectedScale = growthEnabled ? value(this.unselectedSize, ImmersiveHotbarConfig.nonSelectedItemSize) : 1.0f;
        // With growth off, the selected slot uses the same size as the others.
        float selectedScale = growthEnabled && value(this.shouldGrow, ImmersiveHotbarConfig.shouldItemGrowWhenSelected)
                ? value(this.selectedSize, ImmersiveHotbarConfig.selectedItemSize)
                : unselectedScale;

        graphics.method_44379((int) Math.floor(left), (int) Math.floor(top),
                (int) Math.ceil(left + 217.0F * previewScale), (int) Math.ceil(top + 30.0F * previewScale));
        graphics.method_51448().method_22903();
        try {
            graphics.method_51448().method_46416(left, top, 0.0f);
            graphics.method_51448().method_22905(previewScale, previewScale, 1.0f);
            graphics.method_52706(class_1921::method_62277, HOTBAR, 35, 6, 182, 22);
            // 114 = 35 + 80 - 1, which places the selector over slot 4.
            graphics.method_52706(class_1921::method_62277, SELECTION, 114, 5, 24, 23);
            // Draw the hotbar items, including the leaving stack, before the off-hand copy.
            for (int slot = 0; slot < 9; slot++) {
                // While the demo hides the main stack, slot 4 is skipped and the selected slot
                // shows empty.
                if (slot != 4 || this.demonstration.mainVisible()) {
                    // Only slot 4 gets the demo's vertical offset and the selected size; all other
                    // slots use offset 0.
                    this.drawIcon(graphics, ICONS[slot], 38 + slot * 20, 9, slot == 4 ? this.demonstration.mainOffset() : 0.0f,
                            slot == 4 ? selectedScale : unselectedScale);
                }
            }
            if (this.demonstration.offhandVisible()) {
                graphics.method_51448().method_22903();
                try {
                    // The off-hand slot art uses the same offset as its icon below, so both travel
                    // together.
                    graphics.method_51448().method_46416(0.0f, this.demonstration.offhandOffset(), 0.0f);
                    graphics.method_52706(class_1921::method_62277, OFFHAND, 0, 5, 29, 24);
                } finally {
                    graphics.method_51448().method_22909();
                }
                // The off-hand copy uses the unselected size, since only the selected hotbar slot
                // grows.
                this.drawIcon(graphics, ICONS[4], 3, 9, this.demonstration.offhandOffset(), unselectedScale);
            }
        } finally {
            graphics.method_51448().method_22909();
            graphics.method_44380();
        }
        return height;
    }

    private void drawIcon(class_332 graphics, class_2960 texture, int x, int y, float offset, float itemScale) {
        graphics.method_51448().method_22903();
        try {
            // Only the forward translate includes offset, so the icon stays shifted after scaling
            // about its centre (x + 8, y + 8).
            graphics.method_51448().method_46416(x + 8.0f, y + 8.0f + offset, 0.0f);
            graphics.method_51448().method_22905(itemScale, itemScale, 1.0f);
            graphics.method_51448().method_46416(-x - 8.0f, -y - 8.0f, 0.0f);
            graphics.method_25290(class_1921::method_62277, texture, x, y, 0.0f, 0.0f, 16, 16, 16, 16);
        } finally {
            graphics.method_51448().method_22909();
        }
    }

    @Override
    public void close() {
        // Resetting the demo makes the next render start the transfer from its reset state.
        this.demonstration.reset();
    }
}
