// Stand-in for Minecraft's DrawContext: prints the text it is given, with its position and colour.
package net.minecraft;

import java.io.PrintStream;

public class class_332 {
    private final PrintStream out;

    public class_332(PrintStream out) {
        this.out = out;
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        // Prints rather than draws; alpha is dropped from the printed colour.
        out.printf("%d,%d #%06X %s%n", x, y, color & 0xFFFFFF, text);
    }
}
