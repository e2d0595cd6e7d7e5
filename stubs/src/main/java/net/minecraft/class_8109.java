// Stand-in for Minecraft 1.21.5 DamageSources (class_8109): makes damage sources that know their attacker.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48802(class_1657 attacker) {
        return new class_1282(class_8111.PLAYER_ATTACK, attacker);
    }

    /**
     * The projectile argument is ignored here, unlike Minecraft, which records it as the direct
     * source.
     */
    public class_1282 method_48811(class_1297 projectile, class_1297 owner) {
        return new class_1282(class_8111.THROWN, owner);
    }

    public class_1282 fall() {
        return new class_1282(class_8111.field_42345, null);
    }

    public class_1282 explosion(class_1297 source) {
        return new class_1282(class_8111.EXPLOSION, source instanceof class_8046 owned ? owned.method_24921() : source);
    }
}
