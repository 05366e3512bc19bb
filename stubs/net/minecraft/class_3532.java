// Stand-in for Minecraft's MathHelper.
package net.minecraft;

public class class_3532 {
    // Wraps an angle in degrees into [-180, 180)
    public static double method_15338(double degrees) {
        double d = degrees % 360;
        if (d >= 180) d -= 360;
        if (d < -180) d += 360;
        return d;
    }
}
