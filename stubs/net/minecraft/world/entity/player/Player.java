// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: a player, of a player's size and eye height, whose chat is kept and printed.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    private final List<String> chat = new ArrayList<>();

    public Player(Level level, String name) {
        super(level, 0.6f, 1.8f, 1.62f, 20);
        this.name = name;
    }

    public String getScoreboardName() {
        return name;
    }

    public void sendSystemMessage(Component message) {
        chat.add(message.getString());
        System.out.println("[" + name + "'s chat] " + message.getString());
    }

    /**
     * Every chat line the player has been sent, oldest first.
     */
    public List<String> getChat() {
        return chat;
    }
}
