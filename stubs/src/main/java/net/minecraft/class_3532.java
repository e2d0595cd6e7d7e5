// Stand-in for Minecraft 1.21.5 MathHelper (class_3532): only what Limit Buster Blade calls.
package net.minecraft;

public final class class_3532 {
    public static float method_15355(float value) {
        return (float) Math.sqrt(value);
    }
}
