// Stand-in for Minecraft's MouseHandler: the wheel moves the hotbar selection.
package net.minecraft;

public class class_312 {
    public void method_1598(long window, double horizontal, double vertical) {
        int steps = (int) -vertical;
        if (steps != 0) {
            class_1661 inventory = class_310.method_1551().field_1724.method_31548();
            inventory.method_61496(Math.floorMod(inventory.field_7545 + steps, 9));
        }
    }
}
