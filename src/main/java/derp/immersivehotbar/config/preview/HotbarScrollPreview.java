/*
 * Plays a fixed 24-step loop that lasts 15.6 seconds. Slot 7 starts selected, the selection steps
 * right through 8 and across the wrap to 1, and then it steps back left to 7. Each render measures
 * real time since the previous call and advances that loop. It then passes any slot change to
 * HotbarScrollAnimation and draws the hotbar art, one or two selector sprites and nine item
 * stacks, all inside one scaled matrix frame. State carries over between calls in the instance
 * fields, and close clears lastFrame so the next render starts again from step 0.
 */
package derp.immersivehotbar.config.preview;

import derp.immersivehotbar.animation.hotbar.HotbarAnimationEngine;
import derp.immersivehotbar.animation.hotbar.HotbarAnimationState;
import derp.immersivehotbar.animation.hotbar.HotbarScrollAnimation;
import derp.immersivehotbar.animation.hotbar.HotbarScrollInput;
import derp.immersivehotbar.config.ImmersiveHotbarConfig;
import derp.immersivehotbar.util.ItemChecker;

import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.image.ImageRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_7833;

/**
 * Renders the hotbar and drives the scroll animation in a repeating demonstration: the selector moves right across
 * the wrap point and then back.
 */
@Environment(EnvType.CLIENT)
public final class HotbarScrollPreview implements ImageRenderer {
    private static final class_2960 HOTBAR = class_2960.method_60656("hud/hotbar");
    private static final class_2960 HOTBAR_SELECTION = class_2960.method_60656("hud/hotbar_selection");
    /**
     * Nine stacks, one per slot index 0 to 8; the slot loop indexes this array directly, so it
     * must keep exactly nine entries.
     */
    private static final class_1799[] PREVIEW_ITEMS = {
            new class_1799(class_1802.field_8802),
            new class_1799(class_1802.field_8377),
            new class_1799(class_1802.field_8475),
            new class_1799(class_1802.field_8102),
            new class_1799(class_1802.field_8279),
            new class_1799(class_1802.field_8229),
            new class_1799(class_1802.field_8810),
            new class_1799(class_1802.field_8634),
            new class_1799(class_1802.field_8574)
    };

    /**
     * These are read through pendingValue every frame, so the preview follows edits before they
     * are applied; each must be assigned before the first render.
     */
    public Option<Boolean> enabled;
    public Option<Float> speed;
    public Option<Boolean> wrap;
    public Option<Boolean> bouncy;
    public Option<Boolean> squash;
    public Option<Boolean> directionalTilt;
    public Option<Float> intensity;

    private final HotbarScrollAnimation animation = new HotbarScrollAnimation();
    private final HotbarAnimationState itemState = new HotbarAnimationState();
    /**
     * Starts at 7, the slot that step 0 selects, so the first frame after a restart sees no slot
     * change and sends a null motion.
     */
    private int previousSlot = 7;
    private long lastFrame;
    private double elapsed;
    private int step;

    public void tick() {
    }

    @Override
    public int render(class_332 graphics, int x, int y, int renderWidth, float tickDelta) {
        // Time advances by wall-clock deltas between frames; a first frame or a long gap restarts the demonstration.
        long now = System.nanoTime();
        double frameSeconds = (now - this.lastFrame) / 1_000_000_000.0;
        if (this.lastFrame == 0L || frameSeconds < 0.0 || frameSeconds > 0.25) {
            this.animation.reset();
            this.itemState.initialize(ImmersiveHotbarConfig.nonSelectedItemSize);
            this.previousSlot = 7;
            frameSeconds = 0.0;
            this.elapsed = 0.0;
            this.step = 0;
        }
        this.lastFrame = now;

        this.elapsed += frameSeconds;
        // Frames over 0.25 s restart the loop, so elapsed stays under 0.9 s and one frame advances
        // at most one step; the remainder is kept so steps stay 0.65 s apart on average.
        if (this.elapsed >= 0.65) {
            this.elapsed %= 0.65;
            this.step = (this.step + 1) % 24;
        }

        // Steps 0 to 12 add 0 to 12 to slot 7, and steps 13 to 23 add 11 down to 1, taken modulo
        // 9: step 1 gives 8, step 2 wraps to 0, step 12 gives 19 mod 9 = 1, step 13 gives 0 and
        // step 23 gives 8.
        int selected = Math.floorMod(7 + (this.step <= 12 ? this.step : 24 - this.step), 9);
        // Steps 1 to 12 move right; steps 13 to 23 move left, and so does step 0, which is reached
        // from step 23 by going from 8 to 7.
        int direction = this.step == 0 || this.step > 12 ? -1 : 1;
        var motion = selected == this.previousSlot ? null : new HotbarScrollInput.Motion(this.previousSlot, selected, direction);
        this.previousSlot = selected;

        boolean scrollEnabled = this.enabled.pendingValue();
        float selectorX = this.animation.update(selected, scrollEnabled, this.wrap.pendingValue(),
                this.bouncy.pendingValue(), this.speed.pendingValue(), motion, now);
        float stretch = this.animation.stretchScale(scrollEnabled && this.squash.pendingValue());
        float tilt = this.animation.itemTilt(scrollEnabled && this.directionalTilt.pendingValue() && ImmersiveHotbarConfig.hotbarItemAnimationsEnabled, this.intensity.pendingValue());

        // Extra vertical room lets scaled item icons extend past the hotbar art without being clipped.
        float previewScale = Math.max(0.01F, Math.min(1.0F, (renderWidth - 16) / 182.0F));
        // For example, renderWidth 107 gives previewScale (107 - 16) / 182 = 0.5, height 16 + 16 =
        // 32 and left x + 8.
        int height = 16 + Math.round(32.0F * previewScale);
        float left = x + (renderWidth - 182.0F * previewScale) / 2.0F;
        float top = y + 8 + 4.0F * previewScale;

        // method_44379 covers the scaled 182-unit hotbar width and the whole reserved height. The matching
        // method_44380 runs in the finally block.
        graphics.method_44379((int) Math.floor(left), y, (int) Math.ceil(left + 182.0F * previewScale),
                y + height);
        graphics.method_51448().method_22903();
        try {
            graphics.method_51448().method_46416(left, top, 0.0F);
            graphics.method_51448().method_22905(previewScale, previewScale, 1.0F);
            graphics.method_52706(class_1921::method_62277, HOTBAR, 0, 0, 182, 24);

            // Past the last slot the selector is drawn twice so it appears on both ends while wrapping.
            float selectionStart = 160.0F;
            // 160 is slot 8's left edge in hotbar units (8 × 20); the doubled drawing is used only
            // while the animation reports a wrap and the selector is past that edge.
            boolean wrapping = scrollEnabled && this.wrap.pendingValue() && this.animation.isWrapping() && selectorX > selectionStart;
            // The 20 units past slot 8 are spread over 24 × stretch units; selectorX 170 with
            // stretch 1 gives drawX 172.
            float drawX = wrapping ? selectionStart + (selectorX - selectionStart) / 20.0F * 24.0F * stretch : selectorX;
            this.drawSelection(graphics, drawX, stretch);
            if (wrapping) {
                // The second copy trails one selector width behind the left end: drawX 172 puts it
                // at -12, and selectorX 180 (drawX 184) puts it at 0.
                this.drawSelection(graphics, drawX - selectionStart - 24.0F * stretch, stretch);
            }

            for (int slot = 0; slot < 9; slot++) {
                float target = slot == selected && ImmersiveHotbarConfig.shouldItemGrowWhenSelected
                        ? ImmersiveHotbarConfig.selectedItemSize
                        : ImmersiveHotbarConfig.nonSelectedItemSize;
                boolean bounce = ImmersiveHotbarConfig.bouncyAnimation
                        && (!ItemChecker.isTool(PREVIEW_ITEMS[slot]) || !ImmersiveHotbarConfig.toolsIgnoreBounce)
                        && (!ItemChecker.isWeapon(PREVIEW_ITEMS[slot]) || !ImmersiveHotbarConfig.weaponsIgnoreBounce);
                // The selected slot uses the item spring; unselected slots ease exponentially back to their target.
                if (slot == selected) {
                    // Frame time is capped at 0.05 s here, so a slow frame cannot push the spring
                    // through one large step.
                    HotbarAnimationEngine.animateScale(this.itemState, slot, target, (float) Math.min(frameSeconds, 0.05),
                            bounce, ImmersiveHotbarConfig.bouncyStiffness, ImmersiveHotbarConfig.bouncyDamping,
                            ImmersiveHotbarConfig.animationSpeed);
                } else {
                    float previous = this.itemState.scale(slot);
                    // Exponential approach at rate 18 per second: a 0.016 s frame keeps
                    // exp(-0.288) ≈ 0.75 of the gap, so 1.3 easing toward 1.0 becomes 1.225.
                    // Within 0.001 it snaps to the target, and velocity is zeroed so the slot's
                    // spring starts from rest once it is selected.
                    float value = target + (previous - target) * (float) Math.exp(-18.0 * Math.min(frameSeconds, 0.05));
                    this.itemState.scale(slot, Math.abs(value - target) < 0.001F ? target : value);
                    this.itemState.velocity(slot, 0.0F);
                }
                // With hotbar item animations off, every icon draws at scale 1 while the stored
                // scales keep updating.
                float itemScale = ImmersiveHotbarConfig.hotbarItemAnimationsEnabled
                        ? this.itemState.scale(slot)
                        : 1.0F;
                graphics.method_51448().method_22903();
                try {
                    if (slot == selected) {
                        // The rotation pivots on the slot centre at (slot × 20 + 11, 11), where
                        // the 16-unit item drawn at slot × 20 + 3 has its middle; the scale below
                        // uses the same pivot.
                        graphics.method_51448().method_46416(slot * 20 + 11.0F, 11.0F, 0.0F);
                        graphics.method_51448().method_22907(class_7833.field_40718.rotationDegrees(tilt));
                        graphics.method_51448().method_46416(-slot * 20 - 11.0F, -11.0F, 0.0F);
                    }
                    graphics.method_51448().method_46416(slot * 20 + 11.0F, 11.0F, 0.0F);
                    graphics.method_51448().method_22905(itemScale, itemScale, 1.0F);
                    graphics.method_51448().method_46416(-slot * 20 - 11.0F, -11.0F, 0.0F);
                    graphics.method_51427(PREVIEW_ITEMS[slot], slot * 20 + 3, 3);
                } finally {
                    graphics.method_51448().method_22909();
                }
            }
        } finally {
            graphics.method_51448().method_22909();
            graphics.method_44380();
        }
        return height;
    }

    private void drawSelection(class_332 graphics, float x, float stretch) {
        graphics.method_51448().method_22903();
        try {
            graphics.method_51448().method_46416(x + 11.0F, 11.0F, 0.0F);
            // Scaling x by stretch and y by 1 / stretch keeps the sprite's area constant; 11 is
            // the centre of the 24-unit sprite drawn from -1.
            graphics.method_51448().method_22905(stretch, 1.0F / stretch, 1.0F);
            graphics.method_51448().method_46416(-11.0F, -11.0F, 0.0F);
            graphics.method_52706(class_1921::method_62277, HOTBAR_SELECTION, -1, -1, 24, 24);
        } finally {
            graphics.method_51448().method_22909();
        }
    }

    @Override
    public void close() {
        // Clearing lastFrame sends the next render down the restart path, which also resets item
        // scales, the step counter and previousSlot.
        this.animation.reset();
        this.lastFrame = 0L;
    }
}
