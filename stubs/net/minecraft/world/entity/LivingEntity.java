// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: an entity with health, absorption and status effects.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final float maxHealth;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    private float absorption;
    private DamageSource lastDamageSource;

    public LivingEntity(Level level, float width, float height, float maxHealth) {
        this(level, width, height, height * 0.85f, maxHealth);
    }

    protected LivingEntity(Level level, float width, float height, float eyeHeight, float maxHealth) {
        super(level, width, height, eyeHeight);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, maxHealth));
    }

    /**
     * Only a living entity heals, and never past its maximum.
     */
    public void heal(float amount) {
        if (health > 0) {
            setHealth(health + amount);
        }
    }

    /**
     * Absorption takes the damage first, health the rest. A dead entity takes none.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (health <= 0) return false;
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        setHealth(health - (amount - absorbed));
        lastDamageSource = source;
        return true;
    }

    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    public float getAbsorptionAmount() {
        return absorption;
    }

    public void setAbsorptionAmount(float amount) {
        absorption = Math.max(0, amount);
    }

    /**
     * A new instance of an effect the entity has replaces the old one.
     */
    public boolean addEffect(MobEffectInstance instance) {
        activeEffects.put(instance.getEffect(), instance);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return activeEffects.remove(effect) != null;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }
}
