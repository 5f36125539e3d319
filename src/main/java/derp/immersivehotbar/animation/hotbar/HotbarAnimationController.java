package derp.immersivehotbar.animation.hotbar;

import java.util.ArrayList;
import java.util.List;

import derp.immersivehotbar.config.ImmersiveHotbarConfig;
import derp.immersivehotbar.util.ItemChecker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * The size of each hotbar item: the selected one grows, a selected stack that loses items pops, and an item that
 * leaves its slot shrinks away after the hotbar is drawn.
 */
@Environment(EnvType.CLIENT)
public final class HotbarAnimationController {
    private static final HotbarAnimationController INSTANCE = new HotbarAnimationController();
    private static final int OFFHAND = 9;
    /**
     * An item that left its slot shrinks to nothing in this long at an animation speed of 1.
     */
    private static final float SHRINK_SECONDS = 0.25F;

    private record Shrinking(class_1799 stack, int x, int y, float scale, long start) {
    }

    private final HotbarAnimationState state = new HotbarAnimationState();
    /**
     * What each slot held when it was last drawn; null before its first draw.
     */
    private final class_1799[] previous = new class_1799[10];
    private final List<Shrinking> shrinking = new ArrayList<>();
    private long lastFrame;
    private float frameSeconds;
    private int currentSlot = -1;
    private float currentScale = 1.0F;

    public static HotbarAnimationController getInstance() {
        return INSTANCE;
    }

    public void beginHotbarRender() {
        long now = System.nanoTime();
        this.frameSeconds = this.lastFrame == 0L ? 0.0F : Math.min(0.05F, (now - this.lastFrame) / 1_000_000_000.0F);
        this.lastFrame = now;
    }

    public void prepareSlot(class_332 graphics, int x, int y, class_1657 player, class_1799 stack) {
        // The slot from x: hotbar slots start at centerX-88, 20 px apart; the off hand is drawn at one of two places.
        int centerX = class_310.method_1551().method_22683().method_4486() / 2;
        boolean offhand = x == centerX - 117 || x == centerX + 101;
        int slot = offhand ? OFFHAND : Math.floorDiv(x - centerX + 88, 20);
        this.currentSlot = slot;
        if (slot < 0 || slot > OFFHAND) {
            this.currentScale = 1.0F;
            return;
        }
        boolean selected = !offhand && slot == player.method_31548().field_7545;
        float target = selected && ImmersiveHotbarConfig.shouldItemGrowWhenSelected
                ? ImmersiveHotbarConfig.selectedItemSize
                : ImmersiveHotbarConfig.nonSelectedItemSize;
        class_1799 last = this.previous[slot];
        if (last == null) {
            this.state.scale(slot, target);
        } else if (selected && ImmersiveHotbarConfig.useAnimationsEnabled && !stack.method_7960()
                && class_1799.method_31577(last, stack) && stack.method_7947() < last.method_7947()) {
            // The pop: the stack drops back to the unselected size and springs up to the selected one again.
            this.state.scale(slot, ImmersiveHotbarConfig.nonSelectedItemSize);
        } else if (!last.method_7960() && stack.method_7960() && ImmersiveHotbarConfig.hotbarItemAnimationsEnabled
                && !OffhandTransferController.hud().isSource(slot)
                && HotbarDropController.hud().drops().stream().noneMatch(drop -> drop.slot() == slot)) {
            // Items that fall out of the slot are drawn by their own animation, not shrunk here.
            this.shrinking.add(new Shrinking(last, x, y, this.state.scale(slot), System.nanoTime()));
        }
        this.previous[slot] = stack.method_7972();
        boolean bounce = ImmersiveHotbarConfig.bouncyAnimation
                && (!ItemChecker.isTool(stack) || !ImmersiveHotbarConfig.toolsIgnoreBounce)
                && (!ItemChecker.isWeapon(stack) || !ImmersiveHotbarConfig.weaponsIgnoreBounce);
        HotbarAnimationEngine.animateScale(this.state, slot, target, this.frameSeconds, bounce,
                ImmersiveHotbarConfig.bouncyStiffness, ImmersiveHotbarConfig.bouncyDamping,
                ImmersiveHotbarConfig.animationSpeed);
        this.currentScale = this.state.scale(slot);
    }

    public int currentSlot() {
        return this.currentSlot;
    }

    public float currentScale() {
        return this.currentScale;
    }

    public void renderShrinkingItems(class_332 graphics) {
        long now = System.nanoTime();
        float seconds = SHRINK_SECONDS / ImmersiveHotbarConfig.animationSpeed;
        this.shrinking.removeIf(item -> (now - item.start()) / 1_000_000_000.0F >= seconds);
        for (Shrinking item : this.shrinking) {
            float left = 1.0F - (now - item.start()) / 1_000_000_000.0F / seconds;
            HotbarAnimationRenderer.withItemScale(graphics, item.x(), item.y(), item.scale() * left,
                    () -> graphics.method_51427(item.stack(), item.x(), item.y()));
        }
    }
}
