// Stand-in for Minecraft 1.21.5 SpawnGroup (class_1311): only the group Limit Buster Blade uses.
package net.minecraft;

public enum class_1311 {
    field_17715
}
