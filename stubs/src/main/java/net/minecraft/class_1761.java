// Stand-in for Minecraft 1.21.5 ItemGroup (class_1761): builds its entries through Fabric's event, as Fabric API does.
package net.minecraft;

import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public class class_1761 {
    private final class_5321<class_1761> key;

    public class_1761(class_5321<class_1761> key) {
        this.key = key;
    }

    public List<class_1799> getDisplayStacks() {
        // Rebuilt on every call; Minecraft keeps the entries until the group updates.
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(entries);
        return entries.stacks;
    }

    public interface class_7704 {
        void add(class_1799 stack);

        default void method_45421(class_1935 item) {
            add(item.asItem().method_7854());
        }
    }
}
