// Stand-in for Minecraft's FlintAndSteelItem.
package net.minecraft;

public class class_1786 extends class_1792 {
    public class_1786(int maxDamage) { super(maxDamage); }

    public class_1269 method_7884(class_1838 context) {
        // Always lights, without sound or wear, unlike Minecraft.
        context.method_8045().fires.add(context.method_8037());
        return class_1269.field_5812;
    }
}
