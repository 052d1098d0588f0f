/*
 * Scales the velocity of the class_1685 that class_1835.method_7840 passes to world.method_8649.
 * The head hook stores a tiered multiplier in currentMultiplier and the later hook reads it, so
 * the two rely on running in that order within one call.
 */
package mixin;

import net.minecraft.class_1309;
import net.minecraft.class_1685;
import net.minecraft.class_1799;
import net.minecraft.class_1835;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1835.class)
public abstract class TridentMixin {
    /**
     * Every branch of the head hook assigns this, including the 1.0 case, so a value from an
     * earlier call is always overwritten before it is read.
     */
    private float currentMultiplier = 1.0f;

    @Inject(method = "method_7840", at = @At("HEAD"))
    private void calculatePenalty(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks, CallbackInfo ci) {
        double durabilityPercent = ((double)(stack.method_7936() - stack.method_7919()) / stack.method_7936()) * 100.0;
        
        if (durabilityPercent < 25.0) currentMultiplier = 0.5f;
        else if (durabilityPercent < 50.0) currentMultiplier = 0.75f;
        else if (durabilityPercent < 75.0) currentMultiplier = 0.9f;
        else currentMultiplier = 1.0f;
    }

    @ModifyVariable(method = "method_7840", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1937;method_8649(Lnet/minecraft/class_1297;)Z"), ordinal = 0)
    private class_1685 modifyTridentVelocityAndDamage(class_1685 entity) {
        if (currentMultiplier < 1.0f) {
            // For example, 30 percent durability stores 0.75, and the vector from method_18798 is
            // scaled by that factor.
            entity.method_18799(entity.method_18798().method_1021(currentMultiplier));
        }
        return entity;
    }
}
