// Stand-in for Fabric Loader's API: the config folder and the entrypoints of the one mod the launcher loads.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class FabricLoader {
    private static FabricLoader instance;
    private final Path gameDir;
    private final ClassLoader classes;
    private final JsonObject entrypoints;

    public FabricLoader(Path gameDir, ClassLoader classes, JsonObject entrypoints) {
        this.gameDir = gameDir;
        this.classes = classes;
        this.entrypoints = entrypoints;
        instance = this;
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (JsonElement name : entrypoints.has(key) ? entrypoints.getAsJsonArray(key) : new JsonArray()) {
            try {
                // Each call makes new instances, whereas Fabric Loader builds each entrypoint once
                // and hands that same instance back later.
                result.add(type.cast(Class.forName(name.getAsString(), true, classes).getConstructor().newInstance()));
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException("Could not create entrypoint " + name, exception);
            }
        }
        return result;
    }
}
