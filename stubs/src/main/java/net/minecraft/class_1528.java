// Stand-in for Minecraft 1.21.5 WitherEntity (class_1528): 300 health.
package net.minecraft;

public class class_1528 extends class_1588 {
    public class_1528(class_1937 world) {
        super(world, 300);
    }
}
