/*
 * Registers two player attachment types in the jestersspellframework namespace, one for mana and
 * one for cooldowns, which CasterWandItem reads through player.getData.
 */
package com.quanonor.jestersspellframework.registry;

import com.quanonor.jestersspellframework.player.CooldownData;
import com.quanonor.jestersspellframework.player.PlayerMagicData;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "jestersspellframework");

    public static final Supplier<AttachmentType<PlayerMagicData>> PLAYER_MAGIC_DATA =
            ATTACHMENT_TYPES.register("player_magic_data", () -> AttachmentType.builder(() -> new PlayerMagicData(100)).build());

    public static final Supplier<AttachmentType<CooldownData>> PLAYER_COOLDOWN_DATA =
            ATTACHMENT_TYPES.register("player_cooldown_data", () -> AttachmentType.builder(CooldownData::new).build());

    /**
     * The body is empty, so calling it only triggers class loading, which initialises the static
     * register and its entries.
     */
    public static void init() {
    }
}
