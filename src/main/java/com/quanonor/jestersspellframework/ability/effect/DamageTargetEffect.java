/*
 * Hurts every living target by a fixed amount using a custom spell-magic damage type, with the
 * caster as the source entity. The damage type is fetched from the caster level's registry on each
 * execute, after the empty-target check.
 */
package com.quanonor.jestersspellframework.ability.effect;

import com.quanonor.jestersspellframework.ability.AbilityContext;
import com.quanonor.jestersspellframework.ability.AbilityEffect;
import com.quanonor.jestersspellframework.ability.TargetResult;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;

public class DamageTargetEffect implements AbilityEffect {

    private final float amount;

    /**
     * This is only a key: the damage type must be present in the level's registry data, or
     * getOrThrow fails the execute whenever there are targets.
     */
    private static final ResourceKey<DamageType> SPELL_MAGIC_DAMAGE_TYPE =
            ResourceKey.create(
                    Registries.DAMAGE_TYPE,
                    Identifier.fromNamespaceAndPath("jestersspellframework", "spell_magic")
            );

    public DamageTargetEffect(float amount) {
        this.amount = amount;
    }

    @Override
    public void execute(AbilityContext context) {
        var caster = context.getCaster();
        TargetResult result = context.getTargetResult();

        if (result == null || result.isEmpty()) return;

        Holder.Reference<DamageType> damageTypeHolder =
                caster.level().registryAccess()
                        .lookupOrThrow(Registries.DAMAGE_TYPE)
                        .getOrThrow(SPELL_MAGIC_DAMAGE_TYPE);

        // The single-entity constructor uses the caster as both causing and direct entity, so the
        // damage is credited to the caster.
        DamageSource source = new DamageSource(damageTypeHolder, caster);

        for (var target : result.getEntities()) {
            if (target instanceof LivingEntity living) {
                // The boolean from hurt is ignored, so a target that rejects the damage is neither
                // retried nor reported.
                living.hurt(source, amount);
            }
        }
    }
}
