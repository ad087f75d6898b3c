// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: an entity with a position, rotation, size, team, fire, motion and attachments; it does not move by itself.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

public class Entity {
    private final Level level;
    private final float width;
    private final float height;
    private final float eyeHeight;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private int remainingFireTicks;
    private String team;
    public boolean hurtMarked;

    public Entity(Level level, float width, float height) {
        this(level, width, height, height * 0.85f);
    }

    protected Entity(Level level, float width, float height, float eyeHeight) {
        this.level = level;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getZ() {
        return position.z;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /**
     * Yaw in degrees: 0 looks along +Z, 90 along -X.
     */
    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /**
     * Pitch in degrees: positive looks down.
     */
    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Vec3 getEyePosition() {
        return position.add(0, eyeHeight, 0);
    }

    /**
     * The unit vector of the entity's yaw and pitch.
     */
    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Centred on the position horizontally, standing on it.
     */
    public AABB getBoundingBox() {
        return new AABB(position.x - width / 2, position.y, position.z - width / 2,
                position.x + width / 2, position.y + height, position.z + width / 2);
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    /**
     * Burns for at least that long; a longer fire already burning is kept.
     */
    public void igniteForSeconds(float seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20));
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void push(double x, double y, double z) {
        deltaMovement = deltaMovement.add(x, y, z);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    /**
     * Entities are allied when they are on the same team.
     */
    public boolean isAlliedTo(Entity other) {
        return team != null && team.equals(other.team);
    }

    /**
     * The attachment of that type, made from the type's default on first access.
     */
    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> attachmentType = type.get();
        return (T) attachments.computeIfAbsent(attachmentType, key -> attachmentType.createDefault());
    }
}
