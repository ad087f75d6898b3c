/*
 * Gives every living entity among the context's targets a mob effect looked up by string id, then
 * tells the caster how many were affected. The id is parsed and resolved once per execute, before
 * the loop. A malformed or unregistered id aborts with a chat message to the caster and touches no
 * target.
 */
package com.quanonor.jestersspellframework.ability.effect;

import com.quanonor.jestersspellframework.ability.AbilityContext;
import com.quanonor.jestersspellframework.ability.AbilityEffect;
import com.quanonor.jestersspellframework.ability.TargetResult;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class ApplyMobEffectTargetEffect implements AbilityEffect {

    /**
     * Resolved on each execute, not at construction, so a bad id only surfaces when the ability
     * runs.
     */
    private final String effectId;
    private final int durationTicks;
    private final int amplifier;
    private final boolean showParticles;
    private final boolean showIcon;

    public ApplyMobEffectTargetEffect(String effectId, int durationTicks, int amplifier, boolean showParticles, boolean showIcon) {
        this.effectId = effectId;
        this.durationTicks = durationTicks;
        this.amplifier = amplifier;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    @Override
    public void execute(AbilityContext context) {
        var caster = context.getCaster();
        TargetResult result = context.getTargetResult();

        // With no targets there is no lookup and no message to the caster.
        if (result == null || result.isEmpty()) {
            return;
        }

        // tryParse returns null for malformed text instead of throwing, which is why a null check
        // follows.
        Identifier id = Identifier.tryParse(effectId);
        if (id == null) {
            caster.sendSystemMessage(Component.literal("Invalid mob effect id: " + effectId));
            return;
        }

        var effect = BuiltInRegistries.MOB_EFFECT.getValue(id);
        // Covers an id that parses but names no registered effect.
        if (effect == null) {
            caster.sendSystemMessage(Component.literal("Could not find mob effect: " + effectId));
            return;
        }

        // Convert MobEffect to Holder<MobEffect>
        var holder = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect);

        int count = 0;
        // Non-living entities are skipped and left out of count, so the message can report 0 even
        // when targets exist.
        for (var target : result.getEntities()) {
            if (target instanceof LivingEntity living) {
                // ambient is fixed to false, and a new instance is built for each target rather
                // than one being shared.
                var instance = new MobEffectInstance(holder, durationTicks, amplifier, false, showParticles, showIcon );
                living.addEffect(instance);
                count++;
            }
        }

        // Sent once after the loop, even when count is 0.
        caster.sendSystemMessage(Component.literal(
                "Applied effect '" + effectId + "' to " + count + " target(s) "
                        + "for " + durationTicks + " ticks at amplifier " + amplifier + "."
        ));
    }
}
