/*
 * Runs before class_1786.method_7884 and rolls a fail chance that grows in four tiers as
 * durabilityPercent drops. On a failed roll it plays a sound at the context's method_8037
 * position. It applies 1 to method_7956 when method_8036 is non-null and its field_7477 flag is
 * unset. It then returns field_5814, so the original body is skipped.
 */
package mixin;

import net.minecraft.class_1269;
import net.minecraft.class_1786;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1786.class)
public abstract class FlintAndSteelMixin {
    @Inject(method = "method_7884", at = @At("HEAD"), cancellable = true)
    private void checkIgnitionFail(class_1838 context, CallbackInfoReturnable<class_1269> cir) {
        class_1799 stack = context.method_8041();
        class_5819 random = context.method_8045().method_8409();
        
        // The difference is cast to double before dividing, so max 64 with current 40 gives 37.5
        // rather than integer 0, which selects the 0.3 tier.
        double durabilityPercent = ((double)(stack.method_7936() - stack.method_7919()) / stack.method_7936()) * 100.0;
        
        float failChance = 0.1f;
        if (durabilityPercent < 25.0) failChance = 0.5f;
        else if (durabilityPercent < 50.0) failChance = 0.3f;
        else if (durabilityPercent < 75.0) failChance = 0.2f;
        
        if (random.method_43057() < failChance) {
            context.method_8045().method_8396(null, context.method_8037(), class_3417.field_15145, class_3419.field_15245, 1.0f, 0.4f);
            if (context.method_8036() != null && !context.method_8036().method_31549().field_7477) {
                stack.method_7956(1, context.method_8036(), e -> e.method_20236(context.method_20287()));
            }
            cir.setReturnValue(class_1269.field_5814);
        }
    }
}
