/*
 * Checks the off-hand swap animation through scripted runs: the sword in selected slot 4 trades
 * places with two breads in the off hand. REST is the expected draw after the swap settles; the
 * bread at 203 is 20 wide, the selected size, so centred on slot 4's item x of 205 it starts 2
 * pixels left.
 */
package derp.immersivehotbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OffhandTest {
    private static final String FRAME = "sprite hud/hotbar_offhand_left";
    private static final List<String> REST = List.of(FRAME + " 93.0 217.0 29.0 24.0", "item bread 203.0 219.0 20.0 20.0",
            "count 2 203.0 219.0 20.0 20.0", "item diamond_sword 96.0 221.0 16.0 16.0");

    @Test
    void aSwapDropsBothItemsThenRaisesThemIntoPlace(@TempDir Path dir) throws Exception {
        String out = Game.run(dir, "give 4 diamond_sword", "give offhand bread 2", "select 4", "frame", "swap",
                "frame 30", 20);
        List<List<String>> frames = Game.frames(out);
        // First the sword leaves slot 4 and the old frame falls with the bread.
        List<String> falling = frames.get(3);
        float[] sword = Game.rects(falling, "item diamond_sword").get(0);
        assertTrue(sword[0] == 205.0F && sword[1] > 221.0F, falling.toString());
        // Index 1 is the second off-hand frame draw, the old frame falling.
        float[] oldFrame = Game.rects(falling, FRAME).get(1);
        assertTrue(oldFrame[1] > 217.0F && Game.rects(falling, "item bread").get(0)[1] > 221.0F, falling.toString());
        // Then the frame rises with the sword and the bread rises into slot 4.
        List<Float> frameY = Game.track(frames, FRAME, 1);
        List<Float> breadY = Game.track(frames, "item bread", 1);
        int rising = 2;
        // Advances to the first frame, from frame 2 on, whose frame y is smaller than the frame
        // before, the first upward step.
        while (frameY.get(rising) >= frameY.get(rising - 1)) {
            rising++;
        }
        assertTrue(frameY.get(rising) > 217.0F && breadY.get(rising) > 219.0F, frameY + " " + breadY);
        // Entries 0 and 1 are the hotbar and selection sprites.
        assertEquals(REST, frames.get(frames.size() - 1).subList(2, 6));
    }

    @Test
    void aUseStartsNothingAndDisabledDrawsEverythingAtRest(@TempDir Path dir) throws Exception {
        String out = Game.run(dir, "give 4 bread 3", "give offhand bread 2", "select 4", "frame", "use", "frame 30", 3,
                "config", "set off-hand swap animation false", "save", "close", "give 4 diamond_sword", "swap", "frame 30", 3);
        for (List<String> frame : Game.frames(out)) {
            // Exactly one off-hand frame draw, at rest, in every frame, both after the use and
            // after a swap with the animation off.
            assertEquals(List.of(FRAME + " 93.0 217.0 29.0 24.0"), frame.stream().filter(l -> l.startsWith(FRAME)).toList());
        }
    }
}
