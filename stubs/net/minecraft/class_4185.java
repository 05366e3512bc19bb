// Stand-in for Minecraft's ButtonWidget: keeps its label and runs its action when pressed.
package net.minecraft;

public class class_4185 {
    public final class_2561 label;
    private final class_4241 onPress;

    private class_4185(class_2561 label, class_4241 onPress) {
        this.label = label;
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 label, class_4241 onPress) {
        return new class_7840(label, onPress);
    }

    public void method_25306() {
        onPress.onPress(this);
    }

    @Override
    public String toString() {
        return "[" + label.string() + "]";
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    // Position and size only lay the button out on a screen, which is printed in order here
    public record class_7840(class_2561 label, class_4241 onPress) {
        public class_7840 method_46433(int x, int y) {
            return this;
        }

        public class_7840 method_46437(int width, int height) {
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(label, onPress);
        }
    }
}
