// Stand-in for Minecraft's ToolItem.
package net.minecraft;

public class class_1831 extends class_1792 {
    public final float speed;

    public class_1831(int maxDamage, float speed) {
        super(maxDamage);
        this.speed = speed;
    }
}
