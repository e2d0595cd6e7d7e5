// Stand-in for Minecraft 1.21.5 StatusEffects (class_1294): only the effects Limit Buster Blade applies.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<?> field_5909 = new class_6880.class_6883<>("slowness"), field_5912 = new class_6880.class_6883<>("glowing"),
            field_5919 = new class_6880.class_6883<>("blindness");
}
