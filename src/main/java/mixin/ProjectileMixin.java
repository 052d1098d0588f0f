/*
 * Adds two hooks to class_1753.method_7840. The first runs at the head: with durabilityPercent
 * below 15, a 20% roll plays a sound and cancels the call, first applying 2 to method_7956 for a
 * class_1657 user whose field_7477 flag is unset. Otherwise the second hook runs just before
 * world.method_8649, reading the original method's locals. It relaunches the captured class_1665
 * with its speed and its method_7448 value scaled by a tiered multiplier.
 */
package mixin;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1744;
import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(class_1753.class)
public abstract class ProjectileMixin {
    @Inject(method = "method_7840", at = @At("HEAD"), cancellable = true)
    private void checkMisfire(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks, CallbackInfo ci) {
        if (stack.method_7963()) {
            double maxDamage = stack.method_7936();
            double currentDamage = stack.method_7919();
            double durabilityPercent = ((maxDamage - currentDamage) / maxDamage) * 100.0;
            
            if (durabilityPercent < 15.0 && world.method_8409().method_43057() < 0.2f) { // 20% chance at critical durability
                world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_15075, class_3419.field_15248, 0.6f, 1.2f);
                if (user instanceof class_1657 player) {
                    if (!player.method_31549().field_7477) {
                        stack.method_7956(2, user, e -> e.method_20236(user.method_6058()));
                    }
                }
                // Cancelling at the head skips the whole original body, so the hook at method_8649
                // does not run for that call.
                ci.cancel();
            }
        }
    }

    /**
     * CAPTURE_FAILSOFT makes Mixin skip this injection rather than fail when the captured locals
     * do not match. The parameters after ci must follow the target's local variable order and
     * types.
     */
    @SuppressWarnings("UnusedAssignment")
    @Inject(method = "method_7840", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1937;method_8649(Lnet/minecraft/class_1297;)Z"), locals = LocalCapture.CAPTURE_FAILSOFT, cancellable = true)
    private void applyBowDurabilityPenalty(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks, CallbackInfo ci, 
                                           class_1657 playerEntity, 
                                           @SuppressWarnings("unused") boolean isCreative, 
                                           @SuppressWarnings("unused") class_1799 itemStack, 
                                           @SuppressWarnings("unused") int useTicks, 
                                           float pullProgress, 
                                           @SuppressWarnings("unused") boolean infiniteAmmo, 
                                           @SuppressWarnings("unused") class_1744 arrowItem, 
                                           class_1665 persistentProjectileEntity) {
        // For example, max 384 with current 300 gives 21.875, which selects the 0.6 multiplier.
        double durabilityPercent = ((double)(stack.method_7936() - stack.method_7919()) / stack.method_7936()) * 100.0;
        float multiplier = 1.0f;
        if (durabilityPercent < 25.0) multiplier = 0.6f;
        else if (durabilityPercent < 50.0) multiplier = 0.8f;
        else if (durabilityPercent < 75.0) multiplier = 0.9f;

        if (multiplier < 1.0f) {
            // Re-apply velocity using the pull progress scaled by the durability multiplier
            persistentProjectileEntity.method_24919(playerEntity, playerEntity.method_36455(), playerEntity.method_36454(), 0.0f, pullProgress * 3.0f * multiplier, 1.0f);
            // The value from method_7448 is scaled by the same multiplier as the launch speed. At
            // 1.0 neither is touched.
            persistentProjectileEntity.method_7438(persistentProjectileEntity.method_7448() * multiplier);
        }
    }
}
