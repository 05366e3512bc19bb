// Stand-in for Minecraft's start with Fabric Loader: loads the mods in fabric.mod.json and plays a player's typed lines.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.util.function.Predicate;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1132;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_642;
import net.minecraft.class_746;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Main {
    // The mods' state and the events are static, so they are loaded once per JVM
    private static boolean loaded;

    /**
     * Only a game directory argument is read, where Minecraft parses named options and opens a
     * window.
     */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8);
        play(new File(args.length > 0 ? args[0] : "."), new BufferedReader(new InputStreamReader(System.in, UTF_8)), out);
    }

    public static void play(File gameDir, BufferedReader in, PrintStream out) throws Exception {
        if (!loaded) {
            loaded = true;
            try (Reader json = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), UTF_8)) {
                // Only string entries of the client entrypoints in one fabric.mod.json are run,
                // where Fabric Loader also runs main entrypoints, takes object entries and reads
                // every mod's file.
                for (JsonElement entry : JsonParser.parseReader(json).getAsJsonObject()
                        .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                    ((ClientModInitializer) Class.forName(entry.getAsString()).getConstructor().newInstance()).onInitializeClient();
                }
            }
        }
        class_310 client = new class_310(gameDir);
        class_332 ctx = new class_332(out);
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 2);
            String arg = words.length > 1 ? words[1] : "";
            try {
                switch (words[0]) {
                    case "world" -> join(client, null, new class_1132(() -> arg));
                    case "server" -> join(client, new class_642(arg), null);
                    case "at" -> {
                        String[] p = arg.split(" ");
                        client.field_1724 = new class_746(Double.parseDouble(p[0]), Double.parseDouble(p[1]),
                            Double.parseDouble(p[2]), Float.parseFloat(p[3]));
                    }
                    case "key" -> {
                        // Letters' GLFW key codes are their upper-case characters
                        class_304 key = class_304.KEYS.get((int) arg.toUpperCase().charAt(0));
                        if (key != null && client.field_1724 != null && client.field_1755 == null) key.timesPressed++;
                    }
                    case "click" -> {
                        String[] n = arg.split(" ", 2);
                        boolean numbered = n.length > 1 && n[0].matches("\\d+");
                        String label = numbered ? n[1] : arg;
                        ((class_4185) nth(client, numbered ? Integer.parseInt(n[0]) : 1,
                            w -> w instanceof class_4185 b && b.label.string().equals(label))).method_25306();
                    }
                    case "type" -> {
                        String[] t = arg.split(" ", 2);
                        ((class_342) nth(client, Integer.parseInt(t[0]), w -> w instanceof class_342))
                            .method_1852(t.length > 1 ? t[1] : "");
                    }
                    case "close" -> client.method_1507(null);
                    default -> throw new IllegalArgumentException();
                }
            } catch (RuntimeException e) {
                out.println("? cannot do: " + line);
            }
            for (ClientTickEvents.EndTick tick : ClientTickEvents.END_CLIENT_TICK.handlers) tick.onEndTick(client);
            // Each typed line is one tick and one HUD frame, and the tick counter passed is null,
            // where Fabric supplies one.
            for (HudRenderCallback hud : HudRenderCallback.EVENT.handlers) hud.onHudRender(ctx, null);
            if (client.field_1755 != null) {
                out.println("== " + client.field_1755.title.string());
                client.field_1755.children.forEach(out::println);
            }
            out.println();
        }
    }

    private static void join(class_310 client, class_642 serverEntry, class_1132 server) {
        client.serverEntry = serverEntry;
        client.server = server;
        client.field_1724 = new class_746(0.5, 64, 0.5, 0);
        client.method_1507(null);
    }

    private static Object nth(class_310 client, int n, Predicate<Object> test) {
        for (Object widget : client.field_1755.children) {
            if (test.test(widget) && --n == 0) return widget;
        }
        return null;
    }
}
