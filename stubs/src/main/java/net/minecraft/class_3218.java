// Stand-in for Minecraft 1.21.5 ServerWorld (class_3218): ticks its entities and explodes. There is no particle renderer here,
// so particles are dropped.
package net.minecraft;

import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public int method_65096(class_2394 particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        return 0;
    }

    /** Damages the living entities within twice the power, more the nearer. */
    public void method_8537(class_1297 entity, double x, double y, double z, float power, boolean createFire, class_1937.class_7867 sourceType) {
        class_243 center = new class_243(x, y, z);
        double reach = power * 2;
        class_1282 source = method_48963().explosion(entity);
        for (class_1309 target : method_8390(class_1309.class, new class_238(center, center).method_1014(reach), class_1309::method_5805)) {
            double impact = 1 - Math.sqrt(target.method_5707(center)) / reach;
            if (impact > 0) target.method_64397(this, source, (float) ((impact * impact + impact) / 2 * 7 * reach + 1));
        }
    }

    public void tick() {
        for (class_1297 entity : List.copyOf(entities)) {
            if (entity.method_5805()) entity.method_5773();
        }
        entities.removeIf(entity -> !entity.method_5805());
        time++;
    }
}
