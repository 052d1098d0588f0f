// Stand-in for Minecraft's SoundEvents.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_15131 = new class_3414();
    public static final class_3414 field_15075 = new class_3414();
    public static final class_3414 field_15145 = new class_3414();
}
