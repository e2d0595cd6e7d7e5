// Stand-in for Minecraft 1.21.5 FlyingItemEntityRenderer (class_953), the stand-in's only renderer: there is no rendering here.
package net.minecraft;

public class class_953<T extends class_1297> {
    public class_953(class_5617.class_5618 context) {
    }
}
