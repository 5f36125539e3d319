/*
 * Checks the selector's slide between slots, through a scripted run and by driving
 * HotbarScrollAnimation, HotbarAnimationEngine and SmoothScrollingCompat directly. The slide
 * helper feeds one Motion, then steps 16 ms frames and collects the returned offset in pixels, 0
 * at slot 0 and 160 at slot 8. The last test checks the other mod's settings around a hotbar draw.
 */
package derp.immersivehotbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import derp.immersivehotbar.animation.hotbar.HotbarAnimationEngine;
import derp.immersivehotbar.animation.hotbar.HotbarAnimationState;
import derp.immersivehotbar.animation.hotbar.HotbarScrollAnimation;
import derp.immersivehotbar.animation.hotbar.HotbarScrollInput;
import derp.immersivehotbar.compat.SmoothScrollingCompat;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import smsk.smoothscroll.cfg.SmScCfg;

class ScrollTest {
    private static final String SELECTION = "sprite hud/hotbar_selection";

    @Test
    void theWheelSlidesTheSelectorAndWrapsIt(@TempDir Path dir) throws Exception {
        // Frames 1–12 follow scroll -1 from slot 7, which moves to slot 8; frames 13–24 follow the
        // next one, which wraps to slot 0; frames 25–32 let everything settle.
        String out = Game.run(dir, "give 0 apple", "give 7 apple", "give 8 apple", "select 7", "frame",
                "scroll -1", "frame 20", 12, "scroll -1", "frame 20", 12, "frame 100", 8);
        List<List<String>> frames = Game.frames(out);
        List<Float> x = Game.track(frames, SELECTION, 0);
        // From slot 7 (x 261) to slot 8 (x 281) over several frames.
        assertTrue(x.get(1) > 261.0F && x.get(1) < 280.0F && x.get(2) > x.get(1), x.toString());
        assertEquals(281.0F, x.get(12), 0.5F);
        // Squashed and stretched while moving, the selected item tilted.
        assertTrue(Game.rects(frames.get(1), SELECTION).get(0)[2] > 24.0F);
        assertTrue(Game.rects(frames.get(1), SELECTION).get(0)[3] < 23.0F);
        assertTrue(frames.get(1).stream().anyMatch(line -> line.startsWith("item apple") && line.contains("rotated")));
        // The wrap: one copy leaves on the right while another enters at slot 0, both cut.
        assertTrue(frames.subList(13, 25).stream().anyMatch(frame -> frame.stream()
                .filter(line -> line.startsWith(SELECTION) && line.endsWith(" cut")).count() == 2), out);
        List<String> last = frames.get(frames.size() - 1);
        // Slot 0's resting selection rectangle, a single uncut copy.
        assertEquals(List.of(SELECTION + " 121.0 217.0 24.0 23.0"),
                last.stream().filter(line -> line.startsWith(SELECTION)).toList());
        assertFalse(last.toString().contains("rotated"), last.toString());
    }

    @Test
    void wrapsBothWaysAndSlidesAcrossWithoutWrap() {
        List<Float> right = slide(8, 0, 1, true);
        // Between 165 and 180 lies past slot 8's 160, which both directions pass on the way round.
        assertTrue(right.stream().anyMatch(x -> x > 165.0F && x < 180.0F), right.toString());
        assertEquals(0.0F, right.get(right.size() - 1));
        List<Float> left = slide(0, 8, -1, true);
        assertTrue(left.stream().anyMatch(x -> x > 165.0F && x < 180.0F), left.toString());
        assertEquals(160.0F, left.get(left.size() - 1));
        List<Float> across = slide(8, 0, 1, false);
        // Without wrap every offset stays on the bar, and the slide crosses the middle slots
        // before reaching 0.
        assertTrue(across.stream().allMatch(x -> x >= 0.0F && x <= 160.0F) && across.contains(0.0F), across.toString());
        assertTrue(across.stream().anyMatch(x -> x > 60.0F && x < 100.0F), across.toString());
    }

    private static List<Float> slide(int from, int to, int direction, boolean wrap) {
        HotbarScrollAnimation animation = new HotbarScrollAnimation();
        long time = 1L;
        // A first update with no motion, at 1 ns, places the selector at the starting slot.
        animation.update(from, true, wrap, false, 1.0F, null, time);
        HotbarScrollInput.Motion motion = new HotbarScrollInput.Motion(from, to, direction);
        List<Float> offsets = new ArrayList<>();
        for (int frame = 0; frame < 120; frame++) {
            offsets.add(animation.update(to, true, wrap, false, 1.0F, motion, time += 16_000_000L));
            // The motion goes in only on the first frame, as one wheel step; 120 frames of 16 ms
            // cover about 1.9 s.
            motion = null;
        }
        return offsets;
    }

    @Test
    void theSpringOvershootsWhereTheEaseDoesNot() {
        for (boolean bounce : new boolean[]{true, false}) {
            HotbarAnimationState state = new HotbarAnimationState();
            state.initialize(1.0F);
            float highest = 0.0F;
            for (int frame = 0; frame < 200; frame++) {
                // Drives slot 3 from scale 1 toward 1.25 in 16 ms steps, 200 frames or 3.2 s in
                // all.
                HotbarAnimationEngine.animateScale(state, 3, 1.25F, 0.016F, bounce, 300.0F, 12.0F, 1.0F);
                highest = Math.max(highest, state.scale(3));
            }
            assertEquals(bounce, highest > 1.26F, "bounce " + bounce + ": " + highest);
            // Exact equality: both modes end precisely on the target, not merely near it.
            assertEquals(1.25F, state.scale(3));
        }
    }

    @Test
    void theCompatRestoresTheOtherModsSettingsAlsoWhenTheDrawThrows() {
        SmScCfg.hotbarSmoothness = 0.7F;
        SmScCfg.staticSelector = true;
        List<Object> seen = new ArrayList<>();
        SmoothScrollingCompat.renderHotbar(true, () -> seen.add(SmScCfg.hotbarSmoothness + " " + SmScCfg.staticSelector));
        // During the draw the other mod sees smoothing 0.0 and the static selector off.
        assertEquals(List.of("0.0 false"), seen);
        assertThrows(IllegalStateException.class, () -> SmoothScrollingCompat.renderHotbar(true, () -> {
            throw new IllegalStateException("draw failed");
        }));
        // The values come back after the throw too, and the exception is passed on with its own
        // type.
        assertEquals(0.7F, SmScCfg.hotbarSmoothness);
        assertTrue(SmScCfg.staticSelector);
    }
}
