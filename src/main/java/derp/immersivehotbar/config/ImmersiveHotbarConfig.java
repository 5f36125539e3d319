/*
 * Holds every setting as a public static field that the animation code reads directly each frame,
 * and moves those fields to and from a JSON file and a settings screen. load and save work by
 * reflection over the public fields, so each field's name is its key in the file, and save always
 * writes every value. createScreen binds one option to each field through getter and setter
 * lambdas, shares some of those options with three live previews, and hands save to the screen.
 */
package derp.immersivehotbar.config;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Supplier;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import derp.immersivehotbar.config.preview.HotbarScrollPreview;
import derp.immersivehotbar.config.preview.ItemDropPreview;
import derp.immersivehotbar.config.preview.OffhandTransferPreview;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.FloatSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;
import dev.isxander.yacl3.gui.image.ImageRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Every setting the mod reads, with its default; saved as immersivehotbar.json in the loader's config folder and
 * edited on a YetAnotherConfigLib screen. Each public static field is one setting.
 */
@Environment(EnvType.CLIENT)
public final class ImmersiveHotbarConfig {
    public static boolean hotbarItemAnimationsEnabled = true;
    /**
     * These are the scale targets in HotbarAnimationController: the selected slot aims at
     * selectedItemSize only while shouldItemGrowWhenSelected is on, and every other slot aims at
     * nonSelectedItemSize, which is also where a used stack's pop restarts from.
     */
    public static float selectedItemSize = 1.25F;
    public static float nonSelectedItemSize = 1.0F;
    public static boolean shouldItemGrowWhenSelected = true;
    public static boolean bouncyAnimation = true;
    /**
     * These are the spring constants given to HotbarAnimationEngine for item scales; at the
     * defaults of 300 and 12 the spring overshoots, since critical damping would need 2·√300 ≈
     * 34.6.
     */
    public static float bouncyStiffness = 300.0F;
    public static float bouncyDamping = 12.0F;
    /**
     * Divides each item animation's duration: at 2, a 0.45 s drop takes 0.225 s and the 0.2 s
     * off-hand fall takes 0.1 s; it also multiplies the spring's time step.
     */
    public static float animationSpeed = 1.0F;
    /**
     * Either setting turns the spring off for stacks that ItemChecker classes as tools or weapons,
     * which then ease without overshoot.
     */
    public static boolean toolsIgnoreBounce = false;
    public static boolean weaponsIgnoreBounce = false;
    public static boolean useAnimationsEnabled = true;
    public static boolean vanillaItemBobbing = false;
    public static boolean textScales = true;
    public static boolean itemDropAnimationEnabled = true;
    public static boolean offhandAnimationsEnabled = true;
    public static boolean smoothHotbarScrolling = true;
    public static boolean hotbarScrollWraparound = true;
    public static boolean hotbarScrollBouncy = true;
    public static float hotbarScrollSpeed = 1.0F;
    public static boolean hotbarScrollSquashStretch = true;
    public static boolean hotbarScrollDirectionalTilt = true;
    public static float hotbarScrollTiltIntensity = 1.0F;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private ImmersiveHotbarConfig() {
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("immersivehotbar.json");
    }

    /**
     * Reads the saved settings. A missing or unreadable file, or any value in it that does not fit, leaves every
     * setting as it was.
     */
    public static void load() {
        // Values are parsed into this map first and assigned only after every key has parsed, so a
        // value that fails to parse stops the load before any field is set. For example,
        // {"textScales": false, "animationSpeed": "fast"} sets neither field.
        Map<Field, Object> values = new HashMap<>();
        try (Reader reader = Files.newBufferedReader(file())) {
            // Text that does not parse to a JSON object leads to a RuntimeException in this block,
            // which is caught below.
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            // getFields returns only public fields; keys with no matching field are skipped, and
            // fields absent from the file keep their value.
            for (Field field : ImmersiveHotbarConfig.class.getFields()) {
                if (json.has(field.getName())) {
                    values.put(field, GSON.fromJson(json.get(field.getName()), field.getType()));
                }
            }
            for (Map.Entry<Field, Object> value : values.entrySet()) {
                value.getKey().set(null, value.getValue());
            }
        } catch (IOException | RuntimeException | IllegalAccessException exception) {
            // The defaults stay.
        }
    }

    /**
     * Writes every public field under its own name and replaces the whole file, so keys that match
     * no field are dropped.
     */
    public static void save() {
        JsonObject json = new JsonObject();
        try {
            for (Field field : ImmersiveHotbarConfig.class.getFields()) {
                json.add(field.getName(), GSON.toJsonTree(field.get(null)));
            }
            // Creates the config folder first, so the first save also succeeds when the folder
            // does not exist yet.
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(json));
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException(exception);
        } catch (IOException exception) {
            throw new UncheckedIOException("Could not save " + file(), exception);
        }
    }

    /**
     * Each call builds new previews and options, so a reopened screen starts fresh; the options
     * are made before the builder because each preview keeps references to the same instances the
     * screen lists.
     */
    public static class_437 createScreen(class_437 parent) {
        ItemDropPreview dropPreview = new ItemDropPreview();
        OffhandTransferPreview offhandPreview = new OffhandTransferPreview();
        HotbarScrollPreview scrollPreview = new HotbarScrollPreview();

        Option<Boolean> itemAnimations = toggle("Hotbar item animations", true,
                () -> hotbarItemAnimationsEnabled, value -> hotbarItemAnimationsEnabled = value, null);
        // Each binding's default repeats its field's initializer, for example 1.25 for
        // selectedItemSize.
        Option<Float> selectedSize = slider("Selected item size", 1.25F, 0.5F, 2.0F, 0.05F,
                () -> selectedItemSize, value -> selectedItemSize = value);
        Option<Float> unselectedSize = slider("Unselected item size", 1.0F, 0.5F, 2.0F, 0.05F,
                () -> nonSelectedItemSize, value -> nonSelectedItemSize = value);
        Option<Boolean> grow = toggle("Grow selected item", true,
                () -> shouldItemGrowWhenSelected, value -> shouldItemGrowWhenSelected = value, null);
        Option<Boolean> drops = toggle("Item drop animation", true,
                () -> itemDropAnimationEnabled, value -> itemDropAnimationEnabled = value, dropPreview);
        Option<Boolean> offhand = toggle("Off-hand swap animation", true,
                () -> offhandAnimationsEnabled, value -> offhandAnimationsEnabled = value, offhandPreview);
        Option<Boolean> scrolling = toggle("Smooth hotbar scrolling", true,
                () -> smoothHotbarScrolling, value -> smoothHotbarScrolling = value, scrollPreview);

        // Wires each preview to the options it reads; the chained assignments give the drop
        // preview and the off-hand preview the very same Option objects.
        dropPreview.enabled = drops;
        offhandPreview.enabled = offhand;
        dropPreview.masterEnabled = offhandPreview.masterEnabled = itemAnimations;
        dropPreview.shouldGrow = offhandPreview.shouldGrow = grow;
        dropPreview.selectedSize = offhandPreview.selectedSize = selectedSize;
        dropPreview.unselectedSize = offhandPreview.unselectedSize = unselectedSize;
        scrollPreview.enabled = scrolling;
        // The scrolling options are created directly into scrollPreview's fields and listed from
        // there in the Scrolling category, so the preview and the screen share one object for
        // each.
        scrollPreview.wrap = toggle("Scroll wrap-around", true,
                () -> hotbarScrollWraparound, value -> hotbarScrollWraparound = value, null);
        scrollPreview.bouncy = toggle("Bouncy scrolling", true,
                () -> hotbarScrollBouncy, value -> hotbarScrollBouncy = value, null);
        scrollPreview.speed = slider("Scroll speed", 1.0F, 0.25F, 3.0F, 0.05F,
                () -> hotbarScrollSpeed, value -> hotbarScrollSpeed = value);
        scrollPreview.squash = toggle("Squash and stretch", true,
                () -> hotbarScrollSquashStretch, value -> hotbarScrollSquashStretch = value, null);
        scrollPreview.directionalTilt = toggle("Directional item tilt", true,
                () -> hotbarScrollDirectionalTilt, value -> hotbarScrollDirectionalTilt = value, null);
        // An intensity of 0 makes itemTilt return 0, which withItemTilt treats as no tilt; at 3, a
        // velocity of 100 px/s gives 100·0.04·3 = 12°, under the 25° cap.
        scrollPreview.intensity = slider("Tilt intensity", 1.0F, 0.0F, 3.0F, 0.1F,
                () -> hotbarScrollTiltIntensity, value -> hotbarScrollTiltIntensity = value);

        // The categories appear in the order given, each listing its options in argument order;
        // options created inline here belong only to the Items category, and no preview holds
        // them.
        return YetAnotherConfigLib.createBuilder()
                .title(class_2561.method_43470("Hotbar animations"))
                .category(category("Items", itemAnimations, selectedSize, unselectedSize, grow,
                        toggle("Bouncy animation", true, () -> bouncyAnimation, value -> bouncyAnimation = value, null),
                        slider("Bounce stiffness", 300.0F, 50.0F, 600.0F, 10.0F,
                                () -> bouncyStiffness, value -> bouncyStiffness = value),
                        slider("Bounce damping", 12.0F, 2.0F, 40.0F, 1.0F,
                                () -> bouncyDamping, value -> bouncyDamping = value),
                        slider("Animation speed", 1.0F, 0.25F, 3.0F, 0.05F,
                                () -> animationSpeed, value -> animationSpeed = value),
                        toggle("Tools ignore bounce", false, () -> toolsIgnoreBounce, value -> toolsIgnoreBounce = value, null),
                        toggle("Weapons ignore bounce", false,
                                () -> weaponsIgnoreBounce, value -> weaponsIgnoreBounce = value, null),
                        toggle("Use animations", true, () -> useAnimationsEnabled, value -> useAnimationsEnabled = value, null),
                        toggle("Vanilla item bobbing", false, () -> vanillaItemBobbing, value -> vanillaItemBobbing = value, null),
                        toggle("Count text scales", true, () -> textScales, value -> textScales = value, null)))
                .category(category("Drops and off hand", drops, offhand))
                .category(category("Scrolling", scrolling, scrollPreview.wrap, scrollPreview.bouncy, scrollPreview.speed,
                        scrollPreview.squash, scrollPreview.directionalTilt, scrollPreview.intensity))
                .save(ImmersiveHotbarConfig::save)
                .build()
                .generateScreen(parent);
    }

    private static ConfigCategory category(String name, Option<?>... options) {
        ConfigCategory.Builder category = ConfigCategory.createBuilder().name(class_2561.method_43470(name));
        for (Option<?> option : options) {
            category.option(option);
        }
        return category.build();
    }

    /**
     * A tick box; preview, when not null, is the live image its description shows.
     */
    private static Option<Boolean> toggle(String name, boolean defaultValue, Supplier<Boolean> getter,
                                          Consumer<Boolean> setter, ImageRenderer preview) {
        // A null preview becomes an empty Optional, so the description then shows no image; the
        // description carries no text in either case.
        return Option.<Boolean>createBuilder()
                .name(class_2561.method_43470(name))
                .description(OptionDescription.createBuilder()
                        .customImage(CompletableFuture.completedFuture(Optional.ofNullable(preview)))
                        .build())
                .binding(defaultValue, getter, setter)
                .controller(TickBoxControllerBuilder::create)
                .build();
    }

    private static Option<Float> slider(String name, float defaultValue, float min, float max, float step,
                                        Supplier<Float> getter, Consumer<Float> setter) {
        // min, max and step apply only to the slider; load sets the fields without them, so the
        // file can hold values outside these ranges.
        return Option.<Float>createBuilder()
                .name(class_2561.method_43470(name))
                .binding(defaultValue, getter, setter)
                .controller(option -> FloatSliderControllerBuilder.create(option).range(min, max).step(step))
                .build();
    }
}
