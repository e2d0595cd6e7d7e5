// Stand-in for Minecraft 1.21.5 Window (class_1041): a window 320 wide once scaled.
package net.minecraft;

public class class_1041 {
    public int method_4486() {
        return 320;
    }
}
