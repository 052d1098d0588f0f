// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1309 extends class_1297 {
    public float health = 20.0f;
    public final List<class_1293> effects = new ArrayList<>();
    public final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);
    public class_1268 activeHand = class_1268.field_5808;
    public boolean blocking;

    /**
     * Health just drops by the amount here; Minecraft also handles blocking, hurt cooldown and
     * armor.
     */
    public boolean method_5643(class_1282 source, float amount) {
        if (health <= 0) return false;
        method_6074(source, amount);
        return true;
    }

    public void method_6074(class_1282 source, float amount) { health -= amount; }

    public boolean method_6092(class_1293 effect) { return effects.add(effect); }

    public class_1799 method_5998(class_1268 hand) { return hands.getOrDefault(hand, class_1799.field_8037); }

    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }

    public class_1268 method_6058() { return activeHand; }

    public class_1799 method_6030() { return method_5998(activeHand); }

    public boolean method_6039() { return blocking; }

    public void method_20236(class_1268 hand) { }
}
