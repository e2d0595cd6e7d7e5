/*
 * Implements a sword item whose right-click fires one of seven Limit Break moves, with all
 * progress kept as keys in a tag held in a stack component and read and written through
 * getOrCreateNbt and setNbt. The public static incrementKillCounter and unlockOmnislash raise
 * KillCounter and TotalKills and set unlock flags, and casting some moves raises per-move use
 * counts that unlock the next move. method_7836 either cycles the selected move on sneak or, once
 * KillCounter reaches the move's KILL_REQUIREMENTS entry, locks the stack for 20 ticks and starts
 * a one-second delay before executeLimitBreak runs. Delays throughout use sleeping threads that
 * hand their world changes to method_8503().execute.
 */
package elvazo.item;

import java.util.List;
import java.util.function.Consumer;

import elvazo.LimitBusterBlade;
import elvazo.entity.BladeBeamEntity;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_7260;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.class_9886;

/**
 * Per-stack state lives only in the component tag. KillCounter is zeroed on a switch and after a
 * non-creative cast, TotalKills only grows after method_7854 sets it to 0, CurrentLimitBreak holds
 * an index 0..6, LB_* booleans hold unlocks, the *Uses counters drive chained unlocks, and
 * LB_Activating, LB_ActivationUntil and LB_ActivatingId form the cast lock.
 */
public class LimitBusterBladeItem extends class_1792 {
    // Attack damage bonus from the sword itself
    private static final float EXTRA_DAMAGE = 10.0F;
    /**
     * Handed, together with EXTRA_DAMAGE and class_9886.field_52590, to settings.method_66333 in
     * the constructor.
     */
    private static final float ATTACK_SPEED = -3.0F;
    // Limit Break indices
    private static final int LB_BRAVER = 0;
    /**
     * Indices run 0..6 with no gaps because they index KILL_REQUIREMENTS directly and
     * switchToNextUnlockedLimitBreak wraps with % 7; adding a move means growing both as well as
     * the switch statements.
     */
    private static final int LB_CROSS_SLASH = 1;
    private static final int LB_BLADE_BEAM = 2;
    private static final int LB_CLIMHAZZARD = 3;
    private static final int LB_METEORAIN = 4;
    private static final int LB_FINISHING_TOUCH = 5;
    private static final int LB_OMNISLASH = 6;

    // Requirements for each Limit Break (number of kills needed)
    private static final int[] KILL_REQUIREMENTS = {10, 10, 15, 15, 20, 20, 30};

    public LimitBusterBladeItem(class_1792.class_1793 settings) {
        super(settings.method_66333(class_9886.field_52590, EXTRA_DAMAGE, ATTACK_SPEED));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true; // Epic glint always on
    }

    /**
     * Emits text lines to textConsumer from the stack's tag: counters, the selected move, usage
     * hints, one line per set LB_* flag and, when type.method_8035() is true, the unlock
     * requirements. Missing keys read as 0 or false, so a stack without the tag shows Braver at
     * 0/10 with no unlocked moves listed.
     */
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        class_2487 nbt = getOrCreateNbt(stack);
        int killCounter = nbt.method_10550("KillCounter").orElse(0);
        int totalKills = nbt.method_10550("TotalKills").orElse(0);
        int currentLB = nbt.method_10550("CurrentLimitBreak").orElse(0);

        // Quote from Cloud
        textConsumer.accept(class_2561.method_43470("\"Once used by an ex-SOLDIER...\"").method_27695(class_124.field_1064, class_124.field_1056));
        textConsumer.accept(class_2561.method_43470(""));

        // Show current Limit Break name
        textConsumer.accept(class_2561.method_43470("Current Limit Break: ").method_27692(class_124.field_1065)
            .method_10852(class_2561.method_43470(getLimitBreakName(currentLB)).method_27692(class_124.field_1054)));

        // Kill Counter
        int required = KILL_REQUIREMENTS[currentLB];
        // KILL_REQUIREMENTS is indexed directly by the stored currentLB, so that value must stay
        // in 0..6 or the array access throws. KillCounter is not capped, so 12 kills on Braver
        // shows as 12/10.
        textConsumer.accept(class_2561.method_43470("Kill Counter: " + killCounter + "/" + required).method_27692(class_124.field_1075));
        textConsumer.accept(class_2561.method_43470("Total Kills: " + totalKills).method_27692(class_124.field_1080));
        textConsumer.accept(class_2561.method_43470(""));

        // How to use
        textConsumer.accept(class_2561.method_43470("Right-Click: ").method_27692(class_124.field_1060)
            .method_10852(class_2561.method_43470("Unleash Limit Break").method_27692(class_124.field_1068)));
        textConsumer.accept(class_2561.method_43470("Sneak + Right-Click: ").method_27692(class_124.field_1060)
            .method_10852(class_2561.method_43470("Switch Limit Break").method_27692(class_124.field_1068)));
        textConsumer.accept(class_2561.method_43470(""));

        // Show unlocked moves
        textConsumer.accept(class_2561.method_43470("Unlocked Limit Breaks:").method_27692(class_124.field_1065));
        if (nbt.method_10577("LB_Braver").orElse(false)) textConsumer.accept(class_2561.method_43470("  ✓ Braver (Lv1-1)").method_27692(class_124.field_1060));
        if (nbt.method_10577("LB_CrossSlash").orElse(false)) textConsumer.accept(class_2561.method_43470("  ✓ Cross-Slash (Lv1-2)").method_27692(class_124.field_1060));
        if (nbt.method_10577("LB_BladeBeam").orElse(false)) textConsumer.accept(class_2561.method_43470("  ✓ Blade Beam (Lv2-1)").method_27692(class_124.field_1060));
        if (nbt.method_10577("LB_Climhazzard").orElse(false)) textConsumer.accept(class_2561.method_43470("  ✓ Climhazzard (Lv2-2)").method_27692(class_124.field_1060));
        if (nbt.method_10577("LB_Meteorain").orElse(false)) textConsumer.accept(class_2561.method_43470("  ✓ Meteorain (Lv3-1)").method_27692(class_124.field_1060));
        if (nbt.method_10577("LB_FinishingTouch").orElse(false)) textConsumer.accept(class_2561.method_43470("  ✓ Finishing Touch (Lv3-2)").method_27692(class_124.field_1060));
        if (nbt.method_10577("LB_Omnislash").orElse(false)) textConsumer.accept(class_2561.method_43470("  ✓ OMNISLASH (Lv4)").method_27695(class_124.field_1065, class_124.field_1067));

        // These are fixed strings; the 50 and 100 match the thresholds checked in
        // incrementKillCounter, and only three moves are listed.
        if (type.method_8035()) {
            textConsumer.accept(class_2561.method_43470(""));
            textConsumer.accept(class_2561.method_43470("Unlock Requirements:").method_27692(class_124.field_1063));
            textConsumer.accept(class_2561.method_43470("  Blade Beam: 50 kills").method_27692(class_124.field_1063));
            textConsumer.accept(class_2561.method_43470("  Meteorain: 100 kills").method_27692(class_124.field_1063));
            textConsumer.accept(class_2561.method_43470("  OMNISLASH: Kill a Warden").method_27692(class_124.field_1063));
        }
    }

    /**
     * Builds a stack with every counter at 0, CurrentLimitBreak at 0 and Braver as the only
     * unlocked move, then stores the tag with setNbt.
     */
    @Override
    public class_1799 method_7854() {
        class_1799 stack = new class_1799(this);
        class_2487 nbt = getOrCreateNbt(stack);
        nbt.method_10569("KillCounter", 0);
        nbt.method_10569("TotalKills", 0);
        nbt.method_10569("CurrentLimitBreak", 0);
        nbt.method_10556("LB_Braver", true); // Braver 只需要 10 次击杀 (Lv1-1)
        nbt.method_10556("LB_CrossSlash", false); // 需要 Braver 使用 5 次
        nbt.method_10556("LB_BladeBeam", false);
        nbt.method_10556("LB_Climhazzard", false);
        nbt.method_10556("LB_Meteorain", false);
        nbt.method_10556("LB_FinishingTouch", false);
        nbt.method_10556("LB_Omnislash", false);
        nbt.method_10569("BraverUses", 0);
        nbt.method_10569("BladeBeamUses", 0);
        nbt.method_10569("MeteoRainUses", 0);
        setNbt(stack, nbt);
        return stack;
    }

    /**
     * Handles a use in a fixed order: unlock-all when method_68878 holds, durability gate, cast
     * lock, sneak switch, kill gate, then the delayed cast. Early returns yield field_5814 and the
     * switch and cast paths yield field_5812; chat messages and sounds are issued only when
     * world.field_9236 is false.
     */
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        class_2487 nbt = getOrCreateNbt(stack);

        // 检查创造模式 - 自动解锁所有技能
        if (player.method_68878()) {
            // Runs on every use while player.method_68878() holds, before any gate; the flags are
            // stored only by the setNbt on the switch or cast path further down.
            nbt.method_10556("LB_Braver", true);
            nbt.method_10556("LB_CrossSlash", true);
            nbt.method_10556("LB_BladeBeam", true);
            nbt.method_10556("LB_Climhazzard", true);
            nbt.method_10556("LB_Meteorain", true);
            nbt.method_10556("LB_FinishingTouch", true);
            nbt.method_10556("LB_Omnislash", true);
        }

        // Refuses use once damage is within one of the maximum, e.g. a maximum of 100 blocks use
        // from damage 99 on; a maximum of 0 skips the check entirely.
        if (stack.method_7936() > 0 && stack.method_7919() >= stack.method_7936() - 1) {
            if (!world.field_9236) {
                player.method_7353(class_2561.method_43470("The Limit Buster Blade is too damaged to use! Repair it with a Netherite Ingot.").method_27692(class_124.field_1061), true);
            }
            return class_1269.field_5814;
        }

        // Prevent spamming while an activation/cast is in progress
        boolean activating = nbt.method_10577("LB_Activating").orElse(false);
        // LB_ActivationUntil is an absolute game time 20 ticks past the cast, so a cast at tick
        // 1000 blocks uses through tick 1020; after that the lock lapses even if LB_Activating is
        // still true.
        long activationUntil = nbt.method_10537("LB_ActivationUntil").orElse(0L);
        if (activating && world.method_8510() <= activationUntil) {
            // Silent check, don't spam chat
            return class_1269.field_5814;
        }

        int currentLB = nbt.method_10550("CurrentLimitBreak").orElse(0);
        int killCounter = nbt.method_10550("KillCounter").orElse(0);

        // If sneaking, switch between unlocked Limit Breaks
        if (player.method_5715()) {
            // Picks the next unlocked index; the counter is zeroed so kills gathered for one move
            // do not carry over, and the new move needs its own full count.
            currentLB = switchToNextUnlockedLimitBreak(nbt, currentLB);
            nbt.method_10569("CurrentLimitBreak", currentLB);
            // Reset kill counter when switching
            nbt.method_10569("KillCounter", 0);
            nbt.method_10556("LBReadyNotified", false);
            nbt.method_10569("LBReadyFor", -1);
            setNbt(stack, nbt);

            if (!world.field_9236) {
                // The message and sound are server-only, while the tag change above is made on
                // both sides.
                player.method_7353(class_2561.method_43470("Switched to: " + getLimitBreakName(currentLB)).method_27692(class_124.field_1065), true);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14833, class_3419.field_15248, 0.3F, 1.5F);
            }
            return class_1269.field_5812;
        }

        // Check if enough kills for current Limit Break
        int required = KILL_REQUIREMENTS[currentLB];
        // When method_68878 holds the kill requirement is skipped; otherwise e.g. Blade Beam needs
        // 15, so 11 kills gives "Need 4 more kills for Blade Beam".
        if (!player.method_68878() && killCounter < required) {
            if (!world.field_9236) {
                player.method_7353(class_2561.method_43470("Need " + (required - killCounter) + " more kills for " + getLimitBreakName(currentLB)).method_27692(class_124.field_1061), true);
            }
            return class_1269.field_5814;
        }

        // Execute Limit Break (server side, with a 1-second delayed cast to allow interruption/“check” phase)
        if (!world.field_9236) {
            // Grant a brief no-fall window (10s) when a spell is successfully cast
            if (world instanceof class_3218) {
                // Stored as an absolute game time: a cast at tick 5000 stores 5200.
                long until = world.method_8510() + 200; // 10 seconds (20 ticks per second)
                nbt.method_10544("NoFallUntil", until);
            }

            // Mark as activating to block other casts while delaying
            nbt.method_10556("LB_Activating", true);
            // Records the index chosen at cast time; the delayed task reads this first and falls
            // back to CurrentLimitBreak only when it is absent.
            nbt.method_10569("LB_ActivatingId", currentLB);
            // 20 ticks equals the 1000 ms sleep below at 20 ticks per second, so the lock lasts
            // about as long as the delay.
            nbt.method_10544("LB_ActivationUntil", (world instanceof class_3218 ? world.method_8510() : 0L) + 20L);
            setNbt(stack, nbt);

            // Play casting sound and start 1-second delayed cast
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                LimitBusterBlade.LB_ACTIVATION_SOUND, class_3419.field_15248, 1.0F, 1.0F);

            // The thread only waits; the real work is passed to serverWorld.method_8503().execute.
            // Because a second passes, the task re-reads the stack in the hand rather than using
            // the captured one.
            new Thread(() -> {
                try { Thread.sleep(1000); } catch (InterruptedException ignored) { Thread.currentThread().interrupt(); }
                if (world instanceof class_3218 serverWorld) {
                    serverWorld.method_8503().execute(() -> {
                        // Re-validate player and stack in case something changed during the delay
                        if (!player.method_5805()) return;
                        class_1799 held = player.method_5998(hand);
                        // If the hand now holds a different item the cast is dropped and the lock
                        // flags stay as stored, so further uses stay blocked until
                        // LB_ActivationUntil passes.
                        if (!held.method_31574(this)) return;
                        class_2487 n = getOrCreateNbt(held);

                        // Retrieve which LB started and clear activation flags
                        int lbId = n.method_10550("LB_ActivatingId").orElse(n.method_10550("CurrentLimitBreak").orElse(0));
                        n.method_10556("LB_Activating", false);
                        n.method_10544("LB_ActivationUntil", 0L);
                        // The lock is cleared and stored before the move runs, so the item is
                        // usable again while the move plays out its own delays.
                        setNbt(held, n);

                        // Execute the Limit Break
                        executeLimitBreak(world, player, held, lbId, n);

                        // Reset kill counter after use (creative preserves)
                        if (!player.method_68878()) {
                            // n is the same tag the move just updated, so the use counts and
                            // unlocks it set survive this second write; with method_68878 the
                            // counter is left as is.
                            n.method_10569("KillCounter", 0);
                            n.method_10556("LBReadyNotified", false);
                            n.method_10569("LBReadyFor", -1);
                            setNbt(held, n);
                        }
                    });
                }
            }, "lb-activation-delay").start();
        }

        return class_1269.field_5812;
    }

    /**
     * Dispatches by index; a value outside 0..6 matches no case and does nothing. Braver, Blade
     * Beam and Meteorain receive the tag because they update use counts.
     */
    private void executeLimitBreak(class_1937 world, class_1657 player, class_1799 stack, int limitBreak, class_2487 nbt) {
        switch (limitBreak) {
            case LB_BRAVER -> executeBraver(world, player, stack, nbt);
            case LB_CROSS_SLASH -> executeCrossSlash(world, player, stack);
            case LB_BLADE_BEAM -> executeBladeBeam(world, player, stack, nbt);
            case LB_CLIMHAZZARD -> executeClimhazzard(world, player, stack);
            case LB_METEORAIN -> executeMeteorRain(world, player, stack, nbt);
            case LB_FINISHING_TOUCH -> executeFinishingTouch(world, player, stack);
            case LB_OMNISLASH -> executeOmnislash(world, player, stack);
        }
    }

    // Level 1-1: Braver
    private void executeBraver(class_1937 world, class_1657 player, class_1799 stack, class_2487 nbt) {
        // The sound plays now and the leap follows 200 ms later on a server task, while the use
        // count below is updated at once, so a cast counts even if the player dies before the
        // leap.
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14706, class_3419.field_15248, 1.0F, 0.9F);

        // Delay launch by 0.2s to mimic a wind-up
        new Thread(() -> {
            try { Thread.sleep(200L); } catch (InterruptedException ignored) { Thread.currentThread().interrupt(); }
            ((class_3218) world).method_8503().execute(() -> {
                if (!player.method_5805()) return;

                // Leap into the air
                player.method_5762(0, 2.5, 0);
                // field_6037 is set right after every velocity change in this class, here after
                // method_5762 adds 2.5 upward.
                player.field_6037 = true;
                player.field_6017 = 0; // 重置总下落距离

                // Play launch sound
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14550, class_3419.field_15248, 1.0F, 1.2F);

                // Schedule landing attack detection
                scheduleLandingAttack(world, player, stack, 3.0F);
            });
        }, "braver-windup").start();

        // Track uses toward unlocking Cross-Slash
        int uses = nbt.method_10550("BraverUses").orElse(0) + 1;
        nbt.method_10569("BraverUses", uses);
        // Unlock Cross-Slash after 5 uses
        boolean already = nbt.method_10577("LB_CrossSlash").orElse(false);
        // Cross-Slash unlocks on the fifth cast; later casts keep counting, but already is then
        // true, so the unlock message is sent only once.
        if (!already && uses >= 5) {
            nbt.method_10556("LB_CrossSlash", true);
            player.method_7353(class_2561.method_43470("Unlocked: Cross-Slash!").method_27692(class_124.field_1075), false);
        }
        setNbt(stack, nbt);
    }

    /**
     * Polls the player every 50 ms from a separate thread for at most 101 checks (ticks 0..100,
     * about 5 s), waiting to see the player leave the ground and land again. When the wait ends
     * for any reason but death the landing burst still fires, so a player who never leaves the
     * ground gets the strike after the timeout. Nothing happens outside a class_3218 world.
     */
    private void scheduleLandingAttack(class_1937 world, class_1657 player, class_1799 stack, float damageMultiplier) {
        if (world instanceof class_3218 serverWorld) {
            new Thread(() -> {
                // Wait until airborne and landed again, dead or timeout
                boolean airborne = false;
                for (int ticks = 0; ticks <= 100 && player.method_5805() && !(airborne && player.method_24828()); ticks++) { // up to 5s
                    // airborne latches true at the first check that finds the player off the
                    // ground, so only a later grounded check ends the wait early.
                    airborne |= !player.method_24828();
                    try { Thread.sleep(50); } catch (InterruptedException ignored) { Thread.currentThread().interrupt(); }
                }

                serverWorld.method_8503().execute(() -> {
                    if (!player.method_5805()) return;

                    // 创建落地效果
                    serverWorld.method_65096(class_2398.field_11236, player.method_23317(), player.method_23318(), player.method_23321(),
                        5, 1.0, 0.5, 1.0, 0.0);

                    // 播放落地音效
                    serverWorld.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_15152, class_3419.field_15248, 1.0F, 1.0F);

                    // 找到最近的敌对生物并造成伤害
                    class_1309 target = findClosestEnemy(serverWorld, player, 10.0);
                    if (target != null) {
                        // Damage is baseDamage times the multiplier; Braver passes 3.0, so
                        // baseDamage 8 deals 24 to the closest mob within 10 blocks, and with no
                        // mob in range only the effects play.
                        float baseDamage = (float) player.method_45325(class_5134.field_23721);
                        target.method_64397(serverWorld, serverWorld.method_48963().method_48802(player), baseDamage * damageMultiplier);

                        // 效果
                        serverWorld.method_65096(class_2398.field_11227, target.method_23317(), target.method_23318() + 1, target.method_23321(),
                            3, 0.5, 0.5, 0.5, 0.0);
                    }

                    // 重置摔落距离
                    player.field_6017 = 0;
                });
            }, "braver-landing").start();
        }
    }

    // Level 1-2: Cross-Slash
    private void executeCrossSlash(class_1937 world, class_1657 player, class_1799 stack) {
        // The target must be within 8 blocks at cast time and is kept for all three slashes, even
        // if another mob comes closer.
        class_1309 target = findClosestEnemy((class_3218) world, player, 8.0);
        if (target == null) {
            player.method_7353(class_2561.method_43470("No target found!").method_27692(class_124.field_1061), true);
            return;
        }

        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14706, class_3419.field_15248, 1.0F, 0.8F);

        // X-shaped slash (3 hits within a short span)
        class_3218 serverWorld = (class_3218) world;
        new Thread(() -> {
            for (int slashNum = 0; slashNum < 3; slashNum++) {
                // Sleeps grow with the slash number (0, 150, 300 ms) and add up, so the slashes
                // land about 0, 150 and 450 ms after the thread starts.
                try { Thread.sleep(slashNum * 150); } catch (InterruptedException ignored) { Thread.currentThread().interrupt(); }
                final int sn = slashNum;
                serverWorld.method_8503().execute(() -> {
                    // Each slash checks both are alive; a death skips that slash, including the
                    // damaging third one.
                    if (!target.method_5805() || !player.method_5805()) return;
                    serverWorld.method_65096(class_2398.field_11227, target.method_23317(), target.method_23318() + 1, target.method_23321(),
                        1, 0.3, 0.3, 0.3, 0.0);
                    // Only the third slash deals damage: 2x baseDamage plus 200-tick effects
                    // field_5909 at amplifier 2 and field_5919 at amplifier 0. The first two only
                    // show particles.
                    if (sn == 2) {
                        float baseDamage = (float) player.method_45325(class_5134.field_23721);
                        target.method_64397(serverWorld, serverWorld.method_48963().method_48802(player), baseDamage * 2.0F);
                        target.method_6092(new class_1293(class_1294.field_5909, 200, 2));
                        target.method_6092(new class_1293(class_1294.field_5919, 200, 0));
                    }
                });
            }
        }, "cross-slash").start();
    }

    // Level 2-1: Blade Beam
    private void executeBladeBeam(class_1937 world, class_1657 player, class_1799 stack, class_2487 nbt) {
        // Does nothing outside a class_3218 world. The beam starts at the player's x, method_23320
        // height and z, is given the look vector with 2.0F and 0.0F through method_7485, and
        // carries 3.5x baseDamage, e.g. 10 becomes 35.
        if (world instanceof class_3218) {
            class_243 look = player.method_5828(1.0F);
            // Spawn a beam projectile
            BladeBeamEntity beam = new BladeBeamEntity(world, player);
            beam.method_5814(player.method_23317(), player.method_23320(), player.method_23321());
            // Give some initial speed
            beam.method_7485(look.field_1352, look.field_1351, look.field_1350, 2.0F, 0.0F);
            float baseDamage = (float) player.method_45325(class_5134.field_23721);
            // 基础伤害为 3.5 倍
            beam.setDamage(baseDamage * 3.5F);
            world.method_8649(beam);

            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14934, class_3419.field_15248, 1.0F, 1.0F);

            // 跟踪 Blade Beam 使用次数，需要 6 次
            int uses = nbt.method_10550("BladeBeamUses").orElse(0) + 1;
            nbt.method_10569("BladeBeamUses", uses);
            boolean already = nbt.method_10577("LB_Climhazzard").orElse(false);
            // Climhazzard unlocks when BladeBeamUses reaches 6; the count keeps rising afterwards
            // without a second message.
            if (!already && uses >= 6) {
                nbt.method_10556("LB_Climhazzard", true);
                player.method_7353(class_2561.method_43470("Unlocked: Climhazzard!").method_27692(class_124.field_1075), false);
            }
            setNbt(stack, nbt);
        }
    }

    // Level 2-2: Climhazzard
    private void executeClimhazzard(class_1937 world, class_1657 player, class_1799 stack) {
        // Uses the look-alignment search up to 20 blocks, so the mob nearest the crosshair
        // direction is chosen, not the nearest one.
        class_1309 target = findTargetInCrosshair(world, player, 20.0);
        if (target == null) {
            player.method_7353(class_2561.method_43470("No target found!").method_27692(class_124.field_1061), true);
            return;
        }

        // Leap toward target
        class_243 direction = target.method_19538().method_1020(player.method_19538()).method_1029();
        // direction is a unit vector from player to target; its x and z are doubled for the leap
        // while its y is replaced by a fixed 1.5.
        player.method_18800(direction.field_1352 * 2, 1.5, direction.field_1350 * 2);
        player.field_6037 = true;

        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14550, class_3419.field_15248, 1.0F, 1.5F);

        // Schedule upward strike after leap
        if (world instanceof class_3218 serverWorld) {
            new Thread(() -> {
                try { Thread.sleep(500); } catch (InterruptedException ignored) { Thread.currentThread().interrupt(); }
                serverWorld.method_8503().execute(() -> {
                    // After 500 ms, if both are alive, deals 4.5x baseDamage and throws the player
                    // back along the direction captured before the leap at twice the forward
                    // speed, clearing fall distance.
                    if (target.method_5805() && player.method_5805()) {
                        float baseDamage = (float) player.method_45325(class_5134.field_23721);
                        target.method_64397(serverWorld, serverWorld.method_48963().method_48802(player), baseDamage * 4.5F);

                        // 上挑效果
                        serverWorld.method_65096(class_2398.field_11236, target.method_23317(), target.method_23318() + 1, target.method_23321(),
                            5, 0.5, 0.5, 0.5, 0.0);

                        // 推开玩家
                        player.method_18800(-direction.field_1352 * 4, 0.6, -direction.field_1350 * 4);
                        player.field_6037 = true;
                        player.field_6017 = 0;
                    }
                });
            }, "climhazzard-strike").start();
        }
    }

    // Level 3-1: Meteorain
    private void executeMeteorRain(class_1937 world, class_1657 player, class_1799 stack, class_2487 nbt) {
        // 依次发射 6 个定向火球
        if (world instanceof class_3218 serverWorld) {
            // Small upward boost for player flavor
            player.method_5762(0, 1.5, 0);
            player.field_6037 = true;
            player.field_6017 = 0;

            // Does nothing outside a class_3218 world; the player gets a 1.5 upward boost and fall
            // distance is cleared before the volley.
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15231, class_3419.field_15248, 1.0F, 1.0F);

            // 基础伤害（基于玩家攻击力）
            float baseDamage = (float) player.method_45325(class_5134.field_23721);

            // 每 200ms 发射一个火球
            new Thread(() -> {
                // Six rounds each sleep 200 ms first, so shots leave about 200, 400 up to 1200 ms
                // after the cast, all using the baseDamage read once above.
                for (int i = 0; i < 6; i++) {
                    try { Thread.sleep(200); } catch (InterruptedException ignored) { Thread.currentThread().interrupt(); }
                    serverWorld.method_8503().execute(() -> {
                        if (!player.method_5805()) return;
                        // 将火球从头顶稍高处发出
                        class_243 origin = player.method_33571().method_1031(0.0D, 0.25D, 0.0D);

                        // 搜索玩家下方最近的生物（非被动生物）以进行定向追踪
                        double searchRange = 30.0D;
                        // The 1x1x1 box around origin grown by 30 each way gives a 61-block cube;
                        // candidates must be alive, a class_1308 but not a class_1296, and more
                        // than 0.5 below the player's y.
                        class_238 searchBox = new class_238(origin.field_1352 - 0.5, origin.field_1351 - 0.5, origin.field_1350 - 0.5,
                                                origin.field_1352 + 0.5, origin.field_1351 + 0.5, origin.field_1350 + 0.5)
                                        .method_1009(searchRange, searchRange, searchRange);
                        List<class_1309> candidates = world.method_8390(class_1309.class, searchBox,
                            e -> e != player && e.method_5805()
                                 && e.method_23318() < player.method_23318() - 0.5
                                 && e instanceof class_1308
                                 && !(e instanceof class_1296));

                        class_1309 target = null;
                        double bestDist = Double.MAX_VALUE;
                        // Keeps the candidate with the smallest squared distance to origin;
                        // starting from Double.MAX_VALUE lets any candidate win the first compare,
                        // and no candidates leaves target null.
                        for (class_1309 e : candidates) {
                            double d = e.method_5707(origin);
                            if (d < bestDist) {
                                bestDist = d;
                                target = e;
                            }
                        }

                        class_243 dir;
                        if (target != null) {
                            // 对准目标
                            dir = target.method_33571().method_1020(origin).method_1029();
                        } else {
                            // 无目标时向前微下俯发射
                            dir = player.method_5828(1.0F).method_1031(0, -0.2, 0).method_1029();
                        }

                        // Each shot reuses BladeBeamEntity with speed 1.7F, 1.5x baseDamage and
                        // setMeteorFireball(true, 3.5F), so baseDamage 10 gives 15 per fireball.
                        BladeBeamEntity meteor = new BladeBeamEntity(world, player);
                        meteor.method_5814(origin.field_1352, origin.field_1351, origin.field_1350);
                        meteor.method_7485(dir.field_1352, dir.field_1351, dir.field_1350, 1.7F, 0.0F);
                        meteor.setDamage(baseDamage * 1.5F);
                        meteor.setMeteorFireball(true, 3.5F);
                        world.method_8649(meteor);

                        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_15231, class_3419.field_15248, 0.6F, 1.0F);
                    });
                }
            }, "meteorain-shooter").start();

            // 追踪 Meteorain 使用次数，需要 7 次
            int uses = nbt.method_10550("MeteoRainUses").orElse(0) + 1;
            nbt.method_10569("MeteoRainUses", uses);
            boolean already = nbt.method_10577("LB_FinishingTouch").orElse(false);
            // Finishing Touch unlocks when MeteoRainUses reaches 7; the count rises once per cast,
            // not per fireball.
            if (!already && uses >= 7) {
                nbt.method_10556("LB_FinishingTouch", true);
                player.method_7353(class_2561.method_43470("Unlocked: Finishing Touch!").method_27692(class_124.field_1075), false);
            }
            setNbt(stack, nbt);
        }
    }

    // Level 3-2: Finishing Touch (使用一个粒子束模拟激光效果)，直接杀死血量不超过 25 的非 Boss 目标
    private void executeFinishingTouch(class_1937 world, class_1657 player, class_1799 stack) {
        // Runs at once with no delay, and only in a class_3218 world. Particles mark 20 points 0.5
        // apart from the eye, 0 to 9.5 blocks, while the damage box reaches 20 blocks.
        if (world instanceof class_3218 serverWorld) {
            class_243 look = player.method_5828(1.0F);
            class_243 start = player.method_33571();

            world.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_49044, class_3419.field_15248, 2.0F, 0.8F);

            // Beam effect
            for (int i = 0; i < 20; i++) {
                class_243 pos = start.method_1019(look.method_1021(i * 0.5));
                serverWorld.method_65096(class_2398.field_11204, pos.field_1352, pos.field_1351, pos.field_1350,
                    5, 0.5, 0.5, 0.5, 0.1);
            }

            // Damage all entities in the beam line
            float baseDamage = (float) player.method_45325(class_5134.field_23721);
            // The box spans eye to eye + 20 * look and grows by 3 on every side; being
            // axis-aligned, a flat 45° look covers about 14 by 14 blocks horizontally before
            // growth. The filter does not check whether targets are alive.
            class_238 beamBox = new class_238(start, start.method_1019(look.method_1021(20))).method_1014(3.0);
            List<class_1309> targets = world.method_8390(class_1309.class, beamBox,
                entity -> entity != player && entity instanceof class_1308 && !(entity instanceof class_1296));

            for (class_1309 target : targets) {
                // 如果是Boss或血量超过25点，则不直接杀死，而是只造成伤害
                boolean isBoss = target instanceof class_1510 || target instanceof class_1528 || target instanceof class_7260;
                // Targets that are not class_1510, class_1528 or class_7260 and have 25 health or
                // less take 1000 damage; the rest get +12 upward velocity and 3.5x baseDamage,
                // e.g. a 40-health mob with baseDamage 10 takes 35.
                if (!isBoss && target.method_6032() <= 25.0F) {
                    // Instant kill for non-boss targets with health ≤ 25
                    target.method_64397(serverWorld, serverWorld.method_48963().method_48802(player), 1000.0F);
                } else {
                    // Launch the target upward and deal damage
                    target.method_5762(0, 12, 0);
                    target.field_6037 = true;
                    target.method_64397(serverWorld, serverWorld.method_48963().method_48802(player), baseDamage * 3.5F);
                }

                serverWorld.method_65096(class_2398.field_11204, target.method_23317(), target.method_23318() + 1, target.method_23321(),
                    10, 0.5, 0.5, 0.5, 0.2);
            }
        }
    }

    // Level 4: OMNISLASH
    private void executeOmnislash(class_1937 world, class_1657 player, class_1799 stack) {
        // Uses the look-alignment search up to 30 blocks; with no target only the message is sent,
        // and no sound, effect or sequence follows.
        class_1309 target = findTargetInCrosshair(world, player, 30.0);
        if (target == null) {
            player.method_7353(class_2561.method_43470("No target found!").method_27692(class_124.field_1061), true);
            return;
        }

        world.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14717, class_3419.field_15248, 2.0F, 0.8F);

        // 开场效果
        if (world instanceof class_3218 serverWorld) {
            // baseDamage is read once here and passed unchanged through all 15 hits.
            float baseDamage = (float) player.method_45325(class_5134.field_23721);

            // 在玩家周围创建裂缝效果
            serverWorld.method_65096(class_2398.field_11207, player.method_23317(),
                player.method_23318() + 1, player.method_23321(), 60, 1.0, 0.5, 1.0, 0.05);

            // 播放开场音效
            serverWorld.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14931, class_3419.field_15248, 1.2F, 1.0F);

            // 给玩家施加短暂的状态效果
            player.method_6092(new class_1293(class_1294.field_5912, 60, 0));

            // 开始 Omnislash
            new Thread(() -> {
                // Starts the hit chain at attackNum 0 about 500 ms after the opening effects.
                try { Thread.sleep(500); } catch (InterruptedException ignored) { Thread.currentThread().interrupt(); }
                serverWorld.method_8503().execute(() -> {
                    performOmnislashSequence(serverWorld, player, target, baseDamage, 0);
                });
            }, "omni-startup").start();
        }
    }

    /**
     * Each call schedules one hit, and that hit's server task calls this again with attackNum + 1,
     * so hits 0..14 run one after another. Hits 0 to 13 wait 500 ms and deal 1.77x; hit 14 waits
     * 1200 ms and deals 7.77x. With baseDamage 10 the total is 14 × 17.7 + 77.7 = 325.5 over 14 ×
     * 0.5 + 1.2 = 8.2 s.
     */
    private void performOmnislashSequence(class_3218 world, class_1657 player, class_1309 target, float baseDamage, int attackNum) {
        if (attackNum >= 15 || !player.method_5805()) {
            return; // 完成或错误
        }

        // 如果目标已死，找到下一个目标
        if (!target.method_5805()) {
            // Retargeting happens only at the start of a step: if the previous hit killed the
            // target, the closest mob within 15 blocks takes over, and finding none ends the
            // chain.
            target = findClosestEnemy(world, player, 15.0);
            if (target == null) return;
        }

        // Copied into a final local because target may be reassigned above and the lambda needs an
        // effectively final value.
        final class_1309 finalTarget = target;

        // Delay based on attack number - 前 14 次更快，第 15 次 (finisher) 更慢
        new Thread(() -> {
            try { Thread.sleep(attackNum == 14 ? 1200 : 500); } catch (InterruptedException ignored) { Thread.currentThread().interrupt(); }
            world.method_8503().execute(() -> {
                // A target or player death during the wait returns before the recursive call at
                // the end, so the chain stops there.
                if (!finalTarget.method_5805() || !player.method_5805()) return;

                // 传送玩家到目标位置 - 更明显的效果
                player.method_6082(finalTarget.method_23317(), finalTarget.method_23318(), finalTarget.method_23321(), true);

                // 造成伤害
                float damage = attackNum == 14 ? baseDamage * 7.77F : baseDamage * 1.77F;
                finalTarget.method_64397(world, world.method_48963().method_48802(player), damage);

                // 斩击效果
                world.method_65096(class_2398.field_11227, finalTarget.method_23317(), finalTarget.method_23318() + 1, finalTarget.method_23321(),
                    3, 0.5, 0.5, 0.5, 0.0);

                if (attackNum == 14) {
                    // 特殊终结动画
                    world.method_65096(class_2398.field_11236, finalTarget.method_23317(), finalTarget.method_23318() + 1, finalTarget.method_23321(),
                        10, 1.0, 1.0, 1.0, 0.0);
                }

                // 播放斩击音效
                world.method_43128(null, finalTarget.method_23317(), finalTarget.method_23318(), finalTarget.method_23321(),
                    class_3417.field_15016, class_3419.field_15248, 0.9F, 1.2F);
                world.method_43128(null, finalTarget.method_23317(), finalTarget.method_23318(), finalTarget.method_23321(),
                    class_3417.field_14891, class_3419.field_15248, 0.4F, 1.8F);

                // 准备下一次攻击
                performOmnislashSequence(world, player, finalTarget, baseDamage, attackNum + 1);
            });
        }, "omnislash-seq").start();
    }

    /**
     * Queries a cube grown by range around the player's box, then keeps only mobs whose squared
     * distance is below range * range; with range 10, a mob at offset (8, 8, 0) is dropped since
     * 64 + 64 = 128 > 100. Returns null when none qualifies.
     */
    private class_1309 findClosestEnemy(class_3218 world, class_1657 player, double range) {
        // Only search for living mobs, excluding the player and passive entities
        List<class_1309> entities = world.method_8390(class_1309.class,
            player.method_5829().method_1014(range),
            entity -> entity != player && entity instanceof class_1308 && !(entity instanceof class_1296) && entity.method_5805());

        class_1309 closest = null;
        double closestDist = range * range;
        for (class_1309 entity : entities) {
            double dist = player.method_5858(entity);
            if (dist < closestDist) {
                closest = entity;
                closestDist = dist;
            }
        }
        return closest;
    }

    /**
     * Searches the player's box swept along look * range and grown by 2, then picks the entity
     * whose direction from the eye to its position has the largest dot product with look, above
     * 0.95 (about 18°). A far mob on the crosshair beats a near one slightly off it; null if none
     * passes.
     */
    private class_1309 findTargetInCrosshair(class_1937 world, class_1657 player, double range) {
        class_243 start = player.method_33571();
        class_243 look = player.method_5828(1.0F);
        class_243 end = start.method_1019(look.method_1021(range));

        class_238 box = player.method_5829().method_18804(look.method_1021(range)).method_1014(2.0);
        // Filter for living mobs and exclude passive entities
        List<class_1309> entities = world.method_8390(class_1309.class, box,
            entity -> entity != player && entity instanceof class_1308 && !(entity instanceof class_1296) && entity.method_5805());

        class_1309 target = null;
        double closestDot = 0.95;

        for (class_1309 entity : entities) {
            class_243 toEntity = entity.method_19538().method_1020(start).method_1029();
            double dot = look.method_1026(toEntity);
            if (dot > closestDot) {
                closestDot = dot;
                target = entity;
            }
        }
        return target;
    }

    /**
     * Tries current + 1 through current + 7 modulo 7, so every index is checked once with current
     * itself last; e.g. current 1 with only Braver and Blade Beam unlocked returns 2, and from 2
     * it wraps to 0. With nothing unlocked it returns current.
     */
    private int switchToNextUnlockedLimitBreak(class_2487 nbt, int current) {
        for (int i = 1; i <= 7; i++) {
            int next = (current + i) % 7;
            if (isLimitBreakUnlocked(nbt, next)) {
                return next;
            }
        }
        return current; // Safety fallback
    }

    /**
     * Maps an index to its LB_* flag; a missing key or an index outside 0..6 gives false.
     */
    private boolean isLimitBreakUnlocked(class_2487 nbt, int lb) {
        return switch (lb) {
            case LB_BRAVER -> nbt.method_10577("LB_Braver").orElse(false);
            case LB_CROSS_SLASH -> nbt.method_10577("LB_CrossSlash").orElse(false);
            case LB_BLADE_BEAM -> nbt.method_10577("LB_BladeBeam").orElse(false);
            case LB_CLIMHAZZARD -> nbt.method_10577("LB_Climhazzard").orElse(false);
            case LB_METEORAIN -> nbt.method_10577("LB_Meteorain").orElse(false);
            case LB_FINISHING_TOUCH -> nbt.method_10577("LB_FinishingTouch").orElse(false);
            case LB_OMNISLASH -> nbt.method_10577("LB_Omnislash").orElse(false);
            default -> false;
        };
    }

    /**
     * Indices outside 0..6 give "Unknown" instead of failing.
     */
    private String getLimitBreakName(int lb) {
        return switch (lb) {
            case LB_BRAVER -> "Braver";
            case LB_CROSS_SLASH -> "Cross-Slash";
            case LB_BLADE_BEAM -> "Blade Beam";
            case LB_CLIMHAZZARD -> "Climhazzard";
            case LB_METEORAIN -> "Meteorain";
            case LB_FINISHING_TOUCH -> "Finishing Touch";
            case LB_OMNISLASH -> "OMNISLASH";
            default -> "Unknown";
        };
    }

    // Called when the player kills a mob
    public static void incrementKillCounter(class_1799 stack) {
        // Stacks of other items are ignored. Both counters grow by one; Blade Beam unlocks at 50
        // total kills and Meteorain at 100, checked on every kill, so a stack already past a
        // threshold unlocks on its next kill.
        if (stack.method_7909() instanceof LimitBusterBladeItem) {
            class_2487 nbt = getOrCreateNbt(stack);
            int killCounter = nbt.method_10550("KillCounter").orElse(0) + 1;
            int totalKills = nbt.method_10550("TotalKills").orElse(0) + 1;

            nbt.method_10569("KillCounter", killCounter);
            nbt.method_10569("TotalKills", totalKills);

            // Unlock conditions
            if (totalKills >= 50 && !nbt.method_10577("LB_BladeBeam").orElse(false)) {
                nbt.method_10556("LB_BladeBeam", true);
            }
            if (totalKills >= 100 && !nbt.method_10577("LB_Meteorain").orElse(false)) {
                nbt.method_10556("LB_Meteorain", true);
            }

            setNbt(stack, nbt);
        }
    }

    // Unlocks OMNISLASH on this stack
    public static void unlockOmnislash(class_1799 stack) {
        // Sets LB_Omnislash on a stack of this item and leaves stacks of other items unchanged;
        // the flag is never cleared in this class.
        if (stack.method_7909() instanceof LimitBusterBladeItem) {
            class_2487 nbt = getOrCreateNbt(stack);
            nbt.method_10556("LB_Omnislash", true);
            setNbt(stack, nbt);
        }
    }

    /**
     * Reads the field_49628 component, falling back to class_9279.field_49302 when it is absent,
     * and returns its tag through method_57461; setNbt is the matching writer.
     */
    private static class_2487 getOrCreateNbt(class_1799 stack) {
        class_9279 component = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        return component.method_57461();
    }

    /**
     * Wraps the tag with class_9279.method_57456 and stores it on the stack as the field_49628
     * component.
     */
    private static void setNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }
}
