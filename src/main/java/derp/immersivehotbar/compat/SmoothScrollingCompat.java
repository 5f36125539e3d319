package derp.immersivehotbar.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Temporarily sets Smooth Scrolling's hotbar preferences to neutral values while the hotbar is drawn, then restores
 * them.
 */
@Environment(EnvType.CLIENT)
public final class SmoothScrollingCompat {
    /**
     * One writable static preference and the value it holds while the hotbar is drawn.
     */
    @Environment(EnvType.CLIENT)
    private record Override(Field field, Object neutralValue) {
    }

    /**
     * Resolved once when the class loads. If no usable field is found the list is empty, and
     * ownsSelector then always returns false.
     */
    private static final List<Override> OVERRIDES = discoverOverrides();

    private SmoothScrollingCompat() {
    }

    /**
     * Requires both the scrolling switch and at least one supported Smooth Scrolling hotbar preference.
     */
    public static boolean ownsSelector(boolean scrollingEnabled) {
        return scrollingEnabled && !OVERRIDES.isEmpty();
    }

    public static void renderHotbar(boolean scrollingEnabled, Runnable draw) {
        if (!ownsSelector(scrollingEnabled)) {
            draw.run();
            return;
        }

        // previous[i] stores the value of OVERRIDES.get(i). changed counts how many fields were
        // overwritten, so a failure partway through restores only those.
        Object[] previous = new Object[OVERRIDES.size()];
        int changed = 0;
        try {
            for (Override override : OVERRIDES) {
                previous[changed] = override.field().get(null);
                override.field().set(null, override.neutralValue());
                changed++;
            }
            draw.run();
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException("Could not arbitrate Smooth Scrolling's hotbar renderer", exception);
        } finally {
            // Restore in reverse order, only the fields that were changed.
            for (int i = changed - 1; i >= 0; i--) {
                try {
                    OVERRIDES.get(i).field().set(null, previous[i]);
                } catch (IllegalAccessException exception) {
                    // An exception thrown here replaces any exception already leaving the try
                    // block, including one from draw.
                    throw new IllegalStateException("Could not restore Smooth Scrolling's hotbar preferences", exception);
                }
            }
        }
    }

    private static List<Override> discoverOverrides() {
        List<Override> result = new ArrayList<>();
        // Both known package names of Smooth Scrolling's config class.
        for (String name : new String[]{"smsk.smoothscroll.cfg.SmScCfg", "io.github.smajloslovakian.smoothscroll.cfg.SmScCfg"}) {
            try {
                // Passing false loads the class without running its static initializers.
                Class<?> config = Class.forName(name, false, SmoothScrollingCompat.class.getClassLoader());
                addOverride(result, config, "hotbarSmoothness");
                addOverride(result, config, "staticSelector");
            } catch (ClassNotFoundException exception) {
                // Smooth Scrolling is not present under this package name.
            }
        }
        // Both package names may match, so the list can hold up to four entries. The returned copy
        // cannot be modified.
        return List.copyOf(result);
    }

    private static void addOverride(List<Override> result, Class<?> config, String name) {
        try {
            Field field = config.getField(name);
            // Only static, non-final fields can be set with a null receiver; other fields are
            // skipped. getField finds public fields only.
            if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                return;
            }
            // Fields of any other type are skipped. The neutral value is zero or false, boxed to
            // the field's type so Field.set accepts it.
            if (field.getType() == float.class) {
                result.add(new Override(field, 0f));
            }
            if (field.getType() == double.class) {
                result.add(new Override(field, 0.0));
            }
            if (field.getType() == boolean.class) {
                result.add(new Override(field, false));
            }
        } catch (NoSuchFieldException exception) {
            // This preference is not available in the installed version.
        }
    }
}
