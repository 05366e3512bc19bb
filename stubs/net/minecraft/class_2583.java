// Stand-in for Minecraft's Style: only its colour.
package net.minecraft;

public record class_2583(Integer color) {
    public class_2583 method_36139(int color) {
        return new class_2583(color);
    }
}
