/*
 * Passes when a living target does not have the mob effect named by a string identifier. The
 * identifier is parsed and looked up in the built-in registry on every test.
 */
package com.quanonor.jestersspellframework.ability.effect.condition;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class TargetMissingMobEffectCondition implements EffectCondition {
    private final String effectId;

    public TargetMissingMobEffectCondition(String effectId) {
        this.effectId = effectId;
    }

    @Override
    public boolean test(Player caster, Entity target) {
        if (target instanceof LivingEntity livingEntity) {
            Identifier identifier = Identifier.tryParse(effectId);
            // An unparsable or unregistered identifier fails, so such an id satisfies neither this
            // test nor TargetHasMobEffectCondition.
            if (identifier == null) return false;
            MobEffect mobEffect = BuiltInRegistries.MOB_EFFECT.getValue(identifier);
            if (mobEffect == null) return false;
            return !livingEntity.hasEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(mobEffect));
        }
        return false;
    }
}
