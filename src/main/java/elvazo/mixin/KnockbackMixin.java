/*
 * Runs at the start of takeKnockback on class_1309 and, when method_6065 returns a class_3222
 * whose method_6047 stack is the blade item, applies its own knockback with 0.6 added to the
 * strength, then cancels the original. Every other case returns early and the original knockback
 * runs unchanged.
 */
package elvazo.mixin;

import elvazo.LimitBusterBlade;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public class KnockbackMixin {

    // Replaces the knockback with a stronger one when the attacker holds the blade
    @Inject(method = "takeKnockback", at = @At("HEAD"), cancellable = true)
    private void limitbuster$extraKnockback(double strength, double x, double z, CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;

        // only server-side player attackers
        if (!(self.method_6065() instanceof class_3222 player)) return;

        class_1799 held = player.method_6047();
        if (!held.method_31574(LimitBusterBlade.LIMIT_BUSTER_BLADE_ITEM)) return;

        double extra = 0.6D;
        double newStrength = strength + extra;
        if (newStrength <= 0.0D) return;

        // With strength 0.4, x=3 and z=4, newStrength is 1.0 and len is 5, so method_5762 receives
        // (-0.6, 0.1, -0.8).
        double len = class_3532.method_15355((float) (x * x + z * z));
        // A near-zero direction would divide by almost nothing, so the original knockback is kept
        // instead.
        if (len < 1.0E-4D) return;

        // Add horizontal knockback (vertical kept low)
        self.method_5762(-x / len * newStrength, 0.1D, -z / len * newStrength);
        self.field_6037 = true;
        // Cancelling at HEAD skips the original body, so the blade's knockback replaces the normal
        // one rather than adding to it.
        ci.cancel();
    }
}
