// Stand-in for Minecraft 1.21.5 DrawContext (class_332): keeps what is filled and drawn, with positions and colours.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        drawn.add(String.format("text %s at %d,%d #%08X", text.getString(), x, y, color));
        return x + textRenderer.method_1727(text.getString());
    }
}
