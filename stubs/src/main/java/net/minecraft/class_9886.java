// Stand-in for Minecraft 1.21.5 ToolMaterial (class_9886): only the durability that a sword takes from it.
package net.minecraft;

public record class_9886(int durability) {
    public static final class_9886 field_52590 = new class_9886(2031);
}
