/*
 * Registers the mod's content: a sound event and the blade beam entity type are registered by
 * static initializers when the class loads, while the item is built and registered in onInitialize
 * and then added to the class_7706.field_40202 item group. MOD_ID is the namespace of every
 * identifier here and the logger name.
 */
package elvazo;

import java.util.function.Function;

import elvazo.entity.BladeBeamEntity;
import elvazo.item.LimitBusterBladeItem;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_4048;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LimitBusterBlade implements ModInitializer {
    public static final String MOD_ID = "limit-buster-blade-5lftdyqm";

    /**
     * The same identifier names both the registry entry and the sound event it creates.
     */
    public static final class_3414 LB_ACTIVATION_SOUND =
            class_2378.method_10230(class_7923.field_41172, class_2960.method_60655(MOD_ID, "final_fantasy_vii_sound_effects_limit_break_bft78adhdxcfclmpjc6s7jibnnzvar"),
                    class_3414.method_47908(class_2960.method_60655(MOD_ID, "final_fantasy_vii_sound_effects_limit_break_bft78adhdxcfclmpjc6s7jibnnzvar")));

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Not final and null until onInitialize assigns it.
     */
    public static class_1792 LIMIT_BUSTER_BLADE_ITEM;

    public static final class_5321<class_1299<?>> BLADE_BEAM_ENTITY_TYPE_KEY = class_5321.method_29179(
            class_7924.field_41266,
            class_2960.method_60655(MOD_ID, "blade_beam")
    );
    /**
     * Built with the key from 108 so the registered key and built key match; BladeBeamEntity::new
     * resolves to the (type, world) constructor.
     */
    public static final class_1299<BladeBeamEntity> BLADE_BEAM_ENTITY_TYPE =
            class_2378.method_39197(
                    class_7923.field_41177,
                    BLADE_BEAM_ENTITY_TYPE_KEY,
                    FabricEntityTypeBuilder.<BladeBeamEntity>create(class_1311.field_17715, BladeBeamEntity::new)
                            .dimensions(class_4048.method_18385(0.5f, 0.5f))
                            .trackRangeBlocks(4)
                            .trackedUpdateRate(10)
                            .build(BLADE_BEAM_ENTITY_TYPE_KEY)
            );

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Limit Buster Blade Mod!");

        class_2960 identifier = class_2960.method_60655(MOD_ID, "elvazo");
        class_5321<class_1792> registryKey = class_5321.method_29179(class_7924.field_41197, identifier);

        // Settings order: method_63686(registryKey) is set at 137 and again at 147, then the
        // factory applies method_7889(1) and method_24359 once more before constructing the item.
        LIMIT_BUSTER_BLADE_ITEM = registerItem(
                registryKey,
                settings -> new LimitBusterBladeItem(settings
                        .method_7889(1)
                        .method_24359()),
                new class_1792.class_1793()
                        .method_63686(registryKey)
                        .method_7889(1)
                        .method_24359()
        );

        // The lambda reads the static field when the group's entries are built, not at
        // registration.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries ->
                entries.method_45421(LIMIT_BUSTER_BLADE_ITEM)
        );
    }

    /**
     * Sets the key on the settings before calling the factory so the item is constructed with it,
     * then registers the item under that key and returns the registered value as T.
     */
    private static <T extends class_1792> T registerItem(class_5321<class_1792> key, Function<class_1792.class_1793, T> factory, class_1792.class_1793 settings) {
        settings = settings.method_63686(key);
        T item = factory.apply(settings);
        return class_2378.method_39197(class_7923.field_41178, key, item);
    }
}
