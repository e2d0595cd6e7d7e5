/*
 * Draws a centered box with a limit-break name near the top of the HUD while the stack returned by
 * the player's method_6047 is a LimitBusterBladeItem whose tag marks an activation. Each frame it
 * reads LB_Activating, LB_ActivationUntil and the id keys from the compound of the stack's
 * class_9334.field_49628 component, so whatever writes those keys decides when the box appears.
 */
package elvazo;

import elvazo.item.LimitBusterBladeItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class ActivationHudOverlay implements HudRenderCallback {

    @Override
    public void onHudRender(class_332 context, class_9779 tickCounter) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        class_1799 stack = mc.field_1724.method_6047();
        if (!(stack.method_7909() instanceof LimitBusterBladeItem)) return;

        class_2487 tag = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        boolean activating = tag.method_10577("LB_Activating").orElse(false);
        long activationUntil = tag.method_10537("LB_ActivationUntil").orElse(0L);
        // Returns only when not activating and world time is past LB_ActivationUntil, so the
        // deadline tick itself still shows the box; if field_1687 is null the time check is
        // skipped and the box is drawn.
        if (!activating && (mc.field_1687 != null && mc.field_1687.method_8510() > activationUntil)) return;

        // show name
        int lbId = tag.method_10550("LB_ActivatingId").orElse(tag.method_10550("CurrentLimitBreak").orElse(0));
        // The id comes from LB_ActivatingId, else CurrentLimitBreak, else 0; ids 0 to 6 map to
        // names and any other id shows "Limit Break".
        String name = switch (lbId) {
            case 0 -> "Braver";
            case 1 -> "Cross-Slash";
            case 2 -> "Blade Beam";
            case 3 -> "Climhazzard";
            case 4 -> "Meteorain";
            case 5 -> "Finishing Touch";
            case 6 -> "OMNISLASH";
            default -> "Limit Break";
        };

        int screenW = mc.method_22683().method_4486();
        // Width is text width plus 10 px each side but never under 140: text 60 wide gives 140,
        // text 150 wide gives 170; screen 480 and box 140 give x = 170.
        int boxW = Math.max(140, mc.field_1772.method_1727(name) + 20);
        int boxH = 22;
        int x = (screenW - boxW) / 2;
        int y = 6;
        int bgColor = 0xAAFF0000;
        int borderColor = 0xFFFFFFFF;

        // draw a simple border
        context.method_25294(x - 2, y - 2, x + boxW + 2, y - 1, borderColor);
        // Each strip is 1 px thick and sits 2 px out from the fill, leaving a 1 px unfilled gap;
        // the top and bottom strips cover the corners.
        context.method_25294(x - 2, y + boxH + 1, x + boxW + 2, y + boxH + 2, borderColor);
        context.method_25294(x - 2, y - 1, x - 1, y + boxH + 1, borderColor);
        context.method_25294(x + boxW + 1, y - 1, x + boxW + 2, y + boxH + 1, borderColor);

        // fill background
        context.method_25294(x, y, x + boxW, y + boxH, bgColor);

        class_327 tr = mc.field_1772;
        int textX = x + (boxW - tr.method_1727(name)) / 2;
        // With boxH 22 the offset is (22 - 9) / 2 = 6, so text starts at y 12.
        int textY = y + (boxH - 9) / 2;

        context.method_51439(tr, class_2561.method_43470(name), textX, textY, 0xFFFFFFFF, false);
    }
}
