/*
 * Checks what loading the mod leaves behind. The blade item is registered with its settings and
 * durability, along with its sound and beam entity type; the combat tab holds a single stack; the
 * client has a beam renderer and a HUD hook. It also checks the NBT a new blade starts with and
 * the tooltip built from that NBT, in its plain and advanced forms.
 */
package elvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import elvazo.item.LimitBusterBladeItem;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_953;
import net.minecraft.class_9886;
import org.junit.jupiter.api.Test;

class LoadTest extends GameTest {
    static class_2960 id(String path) {
        // Builds an identifier in the mod's namespace, so lookups use the same keys the mod
        // registered under.
        return class_2960.method_60655(LimitBusterBlade.MOD_ID, path);
    }

    @Test
    void loadingRegistersTheBladeItsSoundAndTheBeamAndFillsTheCombatTab() {
        class_1792 item = class_7923.field_41178.get(id("elvazo"));
        assertInstanceOf(LimitBusterBladeItem.class, item);
        class_1792.class_1793 settings = item.settings;
        // Stack size 1, fireproof, the class_9886 material, 10 attack damage and -3 attack speed,
        // all compared in a single list assertion.
        assertEquals(List.of(1, true, class_9886.field_52590, 10F, -3F),
                List.of(settings.maxCount, settings.fireproof, settings.material, settings.attackDamage, settings.attackSpeed));
        assertEquals(2031, new class_1799(item).method_7936());
        String sound = "final_fantasy_vii_sound_effects_limit_break_bft78adhdxcfclmpjc6s7jibnnzvar";
        // The registered sound event reports the same identifier it was registered under.
        assertEquals(id(sound), class_7923.field_41172.get(id(sound)).id());
        assertEquals(0.5F, class_7923.field_41177.get(id("blade_beam")).getDimensions().width());

        // Building the combat tab fires its entries event, and only the blade must be added.
        List<class_1799> combat = new class_1761(class_7706.field_40202).getDisplayStacks();
        assertEquals(1, combat.size());
        assertTrue(combat.get(0).method_31574(item));
        // The tab stack is already set up as a new blade, with Braver unlocked.
        assertTrue(flag(combat.get(0), "LB_Braver"));
    }

    @Test
    void clientMakesTheBeamRendererAndItsHudFrameReachesTheOverlay() {
        assertInstanceOf(class_953.class, CLIENT.renderers.get(LimitBusterBlade.BLADE_BEAM_ENTITY_TYPE));
        CLIENT.joinWorld(player);
        // Setting LB_Activating alone is enough for the HUD callback to draw something.
        edit(blade, nbt -> nbt.method_10556("LB_Activating", true));
        assertFalse(CLIENT.renderHud().drawn.isEmpty());
    }

    @Test
    void aNewBladeStartsWithBraverOnly() {
        // Key casing follows the NBT as written: the use counter is "MeteoRainUses" while the flag
        // is "LB_Meteorain".
        assertEquals(List.of(0, 0, 0, 0, 0, 0), List.of("KillCounter", "TotalKills", "CurrentLimitBreak", "BraverUses", "BladeBeamUses",
                "MeteoRainUses").stream().map(key -> intOf(blade, key)).toList());
        assertEquals(List.of(true, false, false, false, false, false, false), List.of("LB_Braver", "LB_CrossSlash", "LB_BladeBeam",
                "LB_Climhazzard", "LB_Meteorain", "LB_FinishingTouch", "LB_Omnislash").stream().map(key -> flag(blade, key)).toList());
        assertTrue(blade.method_7909().method_7886(blade));
    }

    @Test
    void tooltipShowsProgressAndUnlocksAndTheRequirementsWhenAdvanced() {
        // Index 2 names Blade Beam, whose requirement shows as 15 in "4/15". The unlocked list
        // holds only Braver and Blade Beam because they are the only true flags.
        edit(blade, nbt -> {
            nbt.method_10569("KillCounter", 4);
            nbt.method_10569("TotalKills", 57);
            nbt.method_10569("CurrentLimitBreak", 2);
            nbt.method_10556("LB_BladeBeam", true);
        });
        List<String> plain = tooltip(false), advanced = tooltip(true);
        assertEquals(List.of("\"Once used by an ex-SOLDIER...\"", "", "Current Limit Break: Blade Beam", "Kill Counter: 4/15", "Total Kills: 57",
                "", "Right-Click: Unleash Limit Break", "Sneak + Right-Click: Switch Limit Break", "", "Unlocked Limit Breaks:",
                "  ✓ Braver (Lv1-1)", "  ✓ Blade Beam (Lv2-1)"), plain);
        // The advanced tooltip repeats the plain one line for line and only appends the
        // requirements block.
        assertEquals(plain, advanced.subList(0, plain.size()));
        assertEquals(List.of("", "Unlock Requirements:", "  Blade Beam: 50 kills", "  Meteorain: 100 kills", "  OMNISLASH: Kill a Warden"),
                advanced.subList(plain.size(), advanced.size()));
    }

    private List<String> tooltip(boolean advanced) {
        List<String> lines = new ArrayList<>();
        // The two null arguments are not read for these lines; each text line is flattened with
        // getString, and the supplier reports whether advanced tooltips are on.
        blade.method_7909().method_67187(blade, null, null, text -> lines.add(text.getString()), () -> advanced);
        return lines;
    }
}
