// Stand-in for Minecraft's ResourceLocation in the default namespace.
package net.minecraft;

public record class_2960(String method_12832) {
    public static class_2960 method_60656(String path) {
        return new class_2960(path);
    }
}
