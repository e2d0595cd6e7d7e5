// Stand-in for Minecraft 1.21.5 ProjectileEntity (class_1676): an owner, an aim, and collisions handed on to onEntityHit.
package net.minecraft;

public abstract class class_1676 extends class_1297 implements class_8046 {
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void setOwner(class_1297 owner) {
        this.owner = owner;
    }

    @Override
    public class_1297 method_24921() {
        return owner;
    }

    public void method_7485(double x, double y, double z, float speed, float divergence) {
        // divergence is ignored, so the aim is exact; Minecraft adds a random spread scaled by it.
        class_243 velocity = new class_243(x, y, z).method_1029().method_1021(speed);
        method_18800(velocity.field_1352, velocity.field_1351, velocity.field_1350);
    }

    protected void method_7488(class_239 hitResult) {
        if (hitResult instanceof class_3966 entityHit) method_7454(entityHit);
    }

    protected void method_7454(class_3966 entityHitResult) {
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return false;
    }
}
