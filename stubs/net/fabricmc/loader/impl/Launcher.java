// Stand-in for Fabric Loader's launcher: applies the mod's mixins with Mixin and MixinExtras, calls its client entrypoints, then runs the stand-in game.
package net.fabricmc.loader.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher extends ClassLoader {
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "org.spongepowered.",
            "com.llamalad7.", "org.objectweb.", "com.google.", "org.joml.", "org.junit.", "net.fabricmc."};
    private static JsonObject mod;

    private Launcher() {
        super(Launcher.class.getClassLoader());
    }

    public static void main(String[] args) throws Exception {
        // Only an argument list of exactly --gameDir and a path is read; Fabric's launcher picks
        // --gameDir out of any game arguments.
        Path gameDir = Path.of(args.length == 2 && args[0].equals("--gameDir") ? args[1] : "run");
        run(gameDir, new InputStreamReader(System.in, StandardCharsets.UTF_8), System.out);
    }

    public static synchronized void run(Path gameDir, Reader commands, PrintStream out) throws Exception {
        if (mod == null) {
            boot();
        }
        Launcher classes = new Launcher();
        MixinService.classes = classes;
        new FabricLoader(gameDir, classes, mod.getAsJsonObject("entrypoints"));
        // Only client entrypoints run here; Fabric Loader runs the main entrypoints first and the
        // client ones after.
        for (ClientModInitializer entrypoint : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            entrypoint.onInitializeClient();
        }
        try {
            Class.forName("net.minecraft.class_310", true, classes).getMethod("run", BufferedReader.class, PrintStream.class)
                    .invoke(null, new BufferedReader(commands), out);
        } catch (InvocationTargetException exception) {
            throw exception.getCause() instanceof Exception cause ? cause : exception;
        }
    }

    private static void boot() throws IOException {
        // Only the one fabric.mod.json on the class path is read, where Fabric Loader reads the
        // metadata of every mod it finds.
        try (Reader in = new InputStreamReader(Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json"),
                StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(in).getAsJsonObject();
        }
        MixinBootstrap.init();
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        MixinExtrasBootstrap.init();
        MixinService.phases.accept(MixinEnvironment.Phase.INIT);
        MixinService.phases.accept(MixinEnvironment.Phase.DEFAULT);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) {
                return super.loadClass(name, resolve);
            }
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    if (in == null) {
                        throw new ClassNotFoundException(name);
                    }
                    byte[] bytes = MixinService.transformer.transformClassBytes(name, name, in.readAllBytes());
                    loaded = defineClass(name, bytes, 0, bytes.length);
                } catch (IOException exception) {
                    throw new ClassNotFoundException(name, exception);
                }
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }
}
