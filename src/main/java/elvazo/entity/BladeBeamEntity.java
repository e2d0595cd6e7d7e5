/*
 * Projectile of type BLADE_BEAM_ENTITY_TYPE with two modes chosen by setMeteorFireball. As a plain
 * beam it damages a living entity it hits other than its owner, and a beam with damage above 50
 * that has not chained yet fires up to five weaker beams from that target at nearby class_1588
 * entities. As a meteor fireball it trails flames, steers toward mobs below it, and explodes on
 * entity hits and block hits. Particles, damage and spawning run only on the server side; every
 * beam is removed after 100 ticks.
 */
package elvazo.entity;

import java.util.List;

import elvazo.LimitBusterBlade;

import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3857;
import net.minecraft.class_3966;

public class BladeBeamEntity extends class_3857 {
    /**
     * Damage per hit; 10 unless setDamage changes it, and chaining needs more than 50.
     */
    private float damage = 10.0f;
    /**
     * Set on the first chaining hit and preset on chained beams, so a beam spawns at most one
     * chain and chained beams never chain.
     */
    private boolean hasChained = false;
    /**
     * Switches both hit handlers and the homing in method_5773; meteorRadius (default 3) is the
     * radius passed to method_8537.
     */
    private boolean meteorFireball = false;
    private float meteorRadius = 3.0f;

    /**
     * Matches the factory BladeBeamEntity::new registered in LimitBusterBlade.
     */
    public BladeBeamEntity(class_1299<? extends class_3857> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Owner-based constructor; chainToNearbyEnemies passes the hit target as owner.
     */
    public BladeBeamEntity(class_1937 world, class_1309 owner) {
        super(LimitBusterBlade.BLADE_BEAM_ENTITY_TYPE, owner, world, new class_1799(class_1802.field_8371));
    }

    public BladeBeamEntity(class_1937 world, double x, double y, double z) {
        super(LimitBusterBlade.BLADE_BEAM_ENTITY_TYPE, x, y, z, world, new class_1799(class_1802.field_8371));
    }

    @Override
    protected class_1792 method_16942() {
        return class_1802.field_8371;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setMeteorFireball(boolean value, float radius) {
        this.meteorFireball = value;
        this.meteorRadius = radius;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // Checked first so the cast to class_3218 below only runs off the client.
        if (!method_37908().field_9236) {
            class_3218 serverWorld = (class_3218) this.method_37908();

            // Meteor fireball presentation / tracking
            if (meteorFireball) {
                // flame trail
                serverWorld.method_65096(class_2398.field_11240, this.method_23317(), this.method_23318(), this.method_23321(), 2, 0.05, 0.05, 0.05, 0.0);
                serverWorld.method_65096(class_2398.field_11251, this.method_23317(), this.method_23318(), this.method_23321(), 1, 0.05, 0.05, 0.05, 0.0);

                // slight homing toward the nearest non-passive mob at or below the fireball
                if (this.field_6012 % 3 == 0) {
                    double range = 24.0;
                    List<class_1309> list = serverWorld.method_8390(class_1309.class,
                            new class_238(this.method_23317() - range, this.method_23318() - range, this.method_23321() - range,
                                    this.method_23317() + range, this.method_23318() + range, this.method_23321() + range),
                            e -> e.method_5805() && e instanceof class_1308 && !(e instanceof class_1296) && e.method_23318() <= this.method_23318());

                    class_1309 closest = null;
                    double best = Double.MAX_VALUE;
                    for (class_1309 e : list) {
                        double d = e.method_5858(this);
                        if (d < best) {
                            best = d;
                            closest = e;
                        }
                    }
                    if (closest != null) {
                        // adjust velocity slightly toward target
                        class_243 vel = this.method_18798();
                        double speed = vel.method_1033();
                        class_243 to = closest.method_33571().method_1020(this.method_19538()).method_1029();
                        // Blends the current velocity 0.3 of the way toward a vector of the same
                        // speed aimed at the target's method_33571 point: velocity (1, 0, 0) with
                        // the target straight below gives (0.7, -0.3, 0), length about 0.76, so
                        // the fireball slows a little as it turns.
                        class_243 newVel = vel.method_35590(to.method_1021(speed), 0.3);
                        this.method_18800(newVel.field_1352, newVel.field_1351, newVel.field_1350);
                    }
                }
            } else {
                // cut-slash beam particles
                serverWorld.method_65096(class_2398.field_11208, this.method_23317(), this.method_23318(), this.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
            }
        }

        // Runs on both sides, so a beam that hits nothing is discarded at tick 101.
        if (this.field_6012 > 100) {
            this.method_31472();
        }
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        super.method_7454(entityHitResult);
        if (this.method_37908().field_9236) return;
        class_3218 serverWorld = (class_3218) this.method_37908();

        // Meteor fireball: create explosion AoE
        if (meteorFireball) {
            // A meteor hit skips direct damage and chaining: it explodes at its own position with
            // meteorRadius, plays sound and particles, and is removed.
            double x = this.method_23317();
            double y = this.method_23318();
            double z = this.method_23321();
            serverWorld.method_8537(this, x, y, z, meteorRadius, false, class_1937.class_7867.field_40891);
            serverWorld.method_60511(null, x, y, z, class_3417.field_15152, class_3419.field_15248, 0.9f, 1.0f);
            serverWorld.method_65096(class_2398.field_11236, x, y, z, 10, 0.7, 0.7, 0.7, 0.0);
            this.method_31472();
            return;
        }

        // Here, hits on non-living entities or on the owner neither deal damage nor remove the
        // beam; the damage source names this beam and its owner.
        if (entityHitResult.method_17782() instanceof class_1309 target && target != method_24921()) {
            target.method_64397(serverWorld, serverWorld.method_48963().method_48811(this, this.method_24921()), damage);

            serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_15016, class_3419.field_15248, 0.8f, 1.0f);

            serverWorld.method_65096(class_2398.field_11205, target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                    10, 0.5, 0.5, 0.5, 0.1);

            // The default 10 never chains; with damage 70 each chained beam deals 70 / 3.5 = 20.
            if (!hasChained && damage > 50.0f) {
                hasChained = true;
                chainToNearbyEnemies(serverWorld, target);
            }

            this.method_31472();
        }
    }

    @Override
    protected void method_7488(class_239 hitResult) {
        super.method_7488(hitResult);
        // Only block results are handled here: a meteor explodes as at 292, and beams in both
        // modes are removed.
        if (!method_37908().field_9236 && hitResult.method_17783() == class_239.class_240.field_1332) {
            // if meteor fireball hits ground, explode
            if (meteorFireball) {
                class_3218 serverWorld = (class_3218) this.method_37908();
                double x = this.method_23317();
                double y = this.method_23318();
                double z = this.method_23321();
                serverWorld.method_8537(this, x, y, z, meteorRadius, false, class_1937.class_7867.field_40891);
                serverWorld.method_60511(null, x, y, z, class_3417.field_15152, class_3419.field_15248, 0.9f, 1.0f);
                serverWorld.method_65096(class_2398.field_11236, x, y, z, 10, 0.7, 0.7, 0.7, 0.0);
            }
            this.method_31472();
        }
    }

    private void doAoEDamage(class_3218 world, double x, double y, double z, float damage, float radius) {
        List<class_1309> list = world.method_8390(class_1309.class,
                new class_238(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius), e -> e.method_5805());
        for (class_1309 e : list) {
            if (e == this.method_24921()) continue;
            e.method_64397(world, world.method_48963().method_48811(this, this.method_24921()), damage);
            world.method_65096(class_2398.field_11205, e.method_23317(), e.method_23318() + 0.5, e.method_23321(), 6, 0.3, 0.3, 0.3, 0.1);
        }
    }

    private void chainToNearbyEnemies(class_3218 world, class_1309 hitTarget) {
        // Searches a 20-block cube around the target for live class_1588 entities other than the
        // target and the owner; list order decides which five get beams.
        List<class_1309> nearbyEnemies = world.method_8390(class_1309.class,
                new class_238(
                        hitTarget.method_19538().method_1023(10, 10, 10),
                        hitTarget.method_19538().method_1031(10, 10, 10)
                ),
                entity -> entity != hitTarget && entity != this.method_24921()
                        && (entity instanceof class_1588)
                        && entity.method_5805()
        );

        int chained = 0;
        for (class_1309 enemy : nearbyEnemies) {
            if (chained >= 5) break;

            // Each beam starts at the target's method_23320 height and gets speed 2 along the unit
            // vector to the enemy's matching point.
            BladeBeamEntity chainBeam = new BladeBeamEntity(world, hitTarget);
            chainBeam.method_5814(hitTarget.method_23317(), hitTarget.method_23320(), hitTarget.method_23321());

            double dx = enemy.method_23317() - hitTarget.method_23317();
            double dy = enemy.method_23320() - hitTarget.method_23320();
            double dz = enemy.method_23321() - hitTarget.method_23321();
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

            chainBeam.method_18800(dx / dist * 2.0, dy / dist * 2.0, dz / dist * 2.0);
            // Damage is reduced only when the owner is a class_1309; otherwise the chained beam
            // keeps the default 10.
            if (this.method_24921() instanceof class_1309 owner) {
                chainBeam.setDamage(this.damage / 3.5f);
            }
            chainBeam.hasChained = true;
            world.method_8649(chainBeam);
            chained++;
        }
    }
}
