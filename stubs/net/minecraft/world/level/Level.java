// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: a world with entities, solid full blocks and a game-time counter; nothing ticks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    private final boolean clientSide;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final List<Entity> entities = new ArrayList<>();
    private final List<AABB> solidBlocks = new ArrayList<>();
    private long gameTime;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    /**
     * Puts a solid full block at the given block position.
     */
    public void setSolidBlock(int x, int y, int z) {
        solidBlocks.add(new AABB(x, y, z, x + 1, y + 1, z + 1));
    }

    /**
     * The entities whose bounding box intersects the area, in the order they were added, less
     * the one excepted.
     */
    public List<Entity> getEntities(Entity except, AABB area) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && entity.getBoundingBox().intersects(area)) {
                found.add(entity);
            }
        }
        return found;
    }

    /**
     * The nearest point where the segment enters a solid block, else a miss at its end.
     */
    public HitResult clip(ClipContext context) {
        Vec3 nearest = null;
        for (AABB block : solidBlocks) {
            Optional<Vec3> hit = block.clip(context.getFrom(), context.getTo());
            if (hit.isPresent() && (nearest == null
                    || context.getFrom().distanceToSqr(hit.get()) < context.getFrom().distanceToSqr(nearest))) {
                nearest = hit.get();
            }
        }
        return nearest == null
                ? new HitResult(HitResult.Type.MISS, context.getTo())
                : new HitResult(HitResult.Type.BLOCK, nearest);
    }
}
