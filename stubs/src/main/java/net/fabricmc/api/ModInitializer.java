// Stand-in for Fabric Loader's ModInitializer: only what Limit Buster Blade calls.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
