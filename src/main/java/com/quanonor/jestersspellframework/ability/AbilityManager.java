/*
 * Runs one cast attempt. It rejects a null ability, one still on cooldown, or one the caster can't
 * pay for. It then asks the ability's targeter for targets and wraps them in a fresh context.
 * Finally it spends the mana, starts the cooldown and runs each effect in order. It returns true
 * only after every effect finishes, and it logs each step.
 */
package com.quanonor.jestersspellframework.ability;

import com.quanonor.jestersspellframework.JestersSpellFramework;
import com.quanonor.jestersspellframework.player.CooldownData;
import com.quanonor.jestersspellframework.player.PlayerMagicData;

public final class AbilityManager {

    private AbilityManager() {
    }

// Returns whether the cast attempt succeeded

    public static boolean tryUseAbility(PlayerMagicData magicData, CooldownData cooldownData, AbilityDefinition ability, AbilityContext baseContext, long currentGameTime) {
        // This check comes before anything reads the id, which would throw on a null ability.
        if (ability == null) {
            JestersSpellFramework.LOGGER.warn("Ability cast failed because the requested ability was null.");
            return false;
        }

        // Cooldown is checked before mana, so an ability that is both cooling down and
        // unaffordable is reported as on cooldown. Neither failed check changes any state.
        JestersSpellFramework.LOGGER.info("Trying to cast ability '{}'.", ability.getId());

        // if on cooldown, fail
        if (cooldownData.isOnCooldown(ability.getId(), currentGameTime)) {
            JestersSpellFramework.LOGGER.info("Cast failed for '{}' because it is still on cooldown.", ability.getId());
            return false;
        }

        // if no mana, fail
        if (!magicData.hasEnoughMana(ability.getManaCost())) {
            JestersSpellFramework.LOGGER.info(
                    "Cast failed for '{}' because the caster does not have enough mana. Required={}, Current={}",
                    ability.getId(),
                    ability.getManaCost(),
                    magicData.getCurrentMana()
            );
            return false;
        }

        // find its target
        TargetResult targetResult = ability.getTargeter().findTarget(baseContext);

        int resolvedTargetCount = 0;
        // A null result or a null entity list counts as zero targets, and the cast still goes
        // ahead. A targeter that finds nothing still costs the mana and starts the cooldown.
        if (targetResult != null && targetResult.getEntities() != null) {
            resolvedTargetCount = targetResult.getEntities().size();
        }

        JestersSpellFramework.LOGGER.info("Ability '{}' resolved {} target(s).", ability.getId(), resolvedTargetCount);

        // build a final context with what was found
        AbilityContext finalContext = new AbilityContext(
                baseContext.getLevel(),
                baseContext.getCaster(),
                ability,
                targetResult
        );

        //all checks passed, consuming mana
        magicData.consumeMana(ability.getManaCost());
        JestersSpellFramework.LOGGER.info(
                "Ability '{}' consumed {} mana. Remaining mana={}",
                ability.getId(),
                ability.getManaCost(),
                magicData.getCurrentMana()
        );

        //starting cooldown
        cooldownData.startCooldown(ability.getId(), currentGameTime, ability.getCooldownTicks());
        JestersSpellFramework.LOGGER.info("Ability '{}' started cooldown for {} ticks.", ability.getId(), ability.getCooldownTicks());

        // running effects
        for (AbilityEffect effect : ability.getEffects()) {
            // Effects run only after the mana and cooldown are spent. If an effect throws, the
            // cost stays paid, the later effects are skipped and the method never returns true.
            JestersSpellFramework.LOGGER.info("Executing effect '{}' for ability '{}'.", effect.getClass().getSimpleName(), ability.getId());
            effect.execute(finalContext);
        }

        JestersSpellFramework.LOGGER.info("Ability '{}' cast successfully.", ability.getId());
        return true;

    }
}
