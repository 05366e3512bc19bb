// Stand-in for Minecraft's IntegratedServer, the singleplayer server.
package net.minecraft;

public record class_1132(class_5219 method_27728) {
}
