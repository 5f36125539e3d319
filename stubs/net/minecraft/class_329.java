// Stand-in for Minecraft's Gui: draws the hotbar, its selection, the off-hand frame and the slots as the game does.
package net.minecraft;

public class class_329 {
    private static final class_2960 HOTBAR = class_2960.method_60656("hud/hotbar");
    private static final class_2960 SELECTION = class_2960.method_60656("hud/hotbar_selection");
    private static final class_2960 OFFHAND_LEFT = class_2960.method_60656("hud/hotbar_offhand_left");
    private static final class_2960 OFFHAND_RIGHT = class_2960.method_60656("hud/hotbar_offhand_right");

    /**
     * Unlike the game, a missing player is not skipped, and no attack indicator is drawn after the
     * hotbar.
     */
    public void method_1759(class_332 graphics, class_9779 deltaTracker) {
        class_1657 player = class_310.method_1551().field_1724;
        class_1799 offhand = player.method_6079();
        boolean left = player.method_6068() == class_1306.field_6183;
        int centerX = class_310.method_1551().method_22683().method_4486() / 2;
        int height = class_310.method_1551().method_22683().method_4502();
        graphics.method_52706(class_1921::method_62277, HOTBAR, centerX - 91, height - 22, 182, 22);
        graphics.method_52706(class_1921::method_62277, SELECTION, centerX - 92 + player.method_31548().field_7545 * 20,
                height - 23, 24, 23);
        if (!offhand.method_7960()) {
            graphics.method_52706(class_1921::method_62277, left ? OFFHAND_LEFT : OFFHAND_RIGHT,
                    left ? centerX - 120 : centerX + 91, height - 23, 29, 24);
        }
        for (int slot = 0; slot < 9; slot++) {
            method_1762(graphics, centerX - 88 + slot * 20, height - 19, deltaTracker, player,
                    player.method_31548().method_5438(slot), slot + 1);
        }
        if (!offhand.method_7960()) {
            method_1762(graphics, left ? centerX - 117 : centerX + 101, height - 19, deltaTracker, player, offhand, 10);
        }
    }

    private void method_1762(class_332 graphics, int x, int y, class_9779 deltaTracker, class_1657 player, class_1799 stack,
                             int seed) {
        if (stack.method_7960()) {
            return;
        }
        // The raw pop time is used; the game subtracts the partial tick from it, so there the
        // squash shrinks smoothly between ticks.
        float pop = stack.method_7965();
        if (pop > 0.0F) {
            float grow = 1.0F + pop / 5.0F;
            graphics.method_51448().method_22903();
            graphics.method_51448().method_46416(x + 8, y + 12, 0.0F);
            graphics.method_51448().method_22905(1.0F / grow, (grow + 1.0F) / 2.0F, 1.0F);
            graphics.method_51448().method_46416(-(x + 8), -(y + 12), 0.0F);
        }
        graphics.method_51423(player, stack, x, y, seed);
        if (pop > 0.0F) {
            graphics.method_51448().method_22909();
        }
        graphics.method_51431(class_310.method_1551().field_1772, stack, x, y);
    }
}
