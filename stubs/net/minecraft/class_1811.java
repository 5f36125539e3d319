// Stand-in for Minecraft's ProjectileWeaponItem.
package net.minecraft;

public class class_1811 extends class_1792 {
    public class_1811(String id) {
        super(id);
    }
}
