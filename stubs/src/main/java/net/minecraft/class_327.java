// Stand-in for Minecraft 1.21.5 TextRenderer (class_327): a plain fixed width of 6 per character.
package net.minecraft;

public class class_327 {
    public int method_1727(String text) {
        return text.length() * 6;
    }
}
