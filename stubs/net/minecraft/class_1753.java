// Stand-in for Minecraft's BowItem.
package net.minecraft;

public class class_1753 extends class_1792 {
    public class_1753(int maxDamage) { super(maxDamage); }

    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        // its locals, in this order, are those that ProjectileMixin captures
        if (!(user instanceof class_1657 player)) return;
        boolean creative = player.method_31549().field_7477;
        class_1799 arrows = new class_1799(new class_1744(0), 0);
        int useTicks = 72000 - remainingUseTicks;
        // Linear here; Minecraft uses (f*f+2f)/3, also 1 at 20 ticks.
        float pullProgress = Math.min(useTicks / 20.0f, 1.0f);
        boolean infiniteAmmo = creative;
        class_1744 arrowItem = (class_1744) arrows.method_7909();
        class_1665 arrow = new class_1665();
        arrow.method_24919(player, player.method_36455(), player.method_36454(), 0.0f, pullProgress * 3.0f, 1.0f);
        world.method_8649(arrow);
    }
}
