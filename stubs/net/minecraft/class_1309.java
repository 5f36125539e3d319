// Stand-in for Minecraft's LivingEntity: its hands and main arm.
package net.minecraft;

public abstract class class_1309 {
    public abstract class_1799 method_6047();

    public abstract class_1799 method_6079();

    public class_1306 method_6068() {
        return class_1306.field_6183;
    }
}
