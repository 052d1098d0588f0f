/*
 * Runs at the head of class_1764.method_7836 and can end the call early. For a stack where
 * method_7781 and method_7963 both hold, durabilityPercent below 15 plus a 20% roll triggers two
 * sounds at the user's position. It then applies 3 to method_7956 unless the user's field_7477
 * flag is set, and returns method_22431 of the stack, so the original method body never runs.
 */
package mixin;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1764.class)
public abstract class CrossbowMixin {
    @Inject(method = "method_7836", at = @At("HEAD"), cancellable = true)
    private void checkCrossbowMisfire(class_1937 world, class_1657 user, class_1268 hand, CallbackInfoReturnable<class_1271<class_1799>> cir) {
        class_1799 stack = user.method_5998(hand);
        if (class_1764.method_7781(stack) && stack.method_7963()) {
            double maxDamage = stack.method_7936();
            double currentDamage = stack.method_7919();
            double durabilityPercent = ((maxDamage - currentDamage) / maxDamage) * 100.0;
            
            // Because of &&, the random value is drawn only when durability is already under 15.
            // For example, max 400 with current 350 gives 12.5, and a roll below 0.2 then fires.
            if (durabilityPercent < 15.0 && world.method_8409().method_43057() < 0.2f) { // 20% chance
                world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_15131, class_3419.field_15248, 0.8f, 1.5f);
                world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_15075, class_3419.field_15248, 0.5f, 0.8f);
                
                if (!user.method_31549().field_7477) {
                    stack.method_7956(3, user, e -> e.method_20236(hand));
                }
                
                cir.setReturnValue(class_1271.method_22431(stack));
            }
        }
    }
}
