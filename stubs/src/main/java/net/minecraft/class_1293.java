// Stand-in for Minecraft 1.21.5 StatusEffectInstance (class_1293): an effect, its duration in ticks and its amplifier.
package net.minecraft;

public record class_1293(class_6880<?> effect, int duration, int amplifier) {
}
