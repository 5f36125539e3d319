// Stand-in for Minecraft's LocalPlayer: dropping from the selected slot.
package net.minecraft;

public class class_746 extends class_1657 {
    public boolean method_7290(boolean wholeStack) {
        return !method_31548().method_37417(wholeStack).method_7960();
    }
}
