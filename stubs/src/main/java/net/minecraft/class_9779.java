// Stand-in for Minecraft 1.21.5 RenderTickCounter (class_9779).
package net.minecraft;

public interface class_9779 {
}
