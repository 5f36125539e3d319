// Stand-in for YetAnotherConfigLib's screen: lists the options, sets pending values, shows a description's image and saves.
package dev.isxander.yacl3.gui;

import java.io.PrintStream;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.gui.image.ImageRenderer;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class YACLScreen extends class_437 {
    private final YetAnotherConfigLib config;
    private ImageRenderer image;

    /**
     * No parent screen is taken, while YACL's screen keeps one to go back to on closing.
     */
    public YACLScreen(YetAnotherConfigLib config) {
        this.config = config;
    }

    public void list(PrintStream out) {
        out.println(config.title());
        for (ConfigCategory category : config.categories()) {
            out.println("[" + category.name() + "]");
            for (Option<?> option : category.options()) {
                out.println(option.name() + " = " + option.pendingValue());
            }
        }
    }

    private Option<?> option(String name) {
        for (ConfigCategory category : config.categories()) {
            for (Option<?> option : category.options()) {
                if (option.name().toString().equalsIgnoreCase(name)) {
                    return option;
                }
            }
        }
        throw new IllegalArgumentException("no option named " + name);
    }

    public void show(String name) {
        ImageRenderer next = option(name).description().image().join().orElse(null);
        close();
        image = next;
    }

    public void set(String name, String value) {
        set(option(name), value);
    }

    private static <T> void set(Option<T> option, String value) {
        option.requestSet(option.controller().parse(value));
    }

    public void save() {
        for (ConfigCategory category : config.categories()) {
            category.options().forEach(Option::applyValue);
        }
        config.saveFunction().run();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Only the shown description image is drawn, at width 233; YACL's screen also draws its
        // tabs and option list.
        if (image != null) {
            image.render(graphics, 0, 0, 233, delta);
        }
    }

    public void close() {
        if (image != null) {
            image.close();
        }
    }
}
