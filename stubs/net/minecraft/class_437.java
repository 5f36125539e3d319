// Stand-in for Minecraft's Screen: something drawn each frame.
package net.minecraft;

public class class_437 {
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
    }
}
