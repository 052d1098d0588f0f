/*
 * Checks that the mod starts with its entrypoints and mixins, and that item wear changes bleeding,
 * shield blocking, attribute modifiers, mining speed, throw and shot speed, and misfires. It
 * relies on LoadMod having run Loader.main before any test. Each helper builds plain stub objects,
 * drives one game method and reads back health, effects, modifiers, velocities, or the sounds,
 * entities and fires a world recorded. The stub classes produce none of the expected changes
 * themselves. Random outcomes are counted over many calls and compared with a tolerance.
 */
package org.callera;

import static java.util.stream.Collectors.toMap;
import static net.minecraft.class_1268.*;
import static net.minecraft.class_1269.*;
import static net.minecraft.class_1304.*;
import static net.minecraft.class_1740.*;
import static net.minecraft.class_5134.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import net.fabricmc.loader.Loader;
import net.minecraft.*;

import org.callera.client.CalleraClient;
import org.callera.client.CalleraDataGenerator;
import org.junit.jupiter.api.Test;

class CalleraTest {
    /**
     * Sets the abilities flag field_7477; the wear assertions in the misfire and ignition helpers
     * expect no wear when it is set.
     */
    static class_1657 creative() {
        class_1657 player = new class_1657();
        player.method_31549().field_7477 = true;
        return player;
    }

    @Test
    void loadsEveryEntrypointAndAppliesEveryMixin() throws Exception {
        // Main, client and data-generation entrypoints, in the order Loader.load creates them; the
        // last is present only because LoadMod sets fabric-api.datagen.
        assertEquals(List.of(Callera.class, CalleraClient.class, CalleraDataGenerator.class), Loader.entrypoints.stream().map(Object::getClass).toList());
        // Compared as text: appliedMixins uses a TreeMap keyed by target and sorts each target's
        // mixin names, so a missing, extra or renamed mixin changes the string.
        assertEquals("{net.minecraft.class_1309=[mixin.CombatMixin, mixin.ShieldMixin], net.minecraft.class_1753=[mixin.ProjectileMixin], "
                + "net.minecraft.class_1764=[mixin.CrossbowMixin], net.minecraft.class_1786=[mixin.FlintAndSteelMixin], "
                + "net.minecraft.class_1799=[mixin.ItemStackMixin], net.minecraft.class_1835=[mixin.TridentMixin]}", Loader.appliedMixins().toString());
        assertEquals(1, Loader.dataGenerator.packs);
    }

    /**
     * Lands a 1.0 hit with the weapon in the attacker's field_5808 hand; true only if the target's
     * effects are exactly one field_5920 effect for 60 ticks at amplifier 0.
     */
    static boolean bleedsAfterHit(class_1309 target, class_1792 weapon, int damage) {
        class_1309 attacker = new class_1309();
        attacker.hands.put(field_5808, new class_1799(weapon, damage));
        target.method_5643(new class_1282(attacker), 1.0f);
        return target.effects.equals(List.of(new class_1293(class_1294.field_5920, 60, 0)));
    }

    @Test
    void onlyAHitThatLandsWithASwordAbove90PercentMakesTheTargetBleed() {
        // With 100 max damage, 9 damage leaves 91% and bleeds, while 10 leaves exactly 90% and
        // does not; the 0-health target is skipped because method_5643 returns before damaging.
        assertTrue(bleedsAfterHit(new class_1309(), new class_1829(100, 1.5f), 9));
        assertFalse(bleedsAfterHit(new class_1309(), new class_1829(100, 1.5f), 10));
        assertFalse(bleedsAfterHit(new class_1309(), new class_1743(100, 8.0f), 0));
        class_1309 dead = new class_1309();
        dead.health = 0;
        assertFalse(bleedsAfterHit(dead, new class_1829(100, 1.5f), 0));
    }

    /**
     * The shield sits in the field_5810 hand, made the active hand; the result is health lost from
     * 20 after a 10-point hit with no attacker.
     */
    static float damageTaken(boolean blocking, int shieldDamage) {
        class_1309 entity = new class_1309();
        entity.hands.put(field_5810, new class_1799(new class_1819(100), shieldDamage));
        entity.activeHand = field_5810;
        entity.blocking = blocking;
        entity.method_5643(new class_1282(null), 10.0f);
        return 20.0f - entity.health;
    }

    @Test
    void aWornShieldLetsPartOfTheDamageThrough() {
        // The stub never blocks, so 10.0 means the full hit; at 30, 60 and 80 damage only 1.0, 2.5
        // and 4.0 arrive (10%, 25%, 40%).
        assertEquals(1.0f, damageTaken(true, 30));
        assertEquals(2.5f, damageTaken(true, 60));
        assertEquals(4.0f, damageTaken(true, 80));
        assertEquals(10.0f, damageTaken(true, 25));
        assertEquals(10.0f, damageTaken(false, 80));
    }

    /**
     * Collectors.toMap throws IllegalStateException if two modifiers share an attribute, so each
     * attribute may carry at most one.
     */
    static Map<class_1320, Double> modifiers(class_1792 item, int damage, class_1304 slot) {
        return new class_1799(item, damage).method_7926(slot).entries().stream().collect(toMap(Map.Entry::getKey, e -> e.getValue().value()));
    }

    @Test
    void aWornWeaponInTheMainHandLosesAttackDamage() {
        // The stub stack returns no modifiers; here field_23721 drops by 1, 2 and 3 at 30, 60 and
        // 80 damage for sword, axe and trident, and nothing at 25 or in slot field_6174.
        assertEquals(Map.of(field_23721, -1.0), modifiers(new class_1829(100, 1.5f), 30, field_6173));
        assertEquals(Map.of(field_23721, -2.0), modifiers(new class_1743(100, 8.0f), 60, field_6173));
        assertEquals(Map.of(field_23721, -3.0), modifiers(new class_1835(100), 80, field_6173));
        assertEquals(Map.of(), modifiers(new class_1829(100, 1.5f), 25, field_6173));
        assertEquals(Map.of(), modifiers(new class_1829(100, 1.5f), 80, field_6174));
    }

    @Test
    void wornArmorInItsSlotProtectsLessAndWeighsByMaterial() {
        // Same 1/2/3 steps on field_23724, plus a field_23719 penalty set by material: -0.01,
        // -0.015, -0.04, and none for field_7897.
        assertEquals(Map.of(field_23724, -1.0, field_23719, -0.01), modifiers(new class_1738(100, field_7892, field_6174), 30, field_6174));
        assertEquals(Map.of(field_23724, -2.0, field_23719, -0.015), modifiers(new class_1738(100, field_7889, field_6174), 60, field_6174));
        assertEquals(Map.of(field_23724, -3.0, field_23719, -0.04), modifiers(new class_1738(100, field_21977, field_6174), 80, field_6174));
        assertEquals(Map.of(field_23724, -3.0), modifiers(new class_1738(100, field_7897, field_6174), 80, field_6174));
        assertEquals(Map.of(), modifiers(new class_1738(100, field_7892, field_6174), 80, field_6173));
        // Two slots with two modifiers each must give four distinct ids, so no id is shared across
        // attributes or slots.
        assertEquals(4, List.of(field_6169, field_6174).stream().flatMap(slot -> new class_1799(new class_1738(100, field_21977, slot), 80).method_7926(slot).values().stream()).map(class_1322::id).distinct().count());
    }

    static float miningSpeed(float speed, int damage) {
        return new class_1799(new class_1743(100, speed), damage).method_7924(new class_2680());
    }

    @Test
    void aWornToolMinesSlowerButNeverBelowOne() {
        // Speed 8.0 falls by 1, 2 and 3; 3.0 at 80 would reach 0 and is held at 1.0, while 0.5
        // stays as it is.
        assertEquals(7.0f, miningSpeed(8.0f, 30));
        assertEquals(6.0f, miningSpeed(8.0f, 60));
        assertEquals(5.0f, miningSpeed(8.0f, 80));
        assertEquals(1.0f, miningSpeed(3.0f, 80));
        assertEquals(8.0f, miningSpeed(8.0f, 25));
        assertEquals(0.5f, miningSpeed(0.5f, 80));
    }

    /**
     * 71980 remaining ticks with pitch and yaw 0; returns the first recorded entity's velocity.
     */
    static class_243 thrown(int tridentDamage) {
        class_1937 world = new class_1937(1);
        class_1799 trident = new class_1799(new class_1835(100), tridentDamage);
        ((class_1835) trident.method_7909()).method_7840(trident, world, new class_1657(), 71980);
        return world.entities.get(0).method_18798();
    }

    @Test
    void aWornTridentIsThrownSlower() {
        // Exact record equality: 25 damage keeps full speed; 30, 60 and 80 scale it by 0.9, 0.75
        // and 0.5.
        assertEquals(thrown(0), thrown(25));
        assertEquals(thrown(0).method_1021(0.9f), thrown(30));
        assertEquals(thrown(0).method_1021(0.75f), thrown(60));
        assertEquals(thrown(0).method_1021(0.5f), thrown(80));
    }

    /**
     * Reuses one bow stack and one world seeded with 1, so wear from earlier shots carries into
     * later ones.
     */
    static class_1937 shoot(class_1799 bow, class_1657 player, int times) {
        class_1937 world = new class_1937(1);
        for (int i = 0; i < times; i++) ((class_1753) bow.method_7909()).method_7840(bow, world, player, 71980);
        return world;
    }

    static class_1665 arrow(int bowDamage) {
        return (class_1665) shoot(new class_1799(new class_1753(100), bowDamage), new class_1657(), 1).entities.get(0);
    }

    @Test
    void aWornBowShootsWeakerArrows() {
        // A 20-tick draw gives pull 1.0 and speed 3.0 along z; worn bows give 2.7, 2.4 and 1.8,
        // and at 80 damage drops from 2.0 to 1.2.
        assertEquals(3.0, arrow(25).method_18798().z(), 1e-5);
        assertEquals(2.7, arrow(30).method_18798().z(), 1e-5);
        assertEquals(2.4, arrow(60).method_18798().z(), 1e-5);
        assertEquals(1.8, arrow(80).method_18798().z(), 1e-5);
        assertEquals(1.2, arrow(80).method_7448(), 1e-5);
    }

    /**
     * Each shot must end as one sound (a misfire) or one arrow, and each misfire adds 2 damage
     * unless field_7477 is set.
     */
    static int bowMisfires(int bowDamage, class_1657 player) {
        class_1799 bow = new class_1799(new class_1753(1000), bowDamage);
        class_1937 world = shoot(bow, player, 100);
        assertEquals(100, world.sounds.size() + world.entities.size());
        assertEquals(bowDamage + (player.method_31549().field_7477 ? 0 : 2 * world.sounds.size()), bow.method_7919());
        return world.sounds.size();
    }

    @Test
    void aBowBelow15PercentMisfiresOneTimeInFiveAndWearsUnlessCreative() {
        // 900 of 1000 leaves 10%, giving about 20 misfires in 100 (±10); 850 leaves exactly 15%,
        // not below, so none.
        assertEquals(20, bowMisfires(900, new class_1657()), 10);
        assertEquals(20, bowMisfires(900, creative()), 10);
        assertEquals(0, bowMisfires(850, new class_1657()));
    }

    /**
     * The stub's use always returns field_5812, so a field_5814 result is a misfire; each must
     * play 2 sounds and add 3 damage unless field_7477 is set.
     */
    static int crossbowMisfires(int crossbowDamage, class_1657 player) {
        class_1937 world = new class_1937(1);
        class_1799 crossbow = new class_1799(new class_1764(1000), crossbowDamage);
        player.hands.put(field_5808, crossbow);
        int misfires = 0;
        for (int i = 0; i < 100; i++) {
            // The stub flips charged on every use, so resetting it keeps all 100 calls firing
            // attempts instead of alternating loads.
            crossbow.charged = true;
            if (((class_1764) crossbow.method_7909()).method_7836(world, player, field_5808).result() == field_5814) misfires++;
        }
        assertEquals(2 * misfires, world.sounds.size());
        assertEquals(100 - misfires, world.entities.size());
        assertEquals(crossbowDamage + (player.method_31549().field_7477 ? 0 : 3 * misfires), crossbow.method_7919());
        return misfires;
    }

    @Test
    void aChargedCrossbowBelow15PercentMisfiresOneTimeInFiveAndWearsUnlessCreative() {
        assertEquals(20, crossbowMisfires(900, new class_1657()), 10);
        assertEquals(20, crossbowMisfires(900, creative()), 10);
        assertEquals(0, crossbowMisfires(850, new class_1657()));
    }

    /**
     * Each of 1000 uses must give a fire or a failure sound; each failure adds 1 damage unless the
     * player is null or has field_7477.
     */
    static int ignitionFailures(int flintDamage, class_1657 player) {
        class_1937 world = new class_1937(1);
        class_1799 flint = new class_1799(new class_1786(1000), flintDamage);
        for (int i = 0; i < 1000; i++) ((class_1786) flint.method_7909()).method_7884(new class_1838(world, player, field_5808, flint, new class_2338(0, 64, 0)));
        assertEquals(1000, world.sounds.size() + world.fires.size());
        assertEquals(flintDamage + (player == null || player.method_31549().field_7477 ? 0 : world.sounds.size()), flint.method_7919());
        return world.sounds.size();
    }

    @Test
    void lightingFailsMoreOftenTheMoreWornAndWearsUnlessCreativeOrWithoutPlayer() {
        // ±30 around the expected count: about 100 at 0 or 250 damage, 200 at 300, 300 at 600 and
        // 500 at 800.
        assertEquals(100, ignitionFailures(250, creative()), 30);
        assertEquals(200, ignitionFailures(300, creative()), 30);
        assertEquals(300, ignitionFailures(600, creative()), 30);
        assertEquals(500, ignitionFailures(800, creative()), 30);
        assertEquals(100, ignitionFailures(0, new class_1657()), 30);
        assertEquals(100, ignitionFailures(0, null), 30);
    }
}
