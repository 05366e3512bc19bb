// Stand-in for Minecraft's KeyBinding: counts the presses of its key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    public static final Map<Integer, class_304> KEYS = new HashMap<>();

    public final int code;
    public int timesPressed;

    /**
     * Name, type and category are dropped here; Minecraft keeps them.
     */
    public class_304(String name, class_3675.class_307 type, int code, class_11900 category) {
        this.code = code;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public record class_11900(String id) {
        public static final class_11900 field_62556 = new class_11900("misc");
    }
}
