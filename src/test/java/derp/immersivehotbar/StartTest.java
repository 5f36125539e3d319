/*
 * Checks the resting hotbar layout with item animations turned off in the settings file, and that
 * bad commands are reported and skipped. Slots step 20 pixels, so the apple in slot 1 sits at 145,
 * 20 right of the sword at 125; the selection at 121 starts 4 pixels left of slot 0's item.
 */
package derp.immersivehotbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @Test
    void drawsTheHotbarWhereTheGameDoesAndGoesOnAfterBadCommands(@TempDir Path dir) throws Exception {
        Game.settings(dir, "{\"hotbarItemAnimationsEnabled\": false}");
        String out = Game.run(dir, "give 0 diamond_sword", "give 1 apple 5", "give offhand bread 2", "frame 300",
                "give 9 apple", "give 0 nothing", "jump", "frame");
        List<String> expected = List.of(
                "sprite hud/hotbar 122.0 218.0 182.0 22.0",
                "sprite hud/hotbar_selection 121.0 217.0 24.0 23.0",
                "sprite hud/hotbar_offhand_left 93.0 217.0 29.0 24.0",
                "item diamond_sword 125.0 221.0 16.0 16.0",
                "item apple 145.0 221.0 16.0 16.0",
                "count 5 145.0 221.0 16.0 16.0",
                "item bread 96.0 221.0 16.0 16.0",
                "count 2 96.0 221.0 16.0 16.0");
        // Both frames match, so the three bad commands changed nothing drawn; their cannot lines
        // are dropped by Game.frames.
        assertEquals(List.of(expected, expected), Game.frames(out));
        assertTrue(out.contains("cannot give 9 apple: no slot 9\ncannot give 0 nothing: unknown item nothing\n"
                + "cannot jump: unknown command\n"), out);
    }
}
