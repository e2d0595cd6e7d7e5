/*
 * Covers the beam entity. A Blade Beam cast damages the mob ahead, Meteorain spreads six fireballs
 * over time, a strong beam chains to two nearby mobs, an unused beam expires after a hundred
 * ticks, and a falling fireball explodes on the ground. The use counters are preset so that each
 * cast crosses its unlock threshold.
 */
package elvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import elvazo.entity.BladeBeamEntity;
import net.minecraft.class_1296;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_7260;
import org.junit.jupiter.api.Test;

class ProjectileTest extends GameTest {
    @Test
    void bladeBeamHitsTheMobInFrontAndItsSixthUseUnlocksClimhazzard() {
        readyToUnleash(2, "LB_BladeBeam");
        // Five prior uses make this cast the sixth, the one that unlocks Climhazzard.
        edit(blade, nbt -> nbt.method_10569("BladeBeamUses", 5));
        class_7260 warden = spawn(new class_7260(world), 0, 6);
        use();
        runUntil(() -> warden.method_6032() < 500);
        // Each class_7260 starts at 500 health, so a 3.5× hit leaves 500 − 3.5·d; if the attribute
        // reads 10, health ends at 465.
        assertEquals(500 - 3.5F * attackDamage(), warden.method_6032(), 1e-3);
        assertTrue(flag(blade, "LB_Climhazzard"));
        assertTrue(player.messages.contains("[chat] Unlocked: Climhazzard!"));
    }

    @Test
    void meteorainRainsSixFireballsOnTheMobBelowAndItsSeventhUseUnlocksFinishingTouch() {
        readyToUnleash(4, "LB_Meteorain");
        edit(blade, nbt -> nbt.method_10569("MeteoRainUses", 6));
        class_7260 below = spawn(new class_7260(world), 10, 0);
        use();
        Set<BladeBeamEntity> fireballs = new HashSet<>();
        // A one-element array, so the lambda can record the tick at which the first fireball
        // showed up.
        long[] firstSeen = {-1};
        runUntil(() -> {
            // Collects every beam entity in a 100-block cube each tick. The set ignores repeats,
            // so the count reaches six only once six distinct fireballs have existed.
            fireballs.addAll(world.method_8390(BladeBeamEntity.class, new class_238(-50, -50, -50, 50, 50, 50), beam -> true));
            if (firstSeen[0] < 0 && !fireballs.isEmpty()) firstSeen[0] = world.method_8510();
            return fireballs.size() == 6;
        });
        // The six fireballs are spread over at least 15 ticks instead of appearing together.
        assertTrue(world.method_8510() - firstSeen[0] >= 15);
        runUntil(() -> below.method_6032() < 500);
        assertTrue(flag(blade, "LB_FinishingTouch"));
        assertTrue(player.messages.contains("[chat] Unlocked: Finishing Touch!"));
    }

    @Test
    void beamsChainOnceFromAStrongHitEndAfterAHundredTicksAndFireballsExplodeOnTheGround() {
        class_7260 hit = spawn(new class_7260(world), 0, 6), second = spawn(new class_7260(world), 4, 8), third = spawn(new class_7260(world), -4, 8);
        class_1296 passive = spawn(new class_1296(world), 0, 10);
        BladeBeamEntity beam = new BladeBeamEntity(world, player);
        beam.method_7485(0, 0, 1, 2, 0);
        // 350 damage takes the first class_7260 from 500 to 150. Each of the other two ends at
        // 400, so the chained hits deal 100, and the passive class_1296 keeps its full 10.
        beam.setDamage(350);
        world.method_8649(beam);
        runUntil(() -> second.method_6032() < 500 && third.method_6032() < 500);
        // Twenty extra ticks must change nothing, which shows the chain fires only once.
        server.runUntil(() -> false, 20);
        assertEquals(List.of(150F, 400F, 400F, 10F), List.of(hit, second, third, passive).stream().map(class_1309::method_6032).toList());

        BladeBeamEntity stray = LimitBusterBlade.BLADE_BEAM_ENTITY_TYPE.create(world);
        stray.method_5814(-20, 1, -20);
        // Launched straight up from far away, so it meets nothing and only its lifetime can remove
        // it: still alive after 100 ticks, gone on the 101st.
        stray.method_18800(0, 3, 0);
        world.method_8649(stray);
        for (int tick = 0; tick < 100; tick++) server.tick();
        assertTrue(stray.method_5805());
        server.tick();
        assertFalse(stray.method_5805());

        BladeBeamEntity fireball = new BladeBeamEntity(world, 20, 1, 20);
        fireball.setMeteorFireball(true, 3.5F);
        // Falling 2 per tick from y 1, its first tick reaches y −1 and it collides with the
        // ground. The class_7260 two blocks away must take blast damage.
        fireball.method_18800(0, -2, 0);
        world.method_8649(fireball);
        class_7260 nearLanding = spawn(new class_7260(world), 22, 20);
        server.tick();
        assertFalse(fireball.method_5805());
        assertTrue(nearLanding.method_6032() < 500);
    }
}
