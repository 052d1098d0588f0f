// Stand-in for Minecraft's ItemStack.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.function.Consumer;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(new class_1792(0), 0);
    private final class_1792 item;
    private int damage;
    public boolean charged;

    public class_1799(class_1792 item, int damage) {
        this.item = item;
        this.damage = damage;
    }

    public class_1792 method_7909() { return item; }

    public boolean method_7963() { return item.maxDamage > 0; }

    public int method_7936() { return item.maxDamage; }

    public int method_7919() { return damage; }

    public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> breakCallback) {
        damage += amount;
        if (damage >= item.maxDamage) breakCallback.accept(entity);
    }

    /**
     * Always empty here; Minecraft returns the item's default modifiers.
     */
    public Multimap<class_1320, class_1322> method_7926(class_1304 slot) { return ImmutableMultimap.of(); }

    /**
     * Ignores the block, unlike Minecraft.
     */
    public float method_7924(class_2680 state) { return item instanceof class_1831 tool ? tool.speed : 1.0f; }
}
