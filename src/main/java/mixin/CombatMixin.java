/*
 * Hooks the end of class_1309.method_5643. When that call returned true and the source's
 * method_5529 is a class_1309, that attacker's method_6047 stack is checked. If the stack holds a
 * class_1829 and method_7963 is true, the hooked instance receives a class_1293 built from
 * class_1294.field_5920, 60 and 0, but only when durabilityPercent is above 90.
 */
package mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1829;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class CombatMixin {
    @Inject(method = "method_5643", at = @At("RETURN"))
    private void applyBleeding(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValue() && source.method_5529() instanceof class_1309 attacker) {
            class_1799 weapon = attacker.method_6047();
            if (weapon.method_7909() instanceof class_1829 && weapon.method_7963()) {
                double maxDamage = weapon.method_7936();
                double currentDamage = weapon.method_7919();
                double durabilityPercent = ((maxDamage - currentDamage) / maxDamage) * 100.0;
                
                // The test is strict: a max of 100 with current 10 gives exactly 90 and adds
                // nothing, while current 9 gives 91 and applies it.
                if (durabilityPercent > 90.0) {
                    class_1309 target = (class_1309)(Object) this;
                    target.method_6092(new class_1293(class_1294.field_5920, 60, 0));
                }
            }
        }
    }
}
