/*
 * Checks the rules around a cast rather than what its effects do. A cast that goes through charges
 * the mana cost, starts the cooldown and runs the effects in the listed order, while a cast
 * refused for cooldown or low mana changes nothing. A targeter that finds no one still counts as a
 * cast, and the wand reports its refusals on the server and stays idle on the client.
 */
package com.quanonor.jestersspellframework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanonor.jestersspellframework.ability.AbilityDefinition;
import com.quanonor.jestersspellframework.player.CooldownData;
import com.quanonor.jestersspellframework.registry.ModAttachments;
import com.quanonor.jestersspellframework.registry.ModItems;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class CastRulesTest {
    // In order the shield gives 4 and the removal leaves 1; the other way round it would leave 4.
    private static final String SHIELD_THEN_REMOVE = "{mana_cost: 20, cooldown_ticks: 40, targeter: {type: 'self'},"
            + " effects: [{type: 'shield_target', amount: 4, max_shield: 10}, {type: 'remove_shield_target', amount: 3}]}";

    @Test
    void aGoodCastChargesStartsTheCooldownAndRunsEffectsInOrderAndACastOnCooldownChargesNothing() {
        Player caster = TestGame.caster();
        AbilityDefinition ability = TestGame.spell(SHIELD_THEN_REMOVE);
        CooldownData cooldowns = caster.getData(ModAttachments.PLAYER_COOLDOWN_DATA);

        assertTrue(TestGame.cast(caster, ability));
        // The caster starts at 100 mana, so the cost of 20 leaves 80; the absorption of 1 is the 4
        // from the shield minus the 3 removed.
        assertEquals(80, TestGame.magic(caster).getCurrentMana());
        assertEquals(1, caster.getAbsorptionAmount());
        // The cooldown is kept under the id test and read as of tick 0, so 40 ticks remain.
        assertEquals(40, cooldowns.getRemainingCooldown("test", 0));

        caster.level().setGameTime(39);
        // At tick 39 one tick is left, so the cast is refused before any mana or effect is spent.
        assertFalse(TestGame.cast(caster, ability));
        assertEquals(80, TestGame.magic(caster).getCurrentMana());
        assertEquals(1, caster.getAbsorptionAmount());

        caster.level().setGameTime(40);
        assertTrue(TestGame.cast(caster, ability));
        assertEquals(60, TestGame.magic(caster).getCurrentMana());
        // The new cooldown starts at tick 40 and ends at 80, which read as of tick 0 gives 80
        // remaining.
        assertEquals(80, cooldowns.getRemainingCooldown("test", 0));
    }

    @Test
    void aCastCostingMoreThanThePlayerHasFailsAndChargesNothing() {
        Player caster = TestGame.caster();
        // One below the cost of 20.
        TestGame.magic(caster).setCurrentMana(19);

        assertFalse(TestGame.cast(caster, TestGame.spell(SHIELD_THEN_REMOVE)));
        assertEquals(19, TestGame.magic(caster).getCurrentMana());
        assertEquals(0, caster.getAbsorptionAmount());
        assertFalse(caster.getData(ModAttachments.PLAYER_COOLDOWN_DATA).isOnCooldown("test", 0));

        TestGame.magic(caster).setCurrentMana(20);
        // A balance equal to the cost is enough, and the cast leaves exactly 0.
        assertTrue(TestGame.cast(caster, TestGame.spell(SHIELD_THEN_REMOVE)));
        assertEquals(0, TestGame.magic(caster).getCurrentMana());
    }

    @Test
    void aTargeterThatFindsNothingStillCharges() {
        Player caster = TestGame.caster();
        AbilityDefinition ability = TestGame.spell("{mana_cost: 15, cooldown_ticks: 10,"
                + " targeter: {type: 'forward_box', range: 8, inflate: 1}, effects: [{type: 'damage_target', amount: 6}]}");

        // No mob is added, so the forward box finds nothing, yet the 15 mana is charged and the
        // 10-tick cooldown still holds at tick 9.
        assertTrue(TestGame.cast(caster, ability));
        assertEquals(85, TestGame.magic(caster).getCurrentMana());
        assertTrue(caster.getData(ModAttachments.PLAYER_COOLDOWN_DATA).isOnCooldown("test", 9));
    }

    @Test
    void theWandReportsTheCooldownFirstThenLowManaAndDoesNothingClientSide() {
        Player caster = TestGame.caster();
        TestGame.mob(caster, 0, 4);
        Item wand = ModItems.CASTER_WAND.get();
        Level level = caster.level();

        assertEquals(InteractionResult.SUCCESS, wand.use(level, caster, InteractionHand.MAIN_HAND));
        TestGame.magic(caster).setCurrentMana(0);
        // Same tick as the first use and 0 mana: the cooldown message comes out, not the mana one,
        // so cooldown is checked first.
        assertEquals(InteractionResult.FAIL, wand.use(level, caster, InteractionHand.MAIN_HAND));
        level.setGameTime(40);
        assertEquals(InteractionResult.FAIL, wand.use(level, caster, InteractionHand.MAIN_HAND));
        // Indices 2 and 3 skip the two chat lines left by the first, successful use.
        assertEquals(List.of("Burn Punish is on cooldown. Remaining ticks: 40", "Not enough mana for Burn Punish!"),
                caster.getChat().subList(2, 4));

        Player clientCaster = new Player(new Level(true), "Dev");
        // A client-side level returns PASS without any chat message.
        assertEquals(InteractionResult.PASS, wand.use(clientCaster.level(), clientCaster, InteractionHand.MAIN_HAND));
        assertTrue(clientCaster.getChat().isEmpty());
    }
}
