// Stand-in for Minecraft's Entity.
package net.minecraft;

public class class_1297 {
    public float pitch, yaw;
    private class_243 velocity = new class_243(0, 0, 0);

    /**
     * Always 0 here; Minecraft returns the entity's position.
     */
    public double method_23317() { return 0; }

    public double method_23318() { return 0; }

    public double method_23321() { return 0; }

    public float method_36455() { return pitch; }

    public float method_36454() { return yaw; }

    public class_243 method_18798() { return velocity; }

    public void method_18799(class_243 velocity) { this.velocity = velocity; }
}
