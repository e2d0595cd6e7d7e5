// Stand-in for Minecraft 1.21.5 SoundEvents (class_3417): only the sounds Limit Buster Blade plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14550 = of("entity.ender_dragon.flap"), field_14706 = of("entity.player.attack.sweep"),
            field_14833 = of("block.anvil.land"), field_14891 = of("block.beacon.power_select"), field_14931 = of("item.totem.use"),
            field_14934 = of("entity.ender_dragon.shoot"), field_15016 = of("entity.player.attack.crit"),
            field_15195 = of("ui.toast.challenge_complete"), field_15231 = of("entity.ghast.shoot");
    public static final class_6880<class_3414> field_14717 = new class_6880.class_6883<>(of("item.trident.riptide_3"));
    public static final class_6880.class_6883<class_3414> field_15152 = new class_6880.class_6883<>(of("entity.generic.explode")),
            field_49044 = new class_6880.class_6883<>(of("entity.wind_charge.wind_burst"));

    /**
     * Makes an unregistered event; the game's constants are registered in the sound registry under
     * these ids.
     */
    private static class_3414 of(String path) {
        return class_3414.method_47908(class_2960.method_60655("minecraft", path));
    }
}
