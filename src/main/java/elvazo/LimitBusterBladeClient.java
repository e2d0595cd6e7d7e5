/*
 * Client-only setup: gives the blade beam entity type a class_953 renderer and adds one
 * ActivationHudOverlay instance to the HUD render event, which then calls its onHudRender when the
 * HUD is drawn.
 */
package elvazo;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_953;

@Environment(EnvType.CLIENT)
public class LimitBusterBladeClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(
                LimitBusterBlade.BLADE_BEAM_ENTITY_TYPE,
                context -> new class_953(context)
        );

        HudRenderCallback.EVENT.register(new ActivationHudOverlay());
        LimitBusterBlade.LOGGER.info("Limit Buster Blade Mod Client Initializer loaded.");
    }

}
