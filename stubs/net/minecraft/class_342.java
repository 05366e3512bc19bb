// Stand-in for Minecraft's TextFieldWidget: keeps its text.
package net.minecraft;

public class class_342 {
    private String text = "";

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
    }

    /**
     * No length cap here, unlike Minecraft's default of 32.
     */
    public void method_1852(String text) {
        this.text = text;
    }

    public String method_1882() {
        return text;
    }

    @Override
    public String toString() {
        return "text: " + text;
    }
}
