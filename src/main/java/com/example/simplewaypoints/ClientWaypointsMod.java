/*
 * Keeps a per-world list of named, colored waypoints on the client, draws each as a direction
 * arrow and horizontal distance on the HUD, and lets the player add, edit and delete them through
 * two screens opened by a key bound to B by default. A tick handler watches the id from
 * getWorldId; when it changes, it resolves the save and config paths again and reloads both.
 * WAYPOINTS and overlayEnabled are static state shared directly by the HUD, the screens and the
 * file methods. Each successful save or deletion writes the whole list back as JSON, and toggling
 * the overlay rewrites mainconfig.json.
 */
package com.example.simplewaypoints;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class ClientWaypointsMod implements ClientModInitializer {

    /**
     * Holds only the waypoints of the world named by currentWorldId, and loadWaypoints replaces
     * its contents wholesale.
     */
    public static final List<Waypoint> WAYPOINTS = new ArrayList<>();
    public static final Gson GSON = new Gson();
    /**
     * Null until the first world change sets it, or if getSaveFile failed; saveWaypoints and
     * loadWaypoints do no I/O while it is null.
     */
    public static Path saveFile;
    public static Path configFile;
    /**
     * Compared on every tick, so the first id that differs from this empty start value triggers
     * the first load.
     */
    public static String currentWorldId = "";
    public static class_304 OPEN_KEY;

    /**
     * Shared by all worlds, because there is one config file; loadConfig leaves it unchanged when
     * that file is missing.
     */
    public static boolean overlayEnabled = true;

    @Override
    public void onInitializeClient() {
        OPEN_KEY = KeyBindingHelper.registerKeyBinding(
            new class_304(
                "key.simplewaypoints.waypoint_gui",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_B,
                class_304.class_11900.field_62556
            )
        );

        // The world check runs only while client.field_1724 is set, but the key check below runs
        // on every tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 != null) {
                String worldId = getWorldId(client);
                // Comparing ids means the files are read once per world change rather than on each
                // tick.
                if (!worldId.equals(currentWorldId)) {
                    currentWorldId = worldId;
                    saveFile = getSaveFile(client);
                    configFile = getConfigFile(client);
                    // The loads read saveFile and configFile, so both paths must be assigned
                    // first.
                    loadWaypoints();
                    loadConfig();
                }
            }

            while (OPEN_KEY.method_1436()) {
                client.method_1507(new WaypointListScreen());
            }
        });

        HudRenderCallback.EVENT.register((ctx, tickCounter) -> {
            if (overlayEnabled) {
                renderHud(ctx);
            }
        });
    }

    /**
     * Rows start at y = 10 and step down 10 pixels for each waypoint, in list order; the arrow is
     * drawn at x = 10 and the label 12 pixels to its right.
     */
    private static void renderHud(class_332 ctx) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        double px = client.field_1724.method_23317();
        double pz = client.field_1724.method_23321();
        float yaw = client.field_1724.method_36454();

        int y = 10;
        int arrowWidth = 12;

        for (Waypoint wp : WAYPOINTS) {
            // The +0.5 aims at the block centre, and height is ignored, so the distance is
            // horizontal. Example: waypoint (3, 4) with the player at (0.5, 0.5) gives dx = 3, dz
            // = 4, dist = 5.
            double dx = wp.x + 0.5 - px;
            double dz = wp.z + 0.5 - pz;
            int dist = (int) Math.sqrt(dx * dx + dz * dz);

            // Shift by 90 degrees so the angle matches Minecraft's yaw, where 0 faces +Z
            double angleToWp = Math.toDegrees(Math.atan2(dz, dx)) - 90;
            // Example: yaw 0 with the waypoint straight along +Z gives atan2 = 90, angleToWp = 0
            // and relative 0, so the arrow is "↑".
            double relative = class_3532.method_15338(angleToWp - yaw);

            String arrow = arrowForAngle(relative);

            // OR-ing in 0xFF000000 forces full alpha, since colors are stored as 24-bit RGB.
            ctx.method_51433(client.field_1772, arrow, 10, y, 0xFF000000 | wp.color, true);

            ctx.method_51433(client.field_1772,
                wp.name + " (" + dist + "m)",
                10 + arrowWidth,
                y,
                0xFF000000 | wp.color,
                true);

            y += 10;
        }
    }

    /**
     * Splits the angle into 45-degree sectors centred on 0, ±45, ±90 and ±135, with positive
     * angles to the right. Anything above 157.5, at or below -157.5, or NaN falls through to "↓".
     */
    private static String arrowForAngle(double angle) {
        if (angle > -22.5 && angle <= 22.5) return "↑";
        if (angle > 22.5 && angle <= 67.5) return "↗";
        if (angle > 67.5 && angle <= 112.5) return "→";
        if (angle > 112.5 && angle <= 157.5) return "↘";
        if (angle > -67.5 && angle <= -22.5) return "↖";
        if (angle > -112.5 && angle <= -67.5) return "←";
        if (angle > -157.5 && angle <= -112.5) return "↙";
        return "↓";
    }

    /**
     * Lists each waypoint with an edit button and a delete button, below buttons for adding a
     * waypoint and toggling the overlay.
     */
    @Environment(EnvType.CLIENT)
    private static class WaypointListScreen extends class_437 {

        protected WaypointListScreen() {
            super(class_2561.method_43470("Waypoints"));
        }

        @Override
        protected void method_25426() {
            rebuildButtons();
        }

        /**
         * Called from init and again after each toggle or deletion, so the labels and rows match
         * the current state.
         */
        private void rebuildButtons() {
            method_37067();
            int cx = field_22789 / 2;

            method_37063(class_4185.method_46430(
                class_2561.method_43470("Add Waypoint"),
                b -> field_22787.method_1507(new WaypointEditScreen(null))
            ).method_46433(cx - 100, 20).method_46437(200, 20).method_46431());

            method_37063(class_4185.method_46430(
                class_2561.method_43470("Overlay: " + (overlayEnabled ? "ON" : "OFF")),
                b -> {
                    overlayEnabled = !overlayEnabled;
                    saveConfig();
                    rebuildButtons();
                }
            ).method_46433(cx - 100, 50).method_46437(200, 20).method_46431());

            int y = 80;
            // Iterates over a copy, because the delete buttons remove items from WAYPOINTS. Rows
            // start at y = 80 and step 24; the 140-wide edit button ends at cx + 40, leaving a
            // 10-pixel gap before the X button.
            for (Waypoint wp : new ArrayList<>(WAYPOINTS)) {
                method_37063(class_4185.method_46430(
                    class_2561.method_43470("Edit " + wp.name),
                    b -> field_22787.method_1507(new WaypointEditScreen(wp))
                ).method_46433(cx - 100, y).method_46437(140, 20).method_46431());

                method_37063(class_4185.method_46430(
                    class_2561.method_43470("X"),
                    b -> {
                        // Waypoint does not override equals, so this removes this exact object
                        // even if another waypoint has the same name and coordinates.
                        WAYPOINTS.remove(wp);
                        saveWaypoints();
                        rebuildButtons();
                    }
                ).method_46433(cx + 50, y).method_46437(30, 20).method_46431());

                y += 24;
            }
        }
    }

    @Environment(EnvType.CLIENT)
    private static class WaypointEditScreen extends class_437 {

        /**
         * Null means a new waypoint is being added; otherwise save() changes this object in place.
         */
        private final Waypoint editing;

        private class_342 name;
        private class_342 x;
        private class_342 y;
        private class_342 z;
        private class_342 color;

        protected WaypointEditScreen(Waypoint wp) {
            super(class_2561.method_43470("Edit Waypoint"));
            this.editing = wp;
        }

        @Override
        protected void method_25426() {
            // When adding a waypoint, the default coordinates come from this block position.
            class_2338 p = field_22787.field_1724.method_24515();
            int cx = field_22789 / 2;

            name = field(cx, 40, editing != null ? editing.name : "Waypoint");
            x = field(cx, 70, editing != null ? editing.x + "" : p.method_10263() + "");
            y = field(cx, 100, editing != null ? editing.y + "" : p.method_10264() + "");
            z = field(cx, 130, editing != null ? editing.z + "" : p.method_10260() + "");
            // The mask shows only the RGB part as #RRGGBB; the new-waypoint default matches the
            // Purple button.
            color = field(cx, 160, editing != null ? String.format("#%06X", editing.color & 0xFFFFFF) : "#FF00FF");

            int startX = cx - 110;
            int colorY = 190;

            addColorButton(startX + 0, colorY, 0xFF0000, "Red");
            addColorButton(startX + 25, colorY, 0x00FF00, "Green");
            addColorButton(startX + 50, colorY, 0x0000FF, "Blue");
            addColorButton(startX + 75, colorY, 0xFFFF00, "Yellow");
            addColorButton(startX + 100, colorY, 0xFF00FF, "Purple");
            addColorButton(startX + 125, colorY, 0xFFFFFF, "White");

            method_37063(class_4185.method_46430(
                class_2561.method_43470("Save"),
                b -> save()
            ).method_46433(cx - 50, 220).method_46437(100, 20).method_46431());
        }

        private class_342 field(int cx, int yPos, String v) {
            class_342 tf = new class_342(field_22787.field_1772, cx - 100, yPos, 200, 20, class_2561.method_43473());
            tf.method_1852(v);
            method_37063(tf);
            return tf;
        }

        /**
         * Only fills in the color text field; nothing is stored until Save is pressed.
         */
        private void addColorButton(int x, int y, int colorValue, String label) {
            method_37063(class_4185.method_46430(
                class_2561.method_43470(label).method_27694(s -> s.method_36139(colorValue)),
                b -> color.method_1852(String.format("#%06X", colorValue & 0xFFFFFF))
            ).method_46433(x, y).method_46437(20, 20).method_46431());
        }

        /**
         * Any parse failure, such as a non-integer coordinate or bad hex, is swallowed; nothing
         * changes and the screen stays open. Hex goes through long so that "FFFFFFFF" parses to
         * 4294967295 and casts to -1 rather than throwing; "#00ff00" becomes 65280.
         */
        private void save() {
            try {
                String n = name.method_1882();
                int px = Integer.parseInt(x.method_1882());
                int py = Integer.parseInt(y.method_1882());
                int pz = Integer.parseInt(z.method_1882());
                String hex = color.method_1882().replace("#", "");
                int c = (int) Long.parseLong(hex, 16);

                // New waypoints go to the end of the list, so the HUD shows them in the order they
                // were added.
                if (editing == null) {
                    WAYPOINTS.add(new Waypoint(n, px, py, pz, c));
                } else {
                    editing.name = n;
                    editing.x = px;
                    editing.y = py;
                    editing.z = pz;
                    editing.color = c;
                }

                saveWaypoints();
                field_22787.method_1507(new WaypointListScreen());
            } catch (Exception ignored) {}
        }
    }

    /**
     * Gson maps these public fields by name, so renaming one stops existing save files from
     * filling it.
     */
    @Environment(EnvType.CLIENT)
    public static class Waypoint {
        public String name;
        public int x, y, z, color;

        public Waypoint(String name, int x, int y, int z, int color) {
            this.name = name;
            this.x = x;
            this.y = y;
            this.z = z;
            this.color = color;
        }
    }

    /**
     * Uses method_1558's field_3761 when present, otherwise method_150 from method_1576's data,
     * and "local" if neither exists or any call throws. Each ':', '/' or '\' becomes '_' so the id
     * works as a file name, e.g. "host:25565" becomes "host_25565".
     */
    public static String getWorldId(class_310 client) {
        try {
            if (client.method_1558() != null)
                return client.method_1558().field_3761.replaceAll("[:/\\\\]", "_");
            if (client.method_1576() != null && client.method_1576().method_27728() != null)
                return client.method_1576().method_27728().method_150().replaceAll("[:/\\\\]", "_");
            return "local";
        } catch (Exception e) {
            return "local";
        }
    }

    public static Path getSaveFile(class_310 client) {
        try {
            // Creates config/simplewaypoints under field_1697 if needed; on failure the method
            // returns null, which turns off waypoint saving.
            Path configDir = client.field_1697.toPath().resolve("config/simplewaypoints");
            Files.createDirectories(configDir);
            String worldName = getWorldId(client);
            return configDir.resolve(worldName + ".json");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Path getConfigFile(class_310 client) {
        try {
            Path configDir = client.field_1697.toPath().resolve("config/simplewaypoints");
            Files.createDirectories(configDir);
            return configDir.resolve("mainconfig.json");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveWaypoints() {
        if (saveFile == null) return;
        try {
            // Rewrites the whole file with the full list, not just the changed entry.
            Files.writeString(saveFile, GSON.toJson(WAYPOINTS));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void loadWaypoints() {
        // Drop the previous world's waypoints even when this world has no save yet
        WAYPOINTS.clear();
        if (saveFile == null || !Files.exists(saveFile)) return;
        try {
            String json = Files.readString(saveFile);
            Type type = new TypeToken<List<Waypoint>>() {}.getType();
            List<Waypoint> loaded = GSON.fromJson(json, type);
            // Gson returns null for empty input, so an empty file leaves the list empty; a parse
            // error also leaves it empty because the clear above already ran.
            if (loaded != null) WAYPOINTS.addAll(loaded);
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
    }

    public static void saveConfig() {
        if (configFile == null) return;
        try {
            // Produces a single-key object such as {"overlayEnabled":false}.
            Files.writeString(configFile, GSON.toJson(Map.of("overlayEnabled", overlayEnabled)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void loadConfig() {
        if (configFile == null || !Files.exists(configFile)) return;
        try {
            String json = Files.readString(configFile);
            Map<String, Boolean> cfg = GSON.fromJson(json, new TypeToken<Map<String, Boolean>>() {}.getType());
            // A missing key falls back to true, the same as the field's initial value.
            if (cfg != null) overlayEnabled = cfg.getOrDefault("overlayEnabled", true);
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
    }
}
