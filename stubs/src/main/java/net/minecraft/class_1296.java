// Stand-in for Minecraft 1.21.5 PassiveEntity (class_1296): concrete here, a plain passive mob of 10 health.
package net.minecraft;

public class class_1296 extends class_1314 {
    public class_1296(class_1937 world) {
        super(world, 10);
    }
}
