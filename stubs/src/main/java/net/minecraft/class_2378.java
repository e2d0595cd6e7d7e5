// Stand-in for Minecraft 1.21.5 Registry (class_2378): keeps what is registered under its id and gives it back.
package net.minecraft;

import java.util.Set;

public interface class_2378<T> {
    void add(class_2960 id, T value);

    T get(class_2960 id);

    class_2960 getId(T value);

    Set<class_2960> getIds();

    static <T> T method_10230(class_2378<? super T> registry, class_2960 id, T entry) {
        registry.add(id, entry);
        return entry;
    }

    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        return method_10230(registry, key.value(), entry);
    }
}
