// Stand-in for Minecraft 1.21.5 ClientPlayerEntity (class_746): holds what the server's player holds.
package net.minecraft;

public class class_746 extends class_742 {
    private final class_1657 serverPlayer;

    public class_746(class_638 world, class_1657 serverPlayer) {
        super(world);
        this.serverPlayer = serverPlayer;
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return serverPlayer.method_5998(hand);
    }
}
