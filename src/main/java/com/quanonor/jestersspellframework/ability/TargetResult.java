/*
 * Holds the outcome of target selection: a list of entities plus a world position, built through
 * the static factories. Effects read it from the ability context and treat a null or empty entity
 * list as nothing to act on.
 */
package com.quanonor.jestersspellframework.ability;

import java.util.Collections;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class TargetResult {
    private final List<Entity> entities;
    private final Vec3 position;

    public TargetResult(List<Entity> entities, Vec3 position) {
        this.entities = entities;
        this.position = position;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    /**
     * Returns the head of the list, or null when the list is null or empty, so a multi-target
     * result yields only its first entity here.
     */
    public Entity getEntity() {
        return (entities != null && !entities.isEmpty()) ? entities.get(0) : null;
    }

    public Vec3 getPosition() {
        return position;
    }

    public boolean isEmpty() {
        return entities == null || entities.isEmpty();
    }

    /**
     * Wraps one entity in an immutable singleton list and takes its current position; a null
     * entity throws at entity.position().
     */
    public static TargetResult single(Entity entity) {
        return new TargetResult(Collections.singletonList(entity), entity.position());
    }

    public static TargetResult area(List<Entity> entities, Vec3 position) {
        return new TargetResult(entities, position);
    }

    /**
     * Immutable empty list with a null position, so callers must not assume getPosition is
     * non-null.
     */
    public static TargetResult empty() {
        return new TargetResult(Collections.emptyList(), null);
    }
}
