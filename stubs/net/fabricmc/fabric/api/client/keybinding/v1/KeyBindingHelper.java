// Stand-in for Fabric API's KeyBindingHelper: keeps the binding where the game finds it by its key code.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 key) {
        class_304.KEYS.put(key.code, key);
        return key;
    }
}
