// Stand-in for Minecraft 1.21.5 RegistryEntry (class_6880) and its Reference (class_6883): holds a value.
package net.minecraft;

public interface class_6880<T> {
    T value();

    record class_6883<T>(T value) implements class_6880<T> {
    }
}
