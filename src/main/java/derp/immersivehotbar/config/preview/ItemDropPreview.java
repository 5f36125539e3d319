/*
 * Each render advances HotbarDropDemo with the current enable flags and the system clock. It then
 * draws a scaled hotbar where slot 4 is always selected, plus nine texture icons, and, while the
 * demo is visible, a moving copy of the slot-4 icon. Each setting comes from an Option when one is
 * attached and otherwise from ImmersiveHotbarConfig, so the preview works even with no options
 * assigned. The demo keeps its own timing state between frames, and close resets it.
 */
package derp.immersivehotbar.config.preview;

import derp.immersivehotbar.animation.hotbar.HotbarDropDemo;
import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.image.ImageRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/** Demonstrates the held item's drop animation using item textures rather than item stacks. */
@Environment(EnvType.CLIENT)
public final class ItemDropPreview implements ImageRenderer {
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

    public Option<Boolean> enabled;
    public Option<Boolean> masterEnabled;
    public Option<Boolean> shouldGrow;
    public Option<Float> selectedSize;
    public Option<Float> unselectedSize;

    private final HotbarDropDemo demo = new HotbarDropDemo();

    /**
     * Drops play only when both the drop setting and the master item-animation setting are on.
     */
    private boolean dropsEnabled() {
        return value(this.enabled, ImmersiveHotbarConfig.itemDropAnimationEnabled)
                && value(this.masterEnabled, ImmersiveHotbarConfig.hotbarItemAnimationsEnabled);
    }

    /**
     * A null option falls back to the stored config value; otherwise its pending, not yet applied,
     * value is used.
     */
    private static <T> T value(Option<T> option, T fallback) {
        return option == null ? fallback : option.pendingValue();
    }

    @Override
    public void tick() {
    }

    @Override
    public int render(class_332 graphics, int x, int y, int renderWidth, float tickDelta) {
        this.demo.update(this.dropsEnabled(), System.nanoTime());

        // For example, renderWidth 107 gives previewScale 0.5, a returned height of 16 + 18 = 34
        // and left x + 8.
        float previewScale = Math.max(0.01F, Math.min(1.0F, (renderWidth - 16) / 182.0F));
        int height = 16 + Math.round(36.0F * previewScale);
        float left = x + (renderWidth - 182.0F * previewScale) / 2.0F;
        float top = y + 8;
        boolean growthEnabled = value(this.masterEnabled, ImmersiveHotbarConfig.hotbarItemAnimationsEnabled);
        // With master animations off, both sizes are 1; with growth off, the selected size falls
        // back to the unselected one.
        float unselectedTarget = growthEnabled ? value(this.unselectedSize, ImmersiveHotbarConfig.nonSelectedItemSize) : 1.0f;
        float selectedTarget = growthEnabled && value(this.shouldGrow, ImmersiveHotbarConfig.shouldItemGrowWhenSelected)
                ? value(this.selectedSize, ImmersiveHotbarConfig.selectedItemSize)
                : unselectedTarget;
        // The stack left in the selected slot is drawn at this demo-supplied scale rather than at
        // selectedTarget directly.
        float selectedVisualScale = this.demo.remainingScale(selectedTarget, unselectedTarget,
                ImmersiveHotbarConfig.useAnimationsEnabled, ImmersiveHotbarConfig.bouncyAnimation,
                ImmersiveHotbarConfig.bouncyStiffness, ImmersiveHotbarConfig.bouncyDamping,
                ImmersiveHotbarConfig.animationSpeed);

        // Only 30 scaled units below top are drawable, while the returned height reserves 36
        // scaled units plus 16.
        graphics.method_44379((int) Math.floor(left), (int) Math.floor(top),
                (int) Math.ceil(left + 182.0F * previewScale), (int) Math.ceil(top + 30.0F * previewScale));
        graphics.method_51448().method_22903();
        try {
            graphics.method_51448().method_46416(left, top, 0.0F);
            graphics.method_51448().method_22905(previewScale, previewScale, 1.0F);
            graphics.method_52706(class_1921::method_62277, HOTBAR, 0, 6, 182, 22);
            // 79 is slot 4's 80-unit position less one unit, so the selector frames slot 4, which
            // is the fixed selection here.
            graphics.method_52706(class_1921::method_62277, SELECTION, 79, 5, 24, 23);
            for (int slot = 0; slot < 9; slot++) {
                // Icons sit at 3 + slot × 20 and y 9, three units below the art's 6-unit drop, so
                // slot 4 lands at x 83.
                this.drawIcon(graphics, ICONS[slot], 3 + slot * 20, 9, 0.0f, slot == 4 ? selectedVisualScale : unselectedTarget);
            }
            // The dropping copy starts at the selected slot and is drawn above the selector.
            if (this.demo.visible()) {
                // Same position as slot 4, moved vertically by the demo offset and drawn at the
                // full selected size.
                this.drawIcon(graphics, ICONS[4], 83, 9, this.demo.offset(), selectedTarget);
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
            // Only the forward translate includes offset, so after scaling about the icon centre
            // (x + 8, y + 8) the icon stays shifted by offset.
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
        // Resetting the demo makes the next render start the drop from its reset state.
        this.demo.reset();
    }
}
