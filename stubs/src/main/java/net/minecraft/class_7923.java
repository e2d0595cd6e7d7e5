// Stand-in for Minecraft 1.21.5 Registries (class_7923): the registries Limit Buster Blade registers into, empty at start.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new Simple<>();
    public static final class_7922<class_1299<?>> field_41177 = new Simple<>();
    public static final class_7922<class_1792> field_41178 = new Simple<>();

    private static final class Simple<T> implements class_7922<T> {
        private final Map<class_2960, T> entries = new LinkedHashMap<>();

        @Override
        public void add(class_2960 id, T value) {
            // A repeated id replaces the earlier value; Minecraft's registry rejects a duplicate
            // key.
            entries.put(id, value);
        }

        @Override
        public T get(class_2960 id) {
            return entries.get(id);
        }

        @Override
        public class_2960 getId(T value) {
            return entries.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
        }

        @Override
        public Set<class_2960> getIds() {
            return entries.keySet();
        }
    }
}
