// Stand-in for Minecraft 1.21.5 ThrownEntity (class_1682): flies by its velocity with a thrown item's gravity, and collides
// with the first living entity on its path other than its owner, or with the ground at y = 0.
package net.minecraft;

import java.util.Comparator;

public abstract class class_1682 extends class_1676 {
    protected class_1682(class_1299<? extends class_1682> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_243 from = method_19538(), velocity = method_18798(), to = from.method_1019(velocity);
        class_1309 hit = method_37908().method_8390(class_1309.class, method_5829().method_18804(velocity).method_1014(1),
                        entity -> entity != method_24921() && entity.method_5805() && entity.method_5829().method_1014(0.3).intersects(from, to))
                .stream().min(Comparator.comparingDouble(entity -> entity.method_5707(from))).orElse(null);
        if (hit != null) method_7488(new class_3966(hit));
        else if (to.field_1351 <= 0) method_7488(new class_239(class_239.class_240.field_1332));
        if (!method_5805()) return;
        method_5814(to.field_1352, to.field_1351, to.field_1350);
        method_18800(velocity.field_1352 * 0.99, velocity.field_1351 * 0.99 - 0.03, velocity.field_1350 * 0.99);
    }
}
