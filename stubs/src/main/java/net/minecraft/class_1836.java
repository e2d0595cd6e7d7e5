// Stand-in for Minecraft 1.21.5 TooltipType (class_1836): plain or advanced tooltips.
package net.minecraft;

public interface class_1836 {
    boolean method_8035();
}
