// Stand-in for Minecraft 1.21.5 SoundCategory (class_3419): only the category Limit Buster Blade uses.
package net.minecraft;

public enum class_3419 {
    field_15248
}
