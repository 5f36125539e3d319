// Stand-in for Minecraft's GuiGraphics: the renderer is not rebuilt; each draw prints its kind, id and on-screen place.
package net.minecraft;

import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;
import java.util.function.Function;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_332 {
    private final PrintStream out;
    private final class_4587 pose = new class_4587();
    private final Deque<int[]> scissors = new ArrayDeque<>();

    public class_332(PrintStream out) {
        this.out = out;
    }

    public class_4587 method_51448() {
        return pose;
    }

    /**
     * Stores the rectangle as given; Minecraft intersects it with the enclosing scissor area.
     */
    public void method_44379(int left, int top, int right, int bottom) {
        scissors.push(new int[]{left, top, right, bottom});
    }

    public void method_44380() {
        scissors.pop();
    }

    public void method_52706(Function<class_2960, class_1921> renderType, class_2960 sprite, int x, int y, int width, int height) {
        draw("sprite", sprite.method_12832(), x, y, width, height);
    }

    /**
     * Ignores u, v and texture sizes, which Minecraft uses to pick the drawn region.
     */
    public void method_25290(Function<class_2960, class_1921> renderType, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int textureWidth, int textureHeight) {
        draw("texture", texture.method_12832(), x, y, width, height);
    }

    public void method_51423(class_1309 entity, class_1799 stack, int x, int y, int seed) {
        method_51427(stack, x, y);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) {
            draw("item", stack.method_7909().toString(), x, y, 16, 16);
        }
    }

    /**
     * Prints only counts above one; Minecraft also draws durability bars and cooldown overlays
     * here.
     */
    public void method_51431(class_327 font, class_1799 stack, int x, int y) {
        if (stack.method_7947() > 1) {
            draw("count", String.valueOf(stack.method_7947()), x, y, 16, 16);
        }
    }

    private void draw(String kind, String id, int x, int y, int width, int height) {
        Matrix4f matrix = pose.poses.peek();
        Vector3f centre = matrix.transformPosition(x + width / 2.0F, y + height / 2.0F, 0.0F, new Vector3f());
        float w = width * (float) Math.hypot(matrix.m00(), matrix.m01());
        float h = height * (float) Math.hypot(matrix.m10(), matrix.m11());
        float left = centre.x - w / 2.0F;
        float top = centre.y - h / 2.0F;
        StringBuilder line = new StringBuilder(String.format(Locale.ROOT, "%s %s %.1f %.1f %.1f %.1f", kind, id, left, top, w, h));
        double degrees = Math.toDegrees(Math.atan2(matrix.m01(), matrix.m00()));
        if (Math.abs(degrees) >= 0.05) {
            line.append(String.format(Locale.ROOT, " rotated %.1f", degrees));
        }
        int[] clip = scissors.peek();
        if (clip != null && (left >= clip[2] || top >= clip[3] || left + w <= clip[0] || top + h <= clip[1])) {
            line.append(" hidden");
        } else if (clip != null && (left < clip[0] || top < clip[1] || left + w > clip[2] || top + h > clip[3])) {
            line.append(" cut");
        }
        out.println(line);
    }
}
