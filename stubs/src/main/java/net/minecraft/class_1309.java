// Stand-in for Minecraft 1.21.5 LivingEntity (class_1309): health, hands, status effects, attack damage, and a tick that
// moves it with gravity over flat ground at y = 0. Limit Buster Blade's mixins inject into takeKnockback (method_6005),
// onDeath (method_6078) and damage (method_64397), which this class calls as the game does.
package net.minecraft;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final class_1799[] hands = {new class_1799(class_1802.AIR), new class_1799(class_1802.AIR)};
    private final Map<class_6880<?>, class_1293> statusEffects = new HashMap<>();
    private float health;
    private class_1309 attacker;

    protected class_1309(float width, float height, class_1937 world, float maxHealth) {
        super(new class_1299<>(null, class_4048.method_18385(width, height)), world);
        health = maxHealth;
    }

    public float method_6032() {
        return health;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands[hand.ordinal()];
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        hands[hand.ordinal()] = stack;
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.MAIN_HAND);
    }

    public class_1799 method_6079() {
        return method_5998(class_1268.OFF_HAND);
    }

    public class_1309 method_6065() {
        return attacker;
    }

    public boolean method_6092(class_1293 effect) {
        statusEffects.put(effect.effect(), effect);
        return true;
    }

    public Collection<class_1293> getStatusEffects() {
        return statusEffects.values();
    }

    /** Attack damage, the stand-in's only attribute: 1 plus the main-hand sword's attack damage. */
    public double method_45325(class_6880<?> attribute) {
        return 1 + method_6047().method_7909().settings.attackDamage;
    }

    public boolean method_6082(double x, double y, double z, boolean particleEffects) {
        method_5814(x, y, z);
        return true;
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (!method_5805()) return false;
        // Each hit lands in full: Minecraft's armor, resistance and the invulnerability window
        // after a hit, when only damage above the last hit counts, are all missing.
        health = Math.max(0, health - amount);
        class_1297 from = source.method_5529();
        if (from instanceof class_1309 living) attacker = living;
        if (from != null) method_6005(0.4, from.method_23317() - method_23317(), from.method_23321() - method_23321());
        if (health <= 0) method_6078(source);
        return true;
    }

    /** Pushes this entity away from the point that x and z lead to. */
    public void method_6005(double strength, double x, double z) {
        double length = Math.sqrt(x * x + z * z);
        if (strength <= 0 || length < 1.0E-4) return;
        class_243 velocity = method_18798();
        // Vertical speed is kept as it was; Minecraft, on the ground, sets it to the lesser of 0.4
        // and half the old speed plus the strength.
        method_18800(velocity.field_1352 / 2 - x / length * strength, velocity.field_1351, velocity.field_1350 / 2 - z / length * strength);
        field_6037 = true;
    }

    /**
     * Empty here; Minecraft's onDeath drops loot and marks the entity dead.
     */
    public void method_6078(class_1282 source) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        boolean landed;
        synchronized (this) {
            class_243 velocity = method_18798();
            double y = method_23318() + velocity.field_1351;
            landed = y <= 0;
            if (velocity.field_1351 < 0) field_6017 -= velocity.field_1351;
            method_5814(method_23317() + velocity.field_1352, Math.max(0, y), method_23321() + velocity.field_1350);
            double friction = landed ? 0.6 : 0.91;
            method_18800(velocity.field_1352 * friction, landed ? 0 : (velocity.field_1351 - 0.08) * 0.98, velocity.field_1350 * friction);
        }
        setOnGround(landed);
        if (landed) {
            if (field_6017 > 3) method_64397((class_3218) method_37908(), method_37908().method_48963().fall(), (float) field_6017 - 3);
            field_6017 = 0;
        }
    }
}
