// Stand-in for Minecraft's Component: literal text.
package net.minecraft;

public class class_2561 {
    private final String text;

    class_2561(String text) {
        this.text = text;
    }

    public static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    @Override
    public String toString() {
        // Bare text, unlike the game's Component.toString.
        return text;
    }
}
