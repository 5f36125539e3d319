// Stand-in for Minecraft's Inventory: the nine hotbar slots and the off hand.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
    public final List<class_1799> field_7547 = new ArrayList<>(Collections.nCopies(9, class_1799.field_8037));
    public final List<class_1799> field_7544 = new ArrayList<>(List.of(class_1799.field_8037));
    public int field_7545;

    public void method_61496(int slot) {
        field_7545 = slot;
    }

    public class_1799 method_5438(int slot) {
        // Every slot from 9 up gives the off hand here; in the game those indexes are the other
        // main, armour and off-hand slots.
        return slot < field_7547.size() ? field_7547.get(slot) : field_7544.get(0);
    }

    public class_1799 method_7391() {
        return field_7547.get(field_7545);
    }

    public class_1799 method_37417(boolean wholeStack) {
        class_1799 stack = method_7391();
        if (stack.method_7960()) {
            return class_1799.field_8037;
        }
        class_1799 removed = stack.method_7972();
        removed.method_7939(wholeStack ? stack.method_7947() : 1);
        stack.method_7934(removed.method_7947());
        return removed;
    }
}
