// Stand-in for Minecraft's client: one player, the HUD, the wheel and the drop key, driven by commands on standard input.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import com.terraformersmc.modmenu.api.ModMenuApi;
import dev.isxander.yacl3.gui.YACLScreen;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
    private static class_310 instance;
    public final class_746 field_1724 = new class_746();
    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705 = new class_329();
    public class_437 field_1755;
    private final class_1041 window = new class_1041();
    private final class_312 mouse = new class_312();
    private int dropPresses;
    private boolean controlDown;
    private long tickTime;

    public static class_310 method_1551() {
        return instance;
    }

    public class_1657 method_1560() {
        return field_1724;
    }

    public class_1041 method_22683() {
        return window;
    }

    public void method_1508() {
        for (; dropPresses > 0; dropPresses--) {
            field_1724.method_7290(controlDown);
        }
    }

    public static void run(BufferedReader commands, PrintStream out) throws IOException, InterruptedException {
        instance = new class_310();
        for (String line; (line = commands.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            try {
                instance.command(words, out);
            } catch (IllegalArgumentException | IndexOutOfBoundsException exception) {
                out.println("cannot " + line.trim() + ": " + exception.getMessage());
            }
        }
    }

    private void command(String[] words, PrintStream out) throws InterruptedException {
        class_1661 inventory = field_1724.method_31548();
        switch (words[0]) {
            case "give" -> {
                class_1799 stack = new class_1799(item(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1);
                stack.popTime = 5;
                if (words[1].equals("offhand")) {
                    inventory.field_7544.set(0, stack);
                } else {
                    inventory.field_7547.set(slot(words[1]), stack);
                }
            }
            case "scroll" -> mouse.method_1598(0L, 0.0, Double.parseDouble(words[1]));
            case "select" -> inventory.field_7545 = slot(words[1]);
            case "drop" -> {
                dropPresses++;
                controlDown = words.length > 1 && words[1].equals("all");
                method_1508();
            }
            case "swap" -> {
                class_1799 selected = inventory.method_7391();
                inventory.field_7547.set(inventory.field_7545, field_1724.method_6079());
                inventory.field_7544.set(0, selected);
            }
            case "use" -> {
                if (!inventory.method_7391().method_7960()) {
                    inventory.method_7391().method_7934(1);
                }
            }
            case "frame" -> frame(words.length > 1 ? Long.parseLong(words[1]) : 0L, out);
            case "config" -> {
                field_1755 = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0)
                        .getModConfigScreenFactory().create(field_1755);
                screen().list(out);
            }
            case "show" -> screen().show(String.join(" ", Arrays.copyOfRange(words, 1, words.length)));
            case "set" -> screen().set(String.join(" ", Arrays.copyOfRange(words, 1, words.length - 1)),
                    words[words.length - 1]);
            case "save" -> screen().save();
            case "close" -> {
                screen().close();
                field_1755 = null;
            }
            default -> throw new IllegalArgumentException("unknown command");
        }
    }

    private void frame(long millis, PrintStream out) throws InterruptedException {
        Thread.sleep(millis);
        // Only hotbar and off-hand pop times drop on each 50 ms tick; the game's inventory tick
        // lowers the pop time of every item.
        for (tickTime += millis; tickTime >= 50L; tickTime -= 50L) {
            for (int slot = 0; slot <= 9; slot++) {
                class_1799 stack = field_1724.method_31548().method_5438(slot);
                stack.popTime = Math.max(0, stack.popTime - 1);
            }
        }
        out.println("frame");
        class_332 graphics = new class_332(out);
        // Either the screen or the HUD is drawn; the game draws the HUD first and any open screen
        // on top of it.
        if (field_1755 != null) {
            field_1755.method_25394(graphics, 0, 0, 0.0F);
        } else {
            field_1705.method_1759(graphics, new class_9779() {
            });
        }
    }

    private YACLScreen screen() {
        if (field_1755 instanceof YACLScreen screen) {
            return screen;
        }
        throw new IllegalArgumentException("no config screen is open");
    }

    private static int slot(String slot) {
        int index = Integer.parseInt(slot);
        if (index < 0 || index > 8) {
            throw new IllegalArgumentException("no slot " + slot);
        }
        return index;
    }

    private static class_1792 item(String id) {
        for (Field field : class_1802.class.getFields()) {
            try {
                if (field.get(null).toString().equals(id)) {
                    return (class_1792) field.get(null);
                }
            } catch (IllegalAccessException exception) {
                throw new IllegalStateException(exception);
            }
        }
        throw new IllegalArgumentException("unknown item " + id);
    }
}
