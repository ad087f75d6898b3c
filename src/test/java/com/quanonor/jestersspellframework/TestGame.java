/*
 * Loads the mod once per test run through ExampleGame.loadMod into a freshly cleared folder. It
 * then gives tests small builders: a caster in a new level, mobs and players placed near it, and
 * spells made from lenient JSON with default header fields. targets, cast and run drive the
 * ability code at three depths: the targeter alone, the AbilityManager path, and the effects alone
 * on a chosen target list. The cached mod container is the only static state; each caster gets its
 * own level.
 */
package com.quanonor.jestersspellframework;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanonor.jestersspellframework.ability.AbilityContext;
import com.quanonor.jestersspellframework.ability.AbilityDefinition;
import com.quanonor.jestersspellframework.ability.AbilityEffect;
import com.quanonor.jestersspellframework.ability.AbilityManager;
import com.quanonor.jestersspellframework.ability.SpellJsonFactory;
import com.quanonor.jestersspellframework.ability.TargetResult;
import com.quanonor.jestersspellframework.example.ExampleGame;
import com.quanonor.jestersspellframework.player.PlayerMagicData;
import com.quanonor.jestersspellframework.registry.ModAttachments;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;

/**
 * The mod, loaded once per test run as the example loads it, and the scenes the tests cast in.
 */
public final class TestGame {
    /**
     * Relative to the working directory; it is wiped before the first load.
     */
    public static final Path GAME_DIR = Path.of("target", "test-game");
    /**
     * Null until start() first runs, then reused for the rest of the run.
     */
    private static ModContainer container;

    private TestGame() {
    }

    /**
     * Synchronized so that concurrent callers load the mod only once. The folder is deleted first
     * so files from an earlier run do not carry over.
     */
    public static synchronized ModContainer start() {
        if (container == null) {
            deleteTree(GAME_DIR);
            container = ExampleGame.loadMod(GAME_DIR, "Dev");
        }
        return container;
    }

    /**
     * A missing folder is a no-op. Reverse order puts children before their parents, since
     * Files.delete fails on a non-empty directory. The walk stream is closed by
     * try-with-resources, and an IOException is rethrown unchecked.
     */
    public static void deleteTree(Path dir) {
        if (!Files.exists(dir)) return;
        try (Stream<Path> paths = Files.walk(dir)) {
            for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) {
                Files.delete(path);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A player at the origin of a new level, looking along +Z.
     */
    public static Player caster() {
        // Makes sure the mod is loaded before the player is built; later calls return the cached
        // container.
        start();
        // A fresh level per caster keeps entities from one test out of another's searches.
        Level level = new Level(false);
        return add(new Player(level, "Dev"), 0, 0, 0);
    }

    public static <T extends Entity> T add(T entity, double x, double y, double z) {
        // The position is set before the entity joins the level.
        entity.setPos(x, y, z);
        entity.level().addFreshEntity(entity);
        return entity;
    }

    /**
     * A living entity of a zombie's size.
     */
    public static LivingEntity mob(Entity near, double x, double z) {
        return add(new LivingEntity(near.level(), 0.6f, 1.95f, 20), x, 0, z);
    }

    public static Player player(Entity near, double x, double z) {
        return add(new Player(near.level(), "Other"), x, 0, z);
    }

    public static PlayerMagicData magic(Player player) {
        return player.getData(ModAttachments.PLAYER_MAGIC_DATA);
    }

    /**
     * A spell from lenient JSON; id, display_name, mana_cost and cooldown_ticks default to
     * test, Test, 0 and 0.
     */
    public static AbilityDefinition spell(String json) {
        // JsonParser.parseString reads leniently, which is what lets tests use single quotes and
        // unquoted keys.
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        // Defaults are added only for absent keys, so a test that sets a bad id or mana_cost still
        // reaches the factory's checks.
        if (!object.has("id")) object.addProperty("id", "test");
        if (!object.has("display_name")) object.addProperty("display_name", "Test");
        if (!object.has("mana_cost")) object.addProperty("mana_cost", 0);
        if (!object.has("cooldown_ticks")) object.addProperty("cooldown_ticks", 0);
        return SpellJsonFactory.createAbility(object);
    }

    public static boolean cast(Player caster, AbilityDefinition ability) {
        // Goes through AbilityManager with the caster's magic and cooldown data, a context with no
        // target result, and the level's current game time, and returns the manager's answer.
        return AbilityManager.tryUseAbility(magic(caster), caster.getData(ModAttachments.PLAYER_COOLDOWN_DATA),
                ability, new AbilityContext(caster.level(), caster, ability, null), caster.level().getGameTime());
    }

    public static TargetResult targets(Player caster, String targeterJson) {
        // The heal of 0 is there only because the factory requires at least one effect; it is
        // never run.
        AbilityDefinition ability = spell("{targeter: " + targeterJson + ", effects: [{type: 'heal_target', amount: 0}]}");
        // Calls the targeter directly, so no effect, mana or cooldown code is involved.
        return ability.getTargeter().findTarget(new AbilityContext(caster.level(), caster, ability, null));
    }

    /**
     * Runs the effects, given as a JSON array's entries, on the targets in order.
     */
    public static void run(Player caster, String effectsJson, Entity... targets) {
        // The self targeter only satisfies the factory; it is never called, because the context
        // below carries the given targets.
        AbilityDefinition ability = spell("{targeter: {type: 'self'}, effects: [" + effectsJson + "]}");
        AbilityContext context = new AbilityContext(caster.level(), caster, ability,
                TargetResult.area(List.of(targets), caster.position()));
        // Each effect runs once on the whole context, in JSON order, without AbilityManager or the
        // targeter.
        for (AbilityEffect effect : ability.getEffects()) {
            effect.execute(context);
        }
    }
}
