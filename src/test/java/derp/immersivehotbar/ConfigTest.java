/*
 * Runs scripted sessions through Game.run and checks the settings screen. The first test records
 * live previews: frames 0–31 scroll with wrap-around on, 32–63 with it off, 64–67 show the item
 * drop and 68–75 the off-hand swap. The second test saves a value in one run, reads it back in a
 * fresh run in the same directory, then writes a broken file.
 */
package derp.immersivehotbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    private static final String SELECTION = "sprite hud/hotbar_selection";

    @Test
    void previewsFollowThePendingValues(@TempDir Path dir) throws Exception {
        String out = Game.run(dir, "config", "show smooth hotbar scrolling", "frame 50", 32,
                "set scroll wrap-around false", "show smooth hotbar scrolling", "frame 50", 32,
                "show item drop animation", "frame 50", 4, "show off-hand swap animation", "frame 50", 8);
        List<List<String>> frames = Game.frames(out);
        List<Float> wrapping = Game.track(frames.subList(0, 32), SELECTION, 0);
        List<Float> across = Game.track(frames.subList(32, 64), SELECTION, 0);
        // The reserved room above the hotbar art holds the selection frame's top edge.
        assertTrue(frames.get(0).stream().anyMatch(line -> line.startsWith(SELECTION) && !line.endsWith("cut")), frames.get(0).toString());
        // Slot 7, 8, then 0: wrapping, a second copy enters on the left; without wrap the one copy slides back across.
        assertTrue(frames.subList(0, 32).stream().anyMatch(frame -> Game.rects(frame, SELECTION).size() == 2), wrapping.toString());
        assertTrue(frames.subList(32, 64).stream().allMatch(frame -> Game.rects(frame, SELECTION).size() == 1));
        // Without wrap the selector must cross the middle of the bar (x between 50 and 160) and be
        // back under 30, near slot 0, by the last of its 32 frames.
        assertTrue(across.stream().anyMatch(x -> x > 50.0F && x < 160.0F) && across.get(31) < 30.0F, across.toString());
        // The falling copy of the selected icon is drawn after the slot's.
        List<float[]> start = Game.rects(frames.get(64), "texture textures/item/apple.png");
        // Frame 67 is the fourth drop-preview frame; index 1 is the second apple texture, the
        // falling copy, and a larger y is lower on screen.
        List<float[]> later = Game.rects(frames.get(67), "texture textures/item/apple.png");
        assertTrue(later.get(1)[1] > start.get(1)[1], frames.get(67).toString());
        List<Float> rising = Game.track(frames.subList(68, 76), "sprite hud/hotbar_offhand_left", 1);
        // Frames with no off-hand frame drawn give NaN and are left out; more than one distinct y
        // shows it moved.
        assertTrue(rising.stream().filter(y -> !y.isNaN()).distinct().count() > 1, rising.toString());
    }

    @Test
    void savedValuesLoadAtTheNextStartAndABrokenFileKeepsTheDefaults(@TempDir Path dir) throws Exception {
        Game.run(dir, "config", "set selected item size 1.5", "save", "close");
        String out = Game.run(dir, "config", "close", "give 0 apple", "frame");
        assertTrue(out.contains("Selected item size = 1.5\n"), out);
        // The apple in selected slot 0 is 16 × 1.5 = 24 wide, so the loaded size reaches the
        // drawing, not only the listing.
        assertEquals(24.0F, Game.rects(Game.frames(out).get(0), "item apple").get(0)[2]);
        // An unterminated object with a wrongly typed field: its valid 1.75 must not load either,
        // so the default 1.25 shows.
        Game.settings(dir, "{\"selectedItemSize\": 1.75, \"textScales\": \"no\"");
        assertTrue(Game.run(dir, "config").contains("Selected item size = 1.25\n"));
    }
}
