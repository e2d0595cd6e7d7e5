// Stand-in for Minecraft 1.21.5 EnderDragonEntity (class_1510): 200 health.
package net.minecraft;

public class class_1510 extends class_1308 {
    public class_1510(class_1937 world) {
        super(world, 200);
    }
}
