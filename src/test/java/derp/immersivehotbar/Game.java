package derp.immersivehotbar;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.loader.impl.Launcher;

/**
 * Runs the stand-in game through the stand-in loader on a script of commands and reads back what it printed.
 */
final class Game {
    private Game() {
    }

    /**
     * Each part is a command, or a command and a count: "frame 20", 12 repeats it twelve times.
     */
    static String run(Path gameDir, Object... parts) throws Exception {
        List<String> commands = new ArrayList<>();
        for (Object part : parts) {
            if (part instanceof Integer times) {
                commands.addAll(Collections.nCopies(times - 1, commands.get(commands.size() - 1)));
            } else {
                commands.add((String) part);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Launcher.run(gameDir, new StringReader(String.join("\n", commands)), new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8);
    }

    static void settings(Path gameDir, String json) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/immersivehotbar.json"), json);
    }

    /**
     * The draws of each frame, without the game's answers to bad commands.
     */
    static List<List<String>> frames(String output) {
        List<List<String>> frames = new ArrayList<>();
        for (String line : output.split("\n")) {
            if (line.equals("frame")) {
                frames.add(new ArrayList<>());
            } else if (!frames.isEmpty() && !line.startsWith("cannot ")) {
                frames.get(frames.size() - 1).add(line);
            }
        }
        return frames;
    }

    /**
     * The rectangles (x, y, width, height) of a frame's draws that start with what, e.g. "item apple".
     */
    static List<float[]> rects(List<String> frame, String what) {
        List<float[]> rects = new ArrayList<>();
        for (String line : frame) {
            if (line.startsWith(what + " ")) {
                String[] words = line.substring(what.length() + 1).split(" ");
                rects.add(new float[]{Float.parseFloat(words[0]), Float.parseFloat(words[1]),
                        Float.parseFloat(words[2]), Float.parseFloat(words[3])});
            }
        }
        return rects;
    }

    /**
     * One value of the first matching draw in each frame (0 x, 1 y, 2 width, 3 height); NaN where there is none.
     */
    static List<Float> track(List<List<String>> frames, String what, int value) {
        List<Float> values = new ArrayList<>();
        for (List<String> frame : frames) {
            List<float[]> rects = rects(frame, what);
            values.add(rects.isEmpty() ? Float.NaN : rects.get(0)[value]);
        }
        return values;
    }
}
