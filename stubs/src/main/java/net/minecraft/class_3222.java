// Stand-in for Minecraft 1.21.5 ServerPlayerEntity (class_3222): the player whose attacks and item uses the game plays.
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3222(class_3218 world) {
        super(world);
    }

    public void attack(class_1309 target) {
        target.method_64397((class_3218) method_37908(), method_37908().method_48963().method_48802(this), (float) method_45325(class_5134.field_23721));
    }

    public class_1269 interactItem(class_1268 hand) {
        return method_5998(hand).method_7909().method_7836(method_37908(), this, hand);
    }
}
