/*
 * Shared base for the mod's tests. The client is booted once when the class loads. Each test
 * instance gets a new server, its overworld, and a player at the origin holding a fresh blade in
 * the main hand. Helpers place entities, read and rewrite the blade's custom-data NBT, trigger a
 * main-hand use, and tick the server until a condition holds.
 */
package elvazo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.fabricmc.loader.standin.Game;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/** The mod loaded as the game loads it, and for each test a new world with a player holding a new blade. */
abstract class GameTest {
    /**
     * Static, so the client is booted once and every test instance shares it.
     */
    static final class_310 CLIENT = Game.boot();
    /**
     * Field initializers run in declaration order: the server must exist before world is read from
     * it, and world before the player is spawned into it.
     */
    final MinecraftServer server = new MinecraftServer();
    final class_3218 world = server.overworld;
    final class_3222 player = spawn(new class_3222(world), 0, 0);
    final class_1799 blade = LimitBusterBlade.LIMIT_BUSTER_BLADE_ITEM.method_7854();

    GameTest() {
        player.setStackInHand(class_1268.MAIN_HAND, blade);
    }

    <T extends class_1297> T spawn(T entity, double x, double z) {
        // Every spawned entity sits at y 0; tests vary only x and z.
        entity.method_5814(x, 0, z);
        world.method_8649(entity);
        return entity;
    }

    static class_2487 nbt(class_1799 stack) {
        // Reads the custom-data component, or the empty default when the stack has none, so a new
        // stack still yields a compound. Changes only reach the stack through edit, which stores a
        // new component.
        return stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
    }

    static int intOf(class_1799 stack, String key) {
        // A missing key throws from orElseThrow, which fails the test instead of returning 0.
        return nbt(stack).method_10550(key).orElseThrow();
    }

    static boolean flag(class_1799 stack, String key) {
        return nbt(stack).method_10577(key).orElseThrow();
    }

    static void edit(class_1799 stack, Consumer<class_2487> change) {
        class_2487 nbt = nbt(stack);
        change.accept(nbt);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    float attackDamage() {
        return (float) player.method_45325(class_5134.field_23721);
    }

    /**
     * Kill counter 30 covers the Braver requirement of 10 and the 15 the tooltip shows for Blade
     * Beam. The index selects the limit break, and the flag makes sure it counts as unlocked.
     */
    void readyToUnleash(int limitBreak, String unlock) {
        edit(blade, nbt -> {
            nbt.method_10569("CurrentLimitBreak", limitBreak);
            nbt.method_10569("KillCounter", 30);
            nbt.method_10556(unlock, true);
        });
    }

    class_1269 use() {
        return player.interactItem(class_1268.MAIN_HAND);
    }

    void runUntil(BooleanSupplier done) {
        // Caps waiting at 200 ticks, so a condition that never holds fails with "timed out"
        // instead of hanging.
        assertTrue(server.runUntil(done, 200), "timed out");
    }
}
