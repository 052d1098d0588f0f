// Stand-in for Minecraft's PersistentProjectileEntity.
package net.minecraft;

public class class_1665 extends class_1297 {
    private double damage = 2.0;

    /**
     * No random spread or shooter velocity here, unlike Minecraft.
     */
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        double p = Math.toRadians(pitch), y = Math.toRadians(yaw);
        method_18799(new class_243(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p)).method_1021(speed));
    }

    public double method_7448() { return damage; }

    public void method_7438(double damage) { this.damage = damage; }
}
