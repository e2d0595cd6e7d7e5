/*
 * Covers using the blade. Sneak-use cycles the current limit break. Use is refused without enough
 * kills or with a nearly broken blade, and a cast blocks further use while LB_Activating is set.
 * Each limit break is then tested for its targeting, damage multiple, side effects and unlock
 * after enough uses, and the HUD banner is checked. Every cast arms the blade through
 * readyToUnleash first.
 */
package elvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_7260;
import org.junit.jupiter.api.Test;

class UnleashTest extends GameTest {
    @Test
    void sneakUseSwitchesToTheNextUnlockedLimitBreakAndResetsTheCounter() {
        // With only Blade Beam unlocked beyond Braver, sneak-use from index 0 jumps to 2 and
        // clears the kill counter. A second sneak-use wraps back to 0.
        edit(blade, nbt -> {
            nbt.method_10556("LB_BladeBeam", true);
            nbt.method_10569("KillCounter", 5);
        });
        player.setSneaking(true);
        assertEquals(class_1269.field_5812, use());
        assertEquals(List.of(2, 0), List.of(intOf(blade, "CurrentLimitBreak"), intOf(blade, "KillCounter")));
        use();
        assertEquals(0, intOf(blade, "CurrentLimitBreak"));
        assertEquals(List.of("[action bar] Switched to: Blade Beam", "[action bar] Switched to: Braver"), player.messages);
    }

    @Test
    void useUnleashesASecondLaterOnlyWithEnoughKillsAndAWholeBlade() {
        edit(blade, nbt -> nbt.method_10569("KillCounter", 7));
        // With 7 kills, Braver's 10 leaves 3 short. The use fails with that message and never sets
        // LB_Activating.
        assertEquals(class_1269.field_5814, use());
        assertEquals(List.of("[action bar] Need 3 more kills for Braver"), player.messages);
        assertFalse(nbt(blade).method_10577("LB_Activating").isPresent());
        edit(blade, nbt -> nbt.method_10569("KillCounter", 10));
        // One point of durability left is still refused, even with enough kills.
        blade.setDamage(blade.method_7936() - 1);
        assertEquals(class_1269.field_5814, use());
        assertTrue(player.messages.get(1).startsWith("[action bar] The Limit Buster Blade is too damaged to use!"));

        blade.setDamage(0);
        server.tick();
        // Read right before use so the timestamps can be compared exactly: NoFallUntil is 200
        // ticks ahead and LB_ActivationUntil is 20 ahead.
        long start = world.method_8510();
        assertEquals(class_1269.field_5812, use());
        assertEquals(List.of(start + 200, start + 20), List.of(nbt(blade).method_10537("NoFallUntil").orElseThrow(),
                nbt(blade).method_10537("LB_ActivationUntil").orElseThrow()));
        assertTrue(flag(blade, "LB_Activating"));
        // A second use during the cast fails silently; the message count stays at two.
        assertEquals(class_1269.field_5814, use());
        assertEquals(2, player.messages.size());
        runUntil(() -> !flag(blade, "LB_Activating"));
        assertTrue(world.method_8510() - start >= 15);
        // The finished cast consumed the kill counter and counted one Braver use.
        assertEquals(List.of(0, 1), List.of(intOf(blade, "KillCounter"), intOf(blade, "BraverUses")));

        // In creative mode 3 kills suffice, every limit break flag gets set, and the counter is
        // left at 3 instead of being spent.
        player.setCreative(true);
        edit(blade, nbt -> nbt.method_10569("KillCounter", 3));
        assertEquals(class_1269.field_5812, use());
        assertTrue(List.of("LB_CrossSlash", "LB_BladeBeam", "LB_Climhazzard", "LB_Meteorain", "LB_FinishingTouch", "LB_Omnislash")
                .stream().allMatch(key -> flag(blade, key)));
        runUntil(() -> !flag(blade, "LB_Activating"));
        assertEquals(3, intOf(blade, "KillCounter"));

        assertEquals(class_1269.field_5812, use());
        player.setStackInHand(class_1268.MAIN_HAND, new class_1799(class_1802.field_8371));
        // Twenty-five ticks away from the blade outlast the 20-tick activation window before it
        // returns to hand.
        server.runUntil(() -> false, 25);
        player.setStackInHand(class_1268.MAIN_HAND, blade);
        assertEquals(class_1269.field_5812, use(), "a cast dropped by a change of hands still blocks the blade");
    }

    @Test
    void braverLeapsAndStrikesTheNearestHostileAndItsFifthUseUnlocksCrossSlash() {
        readyToUnleash(0, "LB_Braver");
        edit(blade, nbt -> nbt.method_10569("BraverUses", 4));
        // Two class_7260 mobs on the x axis: only the nearer one, at 3 blocks, may be struck.
        class_7260 near = spawn(new class_7260(world), 3, 0), far = spawn(new class_7260(world), 6, 0);
        use();
        // Tracks the highest y reached, to show a leap above 2 blocks happened before the strike.
        double[] peak = {0};
        runUntil(() -> {
            peak[0] = Math.max(peak[0], player.method_23318());
            return near.method_6032() < 500;
        });
        assertTrue(peak[0] > 2 && player.method_24828(), "struck before landing");
        // Braver deals 3× the attack attribute; the farther mob stays at 500.
        assertEquals(500 - 3 * attackDamage(), near.method_6032(), 1e-3);
        assertEquals(500, far.method_6032());
        assertTrue(flag(blade, "LB_CrossSlash"));
        assertTrue(player.messages.contains("[chat] Unlocked: Cross-Slash!"));
    }

    /**
     * Casts once with no mob around until the "No target found!" message appears, then re-arms
     * with 30 kills and the same index so the next use starts fresh.
     */
    private void unleashWithNoTargetThenAgain(int limitBreak, String unlock) {
        readyToUnleash(limitBreak, unlock);
        use();
        runUntil(() -> player.messages.contains("[action bar] No target found!"));
        readyToUnleash(limitBreak, unlock);
    }

    @Test
    void crossSlashHurtsSlowsAndBlindsTheNearestHostile() {
        unleashWithNoTargetThenAgain(1, "LB_CrossSlash");
        class_7260 warden = spawn(new class_7260(world), 5, 0);
        use();
        runUntil(() -> warden.method_6032() < 500);
        assertEquals(500 - 2 * attackDamage(), warden.method_6032(), 1e-3);
        // Exactly two effects remain: slowness at amplifier 2 and blindness at amplifier 0, each
        // lasting 200 ticks.
        assertEquals(Set.of(new class_1293(class_1294.field_5909, 200, 2), new class_1293(class_1294.field_5919, 200, 0)),
                Set.copyOf(warden.getStatusEffects()));
    }

    @Test
    void climhazzardStrikesTheHostileInTheCrosshair() {
        // This mob exists before the empty cast, yet that cast still finds no target, so
        // Climhazzard does not pick the nearest mob off the crosshair.
        class_7260 aside = spawn(new class_7260(world), 8, 0);
        unleashWithNoTargetThenAgain(3, "LB_Climhazzard");
        class_7260 aimedAt = spawn(new class_7260(world), 0, 8);
        use();
        runUntil(() -> aimedAt.method_6032() < 500);
        assertEquals(500 - 4.5F * attackDamage(), aimedAt.method_6032(), 1e-3);
        assertEquals(500, aside.method_6032());
    }

    @Test
    void finishingTouchKillsWeakFoesInItsBeamAndThrowsBossesUp() {
        readyToUnleash(5, "LB_FinishingTouch");
        class_1588 weak = spawn(new class_1588(world), 0, 5);
        class_1296 passive = spawn(new class_1296(world), 0, 7);
        class_7260 boss = spawn(new class_7260(world), 0, 10);
        use();
        runUntil(() -> boss.method_6032() < 500);
        // The weak 20-health hostile dies and the passive keeps its 10. The boss takes 3.5× and
        // must later be lifted above y 5.
        assertFalse(weak.method_5805());
        assertEquals(10, passive.method_6032());
        assertEquals(500 - 3.5F * attackDamage(), boss.method_6032(), 1e-3);
        runUntil(() -> boss.method_23318() > 5);
    }

    @Test
    void omnislashTeleportsThePlayerToItsTargetForEachStrike() {
        readyToUnleash(6, "LB_Omnislash");
        class_7260 target = spawn(new class_7260(world), 0, 10);
        use();
        // One Omnislash strike is 1.77× the attack attribute. Waiting for health to drop below one
        // and a half strikes stops right after the second strike, which leaves exactly two
        // strikes' damage.
        float strike = 1.77F * attackDamage();
        runUntil(() -> target.method_6032() < 500 - 1.5F * strike);
        assertEquals(500 - 2 * strike, target.method_6032(), 1e-3);
        assertTrue(player.method_5858(target) < 1e-6);
        // The player ends on the target's position and carries only glowing, for 60 ticks.
        assertEquals(Set.of(new class_1293(class_1294.field_5912, 60, 0)), Set.copyOf(player.getStatusEffects()));
    }

    @Test
    void theBannerShowsTheLimitBreakWhileItIsUnleashed() {
        CLIENT.joinWorld(player);
        server.tick();
        assertEquals(List.of(), CLIENT.renderHud().drawn);
        readyToUnleash(0, "LB_Braver");
        use();
        // On the 320-wide window the banner spans x 88 to 232, which is 144 wide and centred
        // because (320 − 144) / 2 = 88. It is drawn as four white border strips around a
        // translucent red fill, with the limit break's name on top.
        assertEquals(List.of("fill 88,4 232,5 #FFFFFFFF", "fill 88,29 232,30 #FFFFFFFF", "fill 88,5 89,29 #FFFFFFFF", "fill 231,5 232,29 #FFFFFFFF",
                "fill 90,6 230,28 #AAFF0000", "text Braver at 142,12 #FFFFFFFF"), CLIENT.renderHud().drawn);
        player.setStackInHand(class_1268.MAIN_HAND, new class_1799(class_1802.field_8371));
        // Holding another item hides the banner even though the cast is still under way.
        assertEquals(List.of(), CLIENT.renderHud().drawn);
    }
}
