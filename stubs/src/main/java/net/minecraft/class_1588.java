// Stand-in for Minecraft 1.21.5 HostileEntity (class_1588): concrete here, a plain hostile mob of 20 health.
package net.minecraft;

public class class_1588 extends class_1314 {
    public class_1588(class_1937 world) {
        this(world, 20);
    }

    protected class_1588(class_1937 world, float maxHealth) {
        super(world, maxHealth);
    }
}
