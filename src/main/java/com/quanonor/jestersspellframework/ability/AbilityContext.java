/*
 * Holds what one cast attempt works with: the world, the casting player, the ability and its
 * targets. AbilityManager first builds one to pass to the targeter, then builds a second that
 * carries the targets found.
 */
package com.quanonor.jestersspellframework.ability;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class AbilityContext {
    private final Level level;
    private final Player caster;
    private final AbilityDefinition ability;
    private final TargetResult targetResult;

    public AbilityContext(Level level, Player caster, AbilityDefinition ability, TargetResult targetResult) {
        this.level = level;
        this.caster = caster;
        this.ability = ability;
        // The target result may be null, both before targeting and when a targeter finds nothing.
        this.targetResult = targetResult;
    }

    public Level getLevel() { return level; }
    public Player getCaster() { return caster; }
    public AbilityDefinition getAbility() { return ability; }
    public TargetResult getTargetResult() { return targetResult; }
}
