/*
 * Removes each listed mob effect from every living target in the context. Ids are parsed and
 * resolved inside the per-entity loop, so an invalid or unregistered id is skipped silently for
 * each target while the remaining ids still apply. Nothing is reported to the caster.
 */
package com.quanonor.jestersspellframework.ability.effect;

import com.quanonor.jestersspellframework.ability.AbilityContext;
import com.quanonor.jestersspellframework.ability.AbilityEffect;
import com.quanonor.jestersspellframework.ability.TargetResult;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public class CleanseTargetEffect implements AbilityEffect {

    /**
     * Each id is handled independently of the others; an empty list makes execute a no-op.
     */
    private final List<String> effectIds;

    public CleanseTargetEffect(List<String> effectIds) {
        this.effectIds = effectIds;
    }

    @Override
    public void execute(AbilityContext context) {
        TargetResult result = context.getTargetResult();

        if (result == null || result.isEmpty()) {
            return;
        }

        for (var entity : result.getEntities()) {
            if (!(entity instanceof LivingEntity living)) continue;

            for (String idString : effectIds) {
                Identifier id = Identifier.tryParse(idString);
                // A malformed id is ignored rather than ending the whole cleanse.
                if (id == null) continue;

                // Resolve MobEffect from registry
                var effect = BuiltInRegistries.MOB_EFFECT.getValue(id);
                if (effect == null) continue;

                // Convert to Holder<MobEffect>
                var holder = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect);

                // Remove the effect
                living.removeEffect(holder);
            }
        }
    }
}
