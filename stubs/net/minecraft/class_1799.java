// Stand-in for Minecraft's ItemStack: an item, a count and the pick-up pop time.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count;
    public int popTime;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public int method_7965() {
        return popTime;
    }

    public class_1799 method_7972() {
        // The copy starts with a pop time of 0, while the game's copy keeps the source stack's pop
        // time.
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    public static boolean method_31577(class_1799 first, class_1799 second) {
        return first.method_7960() ? second.method_7960() : !second.method_7960() && first.item == second.item;
    }
}
