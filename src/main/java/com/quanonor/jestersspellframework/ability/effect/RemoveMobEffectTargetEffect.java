/*
 * Strips one mob effect, named by string id, from every living target. The id is resolved once
 * before the loop, and a malformed or unregistered id makes execute return silently, touching no
 * target and sending no message to the caster.
 */
package com.quanonor.jestersspellframework.ability.effect;

import com.quanonor.jestersspellframework.ability.AbilityContext;
import com.quanonor.jestersspellframework.ability.AbilityEffect;
import com.quanonor.jestersspellframework.ability.TargetResult;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public class RemoveMobEffectTargetEffect implements AbilityEffect {

    private final String effectId;

    public RemoveMobEffectTargetEffect(String effectId) {
        this.effectId = effectId;
    }

    @Override
    public void execute(AbilityContext context) {
        TargetResult result = context.getTargetResult();

        if (result == null || result.isEmpty()) {
            return;
        }

        Identifier id = Identifier.tryParse(effectId);
        if (id == null) {
            return;
        }

        var effect = BuiltInRegistries.MOB_EFFECT.getValue(id);
        if (effect == null) {
            return;
        }

        for (var entity : result.getEntities()) {
            if (entity instanceof LivingEntity living) {
                // The holder is rebuilt for each entity from the one resolved effect; the return
                // value of removeEffect is ignored.
                var holder = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect);
                living.removeEffect(holder);
            }
        }
    }
}
