// Stand-in for Minecraft 1.21.5 DamageSource (class_1282): its damage type and the entity to blame.
package net.minecraft;

public record class_1282(class_5321<?> type, class_1297 attacker) {
    public class_1297 method_5529() {
        return attacker;
    }

    public boolean method_49708(class_5321<?> key) {
        return type.equals(key);
    }
}
