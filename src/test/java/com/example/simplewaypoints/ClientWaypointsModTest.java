/*
 * Plays scripted lines through Main.play in a fresh game directory, then checks the printed frames
 * and the JSON under config/simplewaypoints. Each typed line gives one frame: HUD text as x,y
 * #colour text, then any open screen's title and widgets, then a blank line. Tests seed waypoint
 * and config files beforehand and read back what was saved afterwards.
 */
package com.example.simplewaypoints;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

// Each test joins worlds of its own: the mod keeps the current world id across the game's runs
class ClientWaypointsModTest {
    /**
     * JUnit gives each test a new empty directory, used as the game directory.
     */
    @TempDir
    Path dir;

    /**
     * Output is decoded as UTF-8 so the arrow characters survive.
     */
    private String play(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Main.play(dir.toFile(), new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(out, true, UTF_8));
        return out.toString(UTF_8);
    }

    /**
     * Creates the folder so tests can write files before playing.
     */
    private Path file(String name) throws Exception {
        return Files.createDirectories(dir.resolve("config/simplewaypoints")).resolve(name);
    }

    @Test
    void playerAddsEditsRecoloursAndDeletesWaypoints() throws Exception {
        // The player stands in block 3,70,-3, since coordinates are floored. The command type 4 7
        // sets the fourth field, z, and click 2 X deletes the second, unnamed waypoint.
        String out = play("world Alpha", "at 3.7 70.5 -2.2 0", "key b", "click Add Waypoint", "type 1 Home", "click Save",
            "click Add Waypoint", "click Save", "click Edit Home", "click Green", "type 4 7", "click Save", "click 2 X");
        assertTrue(out.contains("== Edit Waypoint\ntext: Waypoint\ntext: 3\ntext: 70\ntext: -3\ntext: #FF00FF\n"));
        assertTrue(out.contains("== Edit Waypoint\ntext: Home\ntext: 3\ntext: 70\ntext: -3\ntext: #FF00FF\n"));
        assertTrue(out.endsWith("== Waypoints\n[Add Waypoint]\n[Overlay: ON]\n[Edit Home]\n[X]\n\n"));
        // Green is saved as colour 65280, which is 0x00FF00.
        assertEquals("[{\"name\":\"Home\",\"x\":3,\"y\":70,\"z\":7,\"color\":65280}]", Files.readString(file("Alpha.json")));
    }

    @Test
    void hudArrowFollowsYawAndShowsDistance() throws Exception {
        Files.writeString(file("Hud.json"), "[{\"name\":\"Tower\",\"x\":6,\"y\":70,\"z\":8,\"color\":16711680}]");
        // From block 0,64,0 the tower is 6 and 8 blocks off along x and z, a yaw of about -37. The
        // join frame at yaw 0 and these yaws put it ahead-left, ahead, left, behind and right.
        String out = play("world Hud", "at 0.5 64 0.5 -37", "at 0.5 64 0.5 53", "at 0.5 64 0.5 143", "at 0.5 64 0.5 -127");
        assertEquals("↖↑←↓→", out.replaceAll("[^↖↑←↓→]", ""));
        // The label sits 12 pixels right of the arrow, and 6 and 8 blocks away give 10m.
        assertTrue(out.startsWith("10,10 #FF0000 ↖\n22,10 #FF0000 Tower (10m)\n"));
    }

    @Test
    void worldIdChoosesTheFileAndJoiningAnotherWorldSwapsTheList() throws Exception {
        Files.writeString(file("Other.json"), "[{\"name\":\"Mine\",\"x\":0,\"y\":64,\"z\":5,\"color\":255}]");
        // The server address names the file, with its colon turned into an underscore.
        String out = play("server mc.example.org:25565", "key b", "click Add Waypoint", "click Save", "close", "world Other");
        assertTrue(out.endsWith("\n\n10,10 #0000FF ↑\n22,10 #0000FF Mine (5m)\n\n"));
        assertTrue(Files.readString(file("mc.example.org_25565.json")).contains("\"name\":\"Waypoint\""));
        assertTrue(play("server mc.example.org:25565").contains("Waypoint (0m)"));
        Files.writeString(file("Cut.json"), "[{\"name\":");
        // A cut-off file gives an empty list without an error line.
        assertTrue(play("world Cut", "key b").endsWith("== Waypoints\n[Add Waypoint]\n[Overlay: ON]\n\n"));
    }

    @Test
    void coordinateThatIsNotAWholeNumberSavesNothing() throws Exception {
        String out = play("world Beta", "key b", "click Add Waypoint", "type 3 1.5", "click Save");
        // Saving with a y of 1.5 leaves the edit screen open.
        assertTrue(out.substring(out.lastIndexOf("== ")).startsWith("== Edit Waypoint\ntext: Waypoint\ntext: 0\ntext: 1.5\n"));
        assertFalse(Files.exists(file("Beta.json")));
    }

    @Test
    void overlayFlagIsReadOnJoinAndToggledAndSaved() throws Exception {
        Files.writeString(file("mainconfig.json"), "{\"overlayEnabled\":false}");
        Files.writeString(file("Gamma.json"), "[{\"name\":\"Mark\",\"x\":0,\"y\":64,\"z\":0,\"color\":255}]");
        String out = play("world Gamma", "key b", "click Overlay: OFF");
        // The join frame is empty: with the flag off, no HUD line is drawn.
        assertTrue(out.startsWith("\n== Waypoints\n[Add Waypoint]\n[Overlay: OFF]\n"));
        assertTrue(out.endsWith("Mark (0m)\n== Waypoints\n[Add Waypoint]\n[Overlay: ON]\n[Edit Mark]\n[X]\n\n"));
        assertEquals("{\"overlayEnabled\":true}", Files.readString(file("mainconfig.json")));
        Files.writeString(file("mainconfig.json"), "");
        assertTrue(play("world Delta", "key b").contains("[Overlay: ON]"));
    }
}
