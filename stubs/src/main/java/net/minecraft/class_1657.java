// Stand-in for Minecraft 1.21.5 PlayerEntity (class_1657): keeps the messages it is sent, and whether it is in creative mode.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class class_1657 extends class_1309 {
    public final List<String> messages = new CopyOnWriteArrayList<>();
    private boolean creative;

    protected class_1657(class_1937 world) {
        super(0.6F, 1.8F, world, 20);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }

    public boolean method_68878() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }
}
