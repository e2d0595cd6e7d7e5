// Stand-in for Minecraft 1.21.5 MinecraftClient (class_310): its player and world, the entity renderers made through Fabric's
// registry, and a HUD frame that calls every HUD callback.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    public final Map<class_1299<?>, class_953<?>> renderers = new HashMap<>();

    public class_310() {
        instance = this;
        EntityRendererRegistry.FACTORIES.forEach((type, factory) -> renderers.put(type, factory.create(new class_5617.class_5618())));
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public void joinWorld(class_3222 player) {
        field_1687 = new class_638(player.method_37908());
        field_1724 = new class_746(field_1687, player);
    }

    public class_332 renderHud() {
        // Only Fabric's HUD callbacks draw into this frame; Minecraft's own HUD is not drawn.
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779() {
        });
        return context;
    }
}
