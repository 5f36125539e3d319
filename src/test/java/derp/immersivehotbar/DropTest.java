/*
 * Checks the hotbar drop animation, first through a scripted run's frames, then by driving
 * HotbarDropController directly with a player and nanosecond timestamps. In the run, frame 0 comes
 * before any drop, frames 1–8 follow dropping one of three apples, 9–16 follow drop all, 17–21
 * pass 100 ms each, and 22–24 follow a drop from the emptied slot.
 */
package derp.immersivehotbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import derp.immersivehotbar.animation.hotbar.HotbarDropController;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DropTest {
    @Test
    void aDroppedItemFallsOutOfItsSlot(@TempDir Path dir) throws Exception {
        String out = Game.run(dir, "give 4 apple 3", "select 4", "frame", "drop", "frame 30", 8,
                "drop all", "frame 30", 8, "frame 100", 5, "drop", "frame 30", 3);
        List<List<String>> frames = Game.frames(out);
        // The dropped apple is drawn after the slot's, lower each frame; the slot keeps the count 2. After drop all
        // the rest falls the same way and the slot draws nothing.
        for (int first : new int[]{1, 9}) {
            // Starts at 0 so the first frame only needs a positive y.
            float previous = 0.0F;
            for (List<String> frame : frames.subList(first, first + 8)) {
                List<float[]> apples = Game.rects(frame, "item apple");
                assertTrue(apples.get(apples.size() - 1)[1] > previous, frame.toString());
                previous = apples.get(apples.size() - 1)[1];
                // True for frames 1–8 only; frames 9–16 must have no count line.
                assertEquals(first == 1, frame.stream().anyMatch(line -> line.startsWith("count 2 ")), frame.toString());
            }
        }
        // By the last drop-all frame the only apple drawn is the falling one.
        assertEquals(1, Game.rects(frames.get(16), "item apple").size());
        // Dropping from the empty slot draws nothing.
        assertTrue(frames.subList(20, 25).stream().allMatch(frame -> frame.stream().noneMatch(line -> line.startsWith("item "))), out);
    }

    @Test
    void dropsEndAndAreClearedWhenDisabledOrThePlayerChanges() {
        class_746 player = new class_746();
        HotbarDropController controller = new HotbarDropController();
        controller.update(player, true, 0L);
        controller.record(player, 4, new class_1799(class_1802.field_8279, 3), 0L);
        // The drop still exists 0.1 s after it was recorded and is gone at 1 s.
        controller.update(player, true, 100_000_000L);
        assertEquals(1, controller.drops().size());
        controller.update(player, true, 1_000_000_000L);
        assertTrue(controller.drops().isEmpty());
        controller.record(player, 4, new class_1799(class_1802.field_8279, 3), 1_000_000_000L);
        // Passing false clears a drop recorded a nanosecond earlier, and a new player object below
        // does the same.
        controller.update(player, false, 1_000_000_001L);
        assertTrue(controller.drops().isEmpty());
        controller.record(player, 4, new class_1799(class_1802.field_8279, 3), 1_000_000_000L);
        controller.update(new class_746(), true, 1_000_000_001L);
        assertTrue(controller.drops().isEmpty());
    }
}
