/*
 * Checks the size animation of hotbar items through scripted runs, reading each item's drawn width
 * per frame. The first test selects the apple, then the sword, then the pickaxe, 40 frames of 20
 * ms each (frames 1–40, 41–80, 81–120); the second uses an apple to see the pop, then uses a
 * single apple to see it shrink away.
 */
package derp.immersivehotbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemAnimationTest {
    @Test
    void theSelectedItemGrowsWithABounceUnlessItIsAnExemptToolOrWeapon(@TempDir Path dir) throws Exception {
        // Both exemptions on, so the sword and pickaxe must grow without the bounce.
        Game.settings(dir, "{\"toolsIgnoreBounce\": true, \"weaponsIgnoreBounce\": true}");
        String out = Game.run(dir, "give 0 bread", "give 1 diamond_sword", "give 2 diamond_pickaxe", "give 3 apple",
                "frame", "select 3", "frame 20", 40, "select 1", "frame 20", 40, "select 2", "frame 20", 40);
        List<List<String>> frames = Game.frames(out);
        List<Float> apple = Game.track(frames.subList(1, 41), "item apple", 2);
        List<Float> bread = Game.track(frames.subList(1, 41), "item bread", 2);
        // Grows over several frames from 16 to 20, passing 20 on the way; the old slot eases back to 16.
        assertTrue(apple.get(0) > 16.0F && apple.get(0) < apple.get(1) && apple.get(1) < 20.0F, apple.toString());
        assertTrue(apple.stream().anyMatch(width -> width > 20.3F), apple.toString());
        assertEquals(20.0F, apple.get(39), 0.05F);
        assertTrue(bread.get(0) < 20.0F && bread.get(0) > 16.0F && bread.get(39) == 16.0F, bread.toString());
        for (int first : new int[]{41, 81}) {
            List<Float> widths = Game.track(frames.subList(first, first + 40), first == 41 ? "item diamond_sword" : "item diamond_pickaxe", 2);
            // Exempt items never pass the selected width of 20, yet reach it exactly.
            assertTrue(widths.stream().allMatch(width -> width <= 20.0F) && widths.contains(20.0F), widths.toString());
        }
    }

    @Test
    void aUsePopsAndAnItemThatLeavesShrinksAway(@TempDir Path dir) throws Exception {
        String out = Game.run(dir, "give 0 apple 5", "frame", "use", "frame 20", 12,
                "give 0 apple", "frame 20", "use", "frame 50", 8);
        List<List<String>> frames = Game.frames(out);
        List<Float> popped = Game.track(frames.subList(1, 13), "item apple", 2);
        assertTrue(popped.get(0) < 19.0F && popped.get(11) > 19.5F, popped.toString());
        // Index 2 of the frame is the apple draw, after the hotbar and selection sprites; count 4
        // uses the same rectangle, so it scales with the pop.
        assertTrue(frames.get(1).contains("count 4 " + frames.get(1).get(2).substring("item apple ".length())), frames.get(1).toString());
        List<Float> shrinking = Game.track(frames.subList(14, 22), "item apple", 2);
        // Frames 14–21 follow using the lone apple given to slot 0; its width falls from under 20
        // and it is gone by the eighth 50 ms frame.
        assertTrue(shrinking.get(0) < 20.0F && shrinking.get(1) < shrinking.get(0), shrinking.toString());
        assertTrue(shrinking.get(7).isNaN(), shrinking.toString());
    }
}
