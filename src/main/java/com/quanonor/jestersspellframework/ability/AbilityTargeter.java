/*
 * Picks the targets for an ability before its effects run.
 */
package com.quanonor.jestersspellframework.ability;

public interface AbilityTargeter {
    TargetResult findTarget(AbilityContext context);
}
