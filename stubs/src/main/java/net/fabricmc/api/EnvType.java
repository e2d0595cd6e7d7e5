// Stand-in for Fabric Loader's EnvType: only what Limit Buster Blade calls.
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
