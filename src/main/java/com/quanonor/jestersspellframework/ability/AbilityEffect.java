/*
 * One action of an ability, run with the context that holds the resolved targets.
 */
package com.quanonor.jestersspellframework.ability;

public interface AbilityEffect {
    void execute(AbilityContext context);
}
