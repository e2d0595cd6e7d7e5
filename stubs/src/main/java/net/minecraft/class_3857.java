// Stand-in for Minecraft 1.21.5 ThrownItemEntity (class_3857): the item it shows is the renderer's part, which the stand-in has not.
package net.minecraft;

public abstract class class_3857 extends class_1682 {
    public class_3857(class_1299<? extends class_3857> type, class_1937 world) {
        super(type, world);
    }

    public class_3857(class_1299<? extends class_3857> type, double x, double y, double z, class_1937 world, class_1799 stack) {
        this(type, world);
        method_5814(x, y, z);
    }

    public class_3857(class_1299<? extends class_3857> type, class_1309 owner, class_1937 world, class_1799 stack) {
        this(type, owner.method_23317(), owner.method_23320(), owner.method_23321(), world, stack);
        setOwner(owner);
    }

    protected abstract class_1792 method_16942();
}
