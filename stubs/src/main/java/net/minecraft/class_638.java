// Stand-in for Minecraft 1.21.5 ClientWorld (class_638): shows the server world's time.
package net.minecraft;

public class class_638 extends class_1937 {
    private final class_1937 serverWorld;

    public class_638(class_1937 serverWorld) {
        super(true);
        this.serverWorld = serverWorld;
    }

    @Override
    public long method_8510() {
        return serverWorld.method_8510();
    }
}
