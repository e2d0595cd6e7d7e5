// Stand-in for Minecraft 1.21.5 TooltipDisplayComponent (class_10712).
package net.minecraft;

public record class_10712() {
}
