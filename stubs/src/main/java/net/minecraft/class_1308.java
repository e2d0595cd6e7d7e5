// Stand-in for Minecraft 1.21.5 MobEntity (class_1308): a mob of plain size.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    protected class_1308(class_1937 world, float maxHealth) {
        super(0.6F, 1.95F, world, maxHealth);
    }
}
