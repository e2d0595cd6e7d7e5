// Stand-in for Minecraft 1.21.5 Items (class_1802): an empty hand's item and the one Limit Buster Blade uses.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 AIR = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8371 = new class_1792(new class_1792.class_1793().method_7889(1));
}
