// Stand-in for Minecraft 1.21.5 EntityAttributes (class_5134): only the attribute Limit Buster Blade reads.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<?> field_23721 = new class_6880.class_6883<>("attack_damage");
}
