// Stand-in for Fabric Loader's ClientModInitializer: only what Limit Buster Blade calls.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
