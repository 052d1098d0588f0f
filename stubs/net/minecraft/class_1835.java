// Stand-in for Minecraft's TridentItem.
package net.minecraft;

public class class_1835 extends class_1792 {
    public class_1835(int maxDamage) { super(maxDamage); }

    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        // Always throws, with no wear or minimum use time.
        class_1685 trident = new class_1685();
        trident.method_24919(user, user.method_36455(), user.method_36454(), 0.0f, 2.5f, 1.0f);
        world.method_8649(trident);
    }
}
