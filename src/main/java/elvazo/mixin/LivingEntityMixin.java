/*
 * Hooks two class_1309 methods for the blade. On onDeath it counts kills made with it in the main
 * hand and posts a ready message once per progression when KillCounter meets that progression's
 * requirement. Killing a class_7260 also unlocks Omnislash, with a chat message, sounds and
 * particles the first time only. On damage it cancels damage matching class_8111.field_42345 for a
 * class_1657 whose main-hand or off-hand blade has a NoFallUntil tick not yet passed. All of this
 * state lives in the NBT stored under class_9334.field_49628 on the stack.
 */
package elvazo.mixin;

import elvazo.item.LimitBusterBladeItem;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7260;
import net.minecraft.class_8111;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class LivingEntityMixin {

    // Kill requirements for each limit progression:
    // [Braver, Cross-Slash, Blade Beam, Climhazzard, Meteorain, FinishingTouch, OmniSlash]
    private static final int[] KILL_REQUIREMENTS = {10, 10, 15, 15, 20, 20, 30};

    @Inject(method = "onDeath", at = @At("HEAD"))
    private void limitbuster$onEntityDeath(class_1282 damageSource, CallbackInfo ci) {
        class_1309 self = (class_1309)(Object)this;

        // Only class_1308 instances that are not class_1296 count toward kills.
        if (!(self instanceof class_1308) || self instanceof class_1296) return;

        if (!(damageSource.method_5529() instanceof class_1657 player)) return;

        class_1799 mainHand = player.method_6047();
        // Only the main hand is checked, so a blade held in the off hand gains no kills.
        if (!(mainHand.method_7909() instanceof LimitBusterBladeItem)) return;

        // increment kills
        LimitBusterBladeItem.incrementKillCounter(mainHand);

        // Read after incrementKillCounter, so KillCounter already includes this kill. When the
        // stack has no component, class_9279.field_49302 is used and each key falls back to its
        // orElse default.
        var comp = mainHand.method_58695(class_9334.field_49628, class_9279.field_49302);
        var nbt = comp.method_57461();
        int currentLB = nbt.method_10550("CurrentLimitBreak").orElse(0);
        int killCounter = nbt.method_10550("KillCounter").orElse(0);
        boolean readyNotified = nbt.method_10577("LBReadyNotified").orElse(false);
        // The -1 default differs from progression 0, so a stack that was never notified still gets
        // its first message.
        int readyFor = nbt.method_10550("LBReadyFor").orElse(-1);

        // Out-of-range progressions are clamped: 9 uses index 6 (30 kills) and -1 uses index 0 (10
        // kills).
        int idx = Math.max(0, Math.min(currentLB, KILL_REQUIREMENTS.length - 1));
        int required = KILL_REQUIREMENTS[idx];

        // If just reached requirement and not already notified for this LB, notify and update flags
        if (killCounter >= required && (!readyNotified || readyFor != currentLB)) {
            // Message uses the upgrade name only (no counter)
            player.method_7353(class_2561.method_43470(getLbName(currentLB) + " is ready! Right-click to unleash.")
                    .method_27692(class_124.field_1065), true);

            // update NBT markers so we don't re-notify for same progression
            nbt.method_10556("LBReadyNotified", true);
            // Recording the progression reopens the message after CurrentLimitBreak changes, even
            // though LBReadyNotified stays true.
            nbt.method_10569("LBReadyFor", currentLB);
            mainHand.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        }

        // Omnislash unlock
        if (self instanceof class_7260) {
            // Read again because the stack may have been rewritten above. wasUnlocked is captured
            // before unlockOmnislash runs, so the message, sounds and particles fire only while
            // the flag was false.
            var compNo = mainHand.method_58695(class_9334.field_49628, class_9279.field_49302);
            var nbtNo = compNo.method_57461();
            boolean wasUnlocked = nbtNo.method_10577("LB_Omnislash").orElse(false);

            // This will set the flag
            LimitBusterBladeItem.unlockOmnislash(mainHand);

            // The cast to class_3218 below is reached only when field_9236 is false.
            if (!wasUnlocked && !player.method_37908().field_9236) {
                class_3218 sw = (class_3218) player.method_37908();

                // Chat message
                player.method_7353(class_2561.method_43470("OMNISLASH UNLOCKED!")
                        .method_27695(class_124.field_1065, class_124.field_1067), false);

                // sounds
                sw.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15195, class_3419.field_15248, 1.0F, 1.0F);
                sw.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14931, class_3419.field_15248, 1.0F, 1.2F);

                // particles
                sw.method_65096(class_2398.field_11207, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 80, 0.8, 0.8, 0.8, 0.05);
                // Two bursts of 80 and 40 particles, spread 0.8 on each axis, with speeds 0.05 and
                // 0.02.
                sw.method_65096(class_2398.field_11216, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 40, 0.8, 0.8, 0.8, 0.02);
            }
        }
    }

    // Returns the display name for each limit upgrade index
    private static String getLbName(int lb) {
        // The index is not clamped here, so a CurrentLimitBreak of 9 reads "Limit is ready!" while
        // its requirement comes from index 6.
        return switch (lb) {
            case 0 -> "Braver";
            case 1 -> "Cross-Slash";
            case 2 -> "Blade Beam";
            case 3 -> "Climhazzard";
            case 4 -> "Meteorain";
            case 5 -> "Finishing Touch";
            case 6 -> "OMNISLASH";
            default -> "Limit";
        };
    }

    // cancel fall damage while a held blade has active NoFall
    @Inject(method = "damage", at = @At("HEAD"), cancellable = true)
    private void limitbuster$cancelFall(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309)(Object)this;
        if (!(self instanceof class_1657 player)) return;
        // Any other damage type falls through to the original damage logic.
        if (!source.method_49708(class_8111.field_42345)) return;

        long now = world.method_8510();

        class_1799 main = player.method_6047();
        class_1799 off = player.method_6079();
        // A blade in either hand grants the protection.
        if (hasActiveNoFall(main, now) || hasActiveNoFall(off, now)) {
            player.field_6017 = 0.0;
            // Setting a return value at HEAD cancels the original body, so no damage is applied.
            cir.setReturnValue(false);
        }
    }

    private boolean hasActiveNoFall(class_1799 stack, long now) {
        if (!(stack.method_7909() instanceof LimitBusterBladeItem)) return false;
        class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 n = comp.method_57461();
        long until = n.method_10537("NoFallUntil").orElse(0L);
        // The check is inclusive, so protection still holds on the tick equal to NoFallUntil. A
        // missing key gives 0, which grants nothing once the world time is positive.
        return until >= now;
    }
}
