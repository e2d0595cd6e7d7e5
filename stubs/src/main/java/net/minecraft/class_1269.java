// Stand-in for Minecraft 1.21.5 ActionResult (class_1269) with Success (class_9860) and Fail (class_9857).
package net.minecraft;

public interface class_1269 {
    class_9860 field_5812 = new class_9860();
    class_9857 field_5814 = new class_9857();

    final class class_9860 implements class_1269 {
    }

    final class class_9857 implements class_1269 {
    }
}
