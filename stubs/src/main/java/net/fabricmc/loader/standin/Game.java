// Stand-in for Fabric Loader's game start: loads each mod that a fabric.mod.json on the class path names, its "main"
// entrypoints and then its "client" ones. Its main is the example: the host's part of a short fight with the blade.
package net.fabricmc.loader.standin;

import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1588;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Game {
    private static class_310 client;

    /** Starts the game once: every mod's "main" entrypoints, then its "client" ones, then the client. */
    public static synchronized class_310 boot() {
        if (client == null) {
            for (String side : List.of("main", "client")) {
                for (JsonObject mod : MixinAgent.modJsons()) {
                    // Each entrypoint must be a class name string, and each mod must list both a
                    // main and a client array. Fabric Loader also takes objects with an adapter
                    // and value, Class::member references, and mods that leave a side out; all of
                    // these fail here.
                    for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray(side)) {
                        try {
                            Object initializer = Class.forName(entrypoint.getAsString()).getConstructor().newInstance();
                            if (initializer instanceof ModInitializer main) main.onInitialize();
                            else ((ClientModInitializer) initializer).onInitializeClient();
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException("cannot start entrypoint " + entrypoint, e);
                        }
                    }
                }
            }
            client = new class_310();
        }
        return client;
    }

    public static void main(String[] args) {
        class_310 client = boot();
        printIds("item", class_7923.field_41178);
        printIds("sound event", class_7923.field_41172);
        printIds("entity type", class_7923.field_41177);
        List<class_1799> combat = new class_1761(class_7706.field_40202).getDisplayStacks();
        for (class_1799 stack : combat) {
            System.out.println("Combat tab entry: " + class_7923.field_41178.getId(stack.method_7909()));
        }

        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.overworld;
        class_3222 player = new class_3222(world);
        world.method_8649(player);
        player.setStackInHand(class_1268.MAIN_HAND, combat.get(0));
        client.joinWorld(player);
        for (int kill = 0; kill < 10; kill++) {
            class_1588 mob = spawn(world, 2, 0);
            while (mob.method_5805()) player.attack(mob);
        }
        class_1588 near = spawn(world, 3, 0), far = spawn(world, 12, 0);
        System.out.println("Killed 10 hostile mobs; the player sees: " + player.messages);
        System.out.printf("Mobs' health before: %.1f (3 blocks away), %.1f (12 blocks away)%n", near.method_6032(), far.method_6032());

        System.out.println("Right-click: " + (player.interactItem(class_1268.MAIN_HAND) == class_1269.field_5812 ? "SUCCESS" : "FAIL"));
        server.runUntil(() -> !client.renderHud().drawn.isEmpty(), 20);
        System.out.println("Activation banner: " + client.renderHud().drawn.stream().filter(line -> line.startsWith("text")).toList());
        float nearBefore = near.method_6032();
        double[] peak = {0};
        server.runUntil(() -> {
            peak[0] = Math.max(peak[0], player.method_23318());
            return peak[0] > 1 && player.method_24828() && near.method_6032() < nearBefore;
        }, 200);
        System.out.printf("Braver: leapt %.1f blocks high and landed%n", peak[0]);
        System.out.printf("Mobs' health after: %.1f (3 blocks away), %.1f (12 blocks away)%n", near.method_6032(), far.method_6032());
        System.out.println("Messages: " + player.messages);
        System.exit(0);
    }

    private static void printIds(String kind, class_2378<?> registry) {
        registry.getIds().forEach(id -> System.out.println("Registered " + kind + ": " + id));
    }

    private static class_1588 spawn(class_3218 world, double x, double z) {
        class_1588 mob = new class_1588(world);
        mob.method_5814(x, 0, z);
        world.method_8649(mob);
        return mob;
    }
}
