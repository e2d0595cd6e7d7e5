// Stand-in for Minecraft 1.21.5 Entity (class_1297): position, velocity, look, size, age, fall distance, ground and removal.
package net.minecraft;

public abstract class class_1297 {
    public int field_6012;
    public double field_6017;
    public boolean field_6037;
    private final class_1299<?> type;
    private final class_1937 world;
    private volatile class_243 pos = new class_243(0, 0, 0);
    private volatile class_243 velocity = pos;
    private volatile boolean onGround;
    private volatile boolean removed;
    private boolean sneaking;
    private float yaw;
    private float pitch;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    /**
     * Only the age advances; Minecraft's Entity tick also runs the base tick, with its fire, water
     * and portal handling.
     */
    public void method_5773() {
        field_6012++;
    }

    public abstract boolean method_64397(class_3218 world, class_1282 source, float amount);

    public class_1937 method_37908() {
        return world;
    }

    public class_243 method_19538() {
        return pos;
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    /**
     * Eyes sit at 0.85 of the height for every type, which is Minecraft's default; in Minecraft
     * some types set their own, a player 1.62.
     */
    public double method_23320() {
        return pos.field_1351 + type.getDimensions().height() * 0.85;
    }

    public class_243 method_33571() {
        return new class_243(method_23317(), method_23320(), method_23321());
    }

    public void method_5814(double x, double y, double z) {
        pos = new class_243(x, y, z);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public synchronized void method_18800(double x, double y, double z) {
        velocity = new class_243(x, y, z);
    }

    public synchronized void method_5762(double x, double y, double z) {
        velocity = velocity.method_1031(x, y, z);
    }

    public boolean method_24828() {
        return onGround;
    }

    protected void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean method_5805() {
        return !removed;
    }

    public void method_31472() {
        removed = true;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    /** The look direction: yaw 0 looks toward +z, yaw 90 toward -x, a positive pitch looks down. */
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored here; Minecraft blends the previous and current rotation by it.
        double pitchRad = Math.toRadians(pitch), yawRad = Math.toRadians(-yaw);
        return new class_243(Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }

    public class_238 method_5829() {
        double halfWidth = type.getDimensions().width() / 2;
        return new class_238(method_23317() - halfWidth, method_23318(), method_23321() - halfWidth,
                method_23317() + halfWidth, method_23318() + type.getDimensions().height(), method_23321() + halfWidth);
    }

    public double method_5707(class_243 point) {
        class_243 offset = pos.method_1020(point);
        return offset.method_1026(offset);
    }

    public double method_5858(class_1297 entity) {
        return method_5707(entity.pos);
    }
}
