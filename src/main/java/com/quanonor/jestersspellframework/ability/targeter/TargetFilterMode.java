/*
 * The relation to the caster that TargetFilterHelper keeps; ALL keeps everyone.
 */
package com.quanonor.jestersspellframework.ability.targeter;

public enum TargetFilterMode {
    ALL,
    SELF,
    ALLIES,
    ENEMIES
}
