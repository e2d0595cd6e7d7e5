// Stand-in for Minecraft 1.21.5 DamageTypes (class_8111): the damage types the stand-in world deals.
package net.minecraft;

public interface class_8111 {
    class_5321<?> field_42345 = of("fall"), PLAYER_ATTACK = of("player_attack"), THROWN = of("thrown"), EXPLOSION = of("explosion");

    private static class_5321<?> of(String path) {
        return class_5321.method_29179(class_5321.ofRegistry("damage_type"), class_2960.method_60655("minecraft", path));
    }
}
