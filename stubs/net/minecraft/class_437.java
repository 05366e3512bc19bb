// Stand-in for Minecraft's Screen: a title and its widgets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public final class_2561 title;
    public final List<Object> children = new ArrayList<>();
    protected class_310 field_22787;
    protected int field_22789;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    protected abstract void method_25426();

    protected void method_37067() {
        children.clear();
    }

    /**
     * One list here; Minecraft also adds the widget to drawables and selectables.
     */
    protected <T> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }
}
