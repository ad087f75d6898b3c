// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: the settings of a line trace.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    /**
     * Blocks are traced by their collision shape: the stand-in's solid blocks are full cubes.
     */
    public enum Block {
        COLLIDER
    }

    /**
     * Fluids are passed through.
     */
    public enum Fluid {
        NONE
    }
}
