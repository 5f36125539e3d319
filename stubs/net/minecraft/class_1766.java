// Stand-in for Minecraft's DiggerItem.
package net.minecraft;

public class class_1766 extends class_1792 {
    public class_1766(String id) {
        super(id);
    }
}
