/*
 * Exercises the blade in melee. Mobs are killed through the player's attack loop, then the tests
 * check the kill counters, unlock flags and player messages that end up in the blade's custom NBT,
 * compare its knockback with a bare hand, and check its fall protection. Each test starts from the
 * fresh world, player and blade built by GameTest, and reads or rewrites the NBT through intOf,
 * flag and edit.
 */
package elvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1296;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_7260;
import org.junit.jupiter.api.Test;

class FightTest extends GameTest {
    /**
     * Attacks until the mob stops being alive, so the number of hits depends on the damage of
     * whatever the player holds; a mob that cannot die would keep this loop running forever.
     */
    void kill(class_1309 mob) {
        while (mob.method_5805()) player.attack(mob);
    }

    @Test
    void hostileKillsWithTheBladeChargeItAndUnlockLimitBreaks() {
        String ready = "[action bar] Braver is ready! Right-click to unleash.";
        // Nine hostile kills must send nothing. After the eleventh, exactly one ready message
        // exists, so crossing the threshold announces Braver once and later kills do not repeat
        // it.
        for (int i = 0; i < 9; i++) kill(spawn(new class_1588(world), 2, 0));
        assertEquals(List.of(), player.messages);
        kill(spawn(new class_1588(world), 2, 0));
        kill(spawn(new class_1588(world), 2, 0));
        assertEquals(List.of(ready), player.messages);
        assertEquals(List.of(11, 11), List.of(intOf(blade, "KillCounter"), intOf(blade, "TotalKills")));

        // Neither of these two kills counts: one is a passive class_1296 and the other is a
        // hostile killed with another item in hand. TotalKills must stay at 11.
        kill(spawn(new class_1296(world), 2, 0));
        player.setStackInHand(class_1268.MAIN_HAND, new class_1799(class_1802.field_8371));
        kill(spawn(new class_1588(world), 2, 0));
        player.setStackInHand(class_1268.MAIN_HAND, blade);
        assertEquals(11, intOf(blade, "TotalKills"));

        // Two class_7260 kills give only one unlock message, so Omnislash is announced once even
        // though the second kill meets the condition again.
        kill(spawn(new class_7260(world), 2, 0));
        kill(spawn(new class_7260(world), 2, 0));
        assertTrue(flag(blade, "LB_Omnislash"));
        assertEquals(List.of(ready, "[chat] OMNISLASH UNLOCKED!"), player.messages);

        // Setting 49 makes the next hostile kill the fiftieth, which unlocks Blade Beam but not
        // Meteorain. Setting 99 then gives the hundredth kill for Meteorain, matching the 50 and
        // 100 kills that the tooltip lists.
        edit(blade, nbt -> nbt.method_10569("TotalKills", 49));
        kill(spawn(new class_1588(world), 2, 0));
        assertTrue(flag(blade, "LB_BladeBeam"));
        assertFalse(flag(blade, "LB_Meteorain"));
        edit(blade, nbt -> nbt.method_10569("TotalKills", 99));
        kill(spawn(new class_1588(world), 2, 0));
        assertTrue(flag(blade, "LB_Meteorain"));
    }

    @Test
    void theBladeKnocksFoesBackFarther() {
        // The two hostiles sit two blocks from the player on different axes, one along x and one
        // along z, so each displacement can be read from its own coordinate.
        class_1588 hitWithBlade = spawn(new class_1588(world), 2, 0), hitBarehanded = spawn(new class_1588(world), 0, 2);
        player.attack(hitWithBlade);
        player.setStackInHand(class_1268.MAIN_HAND, new class_1799(class_1802.AIR));
        player.attack(hitBarehanded);
        // The condition is never true, so this simply advances ten ticks to let knockback play
        // out.
        server.runUntil(() -> false, 10);
        assertTrue(hitWithBlade.method_6032() < 20 && hitBarehanded.method_6032() < 20);
        // Blade knockback is measured along x and barehanded knockback along z. If the bare hand
        // pushes its target 0.5 away, the blade must push more than 1.
        assertTrue(hitWithBlade.method_23317() - 2 > 2 * (hitBarehanded.method_23321() - 2));
    }

    @Test
    void aBladeWithAnOpenNoFallWindowInEitherHandSavesItsHolderFromFallDamage() {
        // The window is open because NoFallUntil lies ahead of the test's starting world time.
        // Later it is set one tick in the past, which closes it.
        edit(blade, nbt -> nbt.method_10544("NoFallUntil", 100L));
        fallFromHigh();
        assertEquals(20, player.method_6032());
        assertEquals(0, player.field_6017);
        // Moving the blade to the off hand, with air in the main hand, must still protect the
        // player, since either hand counts.
        player.setStackInHand(class_1268.OFF_HAND, blade);
        player.setStackInHand(class_1268.MAIN_HAND, new class_1799(class_1802.AIR));
        fallFromHigh();
        assertEquals(20, player.method_6032());

        edit(blade, nbt -> nbt.method_10544("NoFallUntil", world.method_8510() - 1));
        fallFromHigh();
        assertTrue(player.method_6032() < 20);
    }

    /**
     * Teleports the player to y 20, runs one tick so the move takes effect, then ticks until
     * player.method_24828 turns true, failing after 200 ticks.
     */
    private void fallFromHigh() {
        player.method_5814(0, 20, 0);
        server.tick();
        runUntil(player::method_24828);
    }
}
