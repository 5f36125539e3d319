// Stand-in for Minecraft's Items: the items the mod names.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8802 = new class_1829("diamond_sword");
    public static final class_1792 field_8377 = new class_1766("diamond_pickaxe");
    public static final class_1792 field_8475 = new class_1766("iron_axe");
    public static final class_1792 field_8102 = new class_1811("bow");
    public static final class_1792 field_8279 = new class_1792("apple");
    public static final class_1792 field_8229 = new class_1792("bread");
    public static final class_1792 field_8810 = new class_1792("torch");
    public static final class_1792 field_8634 = new class_1792("ender_pearl");
    /**
     * A plain item here, unlike Minecraft, where the potion is a PotionItem.
     */
    public static final class_1792 field_8574 = new class_1792("potion");
}
