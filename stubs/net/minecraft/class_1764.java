// Stand-in for Minecraft's CrossbowItem.
package net.minecraft;

public class class_1764 extends class_1792 {
    public class_1764(int maxDamage) { super(maxDamage); }

    public static boolean method_7781(class_1799 stack) { return stack.charged; }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (method_7781(stack)) {
            class_1665 bolt = new class_1665();
            bolt.method_24919(user, user.method_36455(), user.method_36454(), 0.0f, 3.15f, 1.0f);
            world.method_8649(bolt);
        }
        // Loads instantly here; Minecraft charges only after a full draw.
        stack.charged = !stack.charged; // a charged crossbow fires, an empty one loads
        return new class_1271<>(class_1269.field_5812, stack);
    }
}
