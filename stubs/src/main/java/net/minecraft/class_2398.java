// Stand-in for Minecraft 1.21.5 ParticleTypes (class_2398): only the particles Limit Buster Blade spawns.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11204 = new class_2400(), field_11205 = new class_2400(), field_11207 = new class_2400(),
            field_11208 = new class_2400(), field_11216 = new class_2400(), field_11227 = new class_2400(), field_11236 = new class_2400(),
            field_11240 = new class_2400(), field_11251 = new class_2400();
}
