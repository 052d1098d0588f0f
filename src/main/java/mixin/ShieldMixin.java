/*
 * Rewrites the amount argument at the head of class_1309.method_6074 when method_6039 holds and
 * the item in the shadowed method_6030 stack is a class_1819. The amount is multiplied by a tiered
 * fraction that rises as durabilityPercent falls. At 75 or above the amount passes through
 * unchanged.
 */
package mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1309.class)
public abstract class ShieldMixin {
    @Shadow public abstract class_1799 method_6030();

    @SuppressWarnings("unused")
    @ModifyVariable(method = "method_6074", at = @At("HEAD"), argsOnly = true)
    private float applyShieldLeak(float amount, @SuppressWarnings("unused") class_1282 source) {
        class_1309 entity = (class_1309)(Object)this;
        class_1799 shield = this.method_6030();
        
        if (entity.method_6039() && shield.method_7909() instanceof class_1819) {
            double maxDamage = shield.method_7936();
            double currentDamage = shield.method_7919();
            double durabilityPercent = ((maxDamage - currentDamage) / maxDamage) * 100.0;
            
            float leakPercent = 0.0f;
            if (durabilityPercent < 25.0) leakPercent = 0.4f;
            else if (durabilityPercent < 50.0) leakPercent = 0.25f;
            else if (durabilityPercent < 75.0) leakPercent = 0.1f;
            
            if (leakPercent > 0) {
                // The result is the multiplied fraction, not a subtraction: an amount of 10 at 30
                // percent durability becomes 2.5.
                return amount * leakPercent;
            }
        }
        return amount;
    }
}
