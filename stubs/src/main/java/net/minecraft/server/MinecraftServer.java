// Stand-in for Minecraft 1.21.5 MinecraftServer: one world, and a queue of tasks that each tick runs before the world's.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import net.minecraft.class_3218;

public class MinecraftServer {
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public final class_3218 overworld = new class_3218(this);

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        overworld.tick();
    }

    /** Ticks 20 times a second of real time until done, at most maxTicks times; says whether it is done. */
    public boolean runUntil(BooleanSupplier done, int maxTicks) {
        for (int ticks = 0; ticks < maxTicks && !done.getAsBoolean(); ticks++) {
            tick();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return done.getAsBoolean();
    }
}
