/*
 * Adjusts two results of class_1799 after the original values are computed, both keyed to
 * durabilityPercent. The multimap from method_7926 is copied together with extra negative
 * field_6328 entries on class_5134.field_23721, field_23724 and field_23719, and the copy replaces
 * the result only if something was added. The float from method_7924 is lowered by a tiered amount
 * but never below 1. Both hooks only read the stack, and the mixin's fields are constants.
 */
package mixin;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1741;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1831;
import net.minecraft.class_1835;
import net.minecraft.class_2680;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@SuppressWarnings({"unused", "unchecked"})
@Mixin(class_1799.class)
public abstract class ItemStackMixin {

    // These are fixed ids for the added modifiers. The armor and weight ones contribute only their
    // high 64 bits, which are combined with the slot ordinal so that each slot gets its own id.
    private static final UUID DAMAGE_PENALTY_ID = UUID.fromString("7e1e4f4a-9b4b-4f9e-a8f8-7b9a5c6d3e2f");
    private static final UUID ARMOR_PENALTY_ID = UUID.fromString("2e3e4f4a-9b4b-4f9e-a8f8-7b9a5c6d3e2f");
    
    private static final UUID WEIGHT_PENALTY_ID = UUID.fromString("6f9e4a3b-1c2d-4e5f-a6b7-c8d9e0f1a2b3");

    @Inject(method = "method_7926", at = @At("RETURN"), cancellable = true)
    private void applyDurabilityAttributes(class_1304 slot, CallbackInfoReturnable<Multimap<class_1320, class_1322>> cir) {
        class_1799 stack = (class_1799)(Object)this;
        
        // Returning here keeps the original map when method_7963 is false and skips the division
        // below.
        if (!stack.method_7963()) return;

        double maxDamage = stack.method_7936();
        double currentDamage = stack.method_7919();
        double durabilityPercent = ((maxDamage - currentDamage) / maxDamage) * 100.0;
        
        // At 75 or above the weapon and armor tiers would add nothing. This return also means the
        // material-based speed penalty applies only below 75.
        if (durabilityPercent >= 75.0) return;

        Multimap<class_1320, class_1322> originalModifiers = cir.getReturnValue();
        // The returned multimap is never changed in place. A builder collects all original entries
        // plus the additions, and the built copy is set only when modified is true.
        ImmutableMultimap.Builder<class_1320, class_1322> builder = ImmutableMultimap.builder();
        
        builder.putAll(originalModifiers);
        boolean modified = false;

        // Weapon Penalties
        if (slot == class_1304.field_6173 && (
            stack.method_7909() instanceof class_1829 || 
            stack.method_7909() instanceof class_1743 ||
            stack.method_7909() instanceof class_1835)) {
            
            // For example, max 250 with current 200 is 20 percent and gives 3, while current 100
            // is 60 percent and gives 1.
            int penalty = 0;
            if (durabilityPercent < 25.0) penalty = 3;
            else if (durabilityPercent < 50.0) penalty = 2;
            else if (durabilityPercent < 75.0) penalty = 1;

            if (penalty > 0) {
                builder.put(class_5134.field_23721, new class_1322(DAMAGE_PENALTY_ID, "Damage penalty", -penalty, class_1322.class_1323.field_6328));
                modified = true;
            }
        }

        // Armor and Weight Penalties
        if (stack.method_7909() instanceof class_1738 armorItem && armorItem.method_7685() == slot) {
            
            // Durability affects Armor Rating
            int armorPenalty = 0;
            if (durabilityPercent < 25.0) armorPenalty = 3;
            else if (durabilityPercent < 50.0) armorPenalty = 2;
            else if (durabilityPercent < 75.0) armorPenalty = 1;

            if (armorPenalty > 0) {
                builder.put(class_5134.field_23724, new class_1322(new UUID(ARMOR_PENALTY_ID.getMostSignificantBits(), slot.ordinal()), "Armor penalty", -armorPenalty, class_1322.class_1323.field_6328));
                modified = true;
            }

            // Durability affects Movement Speed (Weight)
            double speedPenalty = 0.0;
            class_1741 material = armorItem.method_7686();
            
            // Only these three class_1740 materials carry a speed penalty. Any other material
            // stays at 0 and adds no modifier, even below 25, since doubling 0 is still 0.
            if (material == class_1740.field_7892) {
                speedPenalty = 0.01;
            } else if (material == class_1740.field_7889) {
                speedPenalty = 0.015;
            } else if (material == class_1740.field_21977) {
                speedPenalty = 0.02;
            }

            // For example, field_21977 at 20 percent becomes 0.04.
            if (durabilityPercent < 25.0) {
                // Critical durability makes armor significantly cumbersome
                speedPenalty *= 2.0;
            }

            if (speedPenalty > 0) {
                builder.put(class_5134.field_23719, new class_1322(new UUID(WEIGHT_PENALTY_ID.getMostSignificantBits(), slot.ordinal()), "Armor weight", -speedPenalty, class_1322.class_1323.field_6328));
                modified = true;
            }
        }
        
        if (modified) {
            cir.setReturnValue(builder.build());
        }
    }

    // Mining Speed Penalty
    @Inject(method = "method_7924", at = @At("RETURN"), cancellable = true)
    private void applyDurabilityMiningPenalty(class_2680 state, CallbackInfoReturnable<Float> cir) {
        class_1799 stack = (class_1799)(Object)this;
        if (stack.method_7909() instanceof class_1831 && stack.method_7963()) {
            float speed = cir.getReturnValue();
            // Speeds of 1 or less are left alone, and Math.max keeps the result from dropping
            // under 1: speed 3 at 20 percent gives max(1, 0) = 1.
            if (speed > 1.0f) {
                double durabilityPercent = ((double)(stack.method_7936() - stack.method_7919()) / stack.method_7936()) * 100.0;
                float penalty = 0;
                if (durabilityPercent < 25.0) penalty = 3.0f;
                else if (durabilityPercent < 50.0) penalty = 2.0f;
                else if (durabilityPercent < 75.0) penalty = 1.0f;

                if (penalty > 0) {
                    cir.setReturnValue(Math.max(1.0f, speed - penalty));
                }
            }
        }
    }
}
