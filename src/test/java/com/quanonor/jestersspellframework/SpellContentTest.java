/*
 * Checks how spell files in the config folder are seeded and read. A first launch into an empty
 * folder writes the readme, builder page, index and default spell, and registers that spell. Later
 * launches keep the files the user edited, read the index and register only the listed files that
 * parse.
 */
package com.quanonor.jestersspellframework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanonor.jestersspellframework.ability.AbilityRegistry;
import com.quanonor.jestersspellframework.content.SpellContentBootstrap;
import com.quanonor.jestersspellframework.content.SpellContentPaths;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpellContentTest {
    private static final Path SPELLS = TestGame.GAME_DIR.resolve("config/jestersspellframework/spells");

    /**
     * Each test starts from, and leaves behind, a first launch into an empty config folder.
     */
    @BeforeEach
    @AfterEach
    void firstLaunch() {
        TestGame.start();
        // Deleting the whole content root and initializing again recreates the first-launch state.
        TestGame.deleteTree(SpellContentPaths.ROOT_DIR);
        SpellContentBootstrap.initialize();
    }

    @Test
    void aFirstLaunchExportsTheDefaultsAndALaterOneKeepsWhatTheUserChanged() throws IOException {
        for (Path file : List.of(SpellContentPaths.README_FILE, SPELLS.resolve("spell_builder.html"),
                SPELLS.resolve("spell_index.json"), SPELLS.resolve("burn_punish.json"))) {
            assertTrue(Files.isRegularFile(file), file.toString());
        }
        assertEquals(List.of("burn_punish"), AbilityRegistry.getAllAbilityIds());

        Path spell = SPELLS.resolve("burn_punish.json");
        // The exported spell is edited and the readme blanked before starting again: the edit is
        // loaded and the blank readme is not rewritten.
        Files.writeString(spell, Files.readString(spell).replace("Burn Punish", "Burn Harder"));
        Files.writeString(SpellContentPaths.README_FILE, "");
        SpellContentBootstrap.initialize();
        assertEquals("Burn Harder", AbilityRegistry.getAbility("burn_punish").getDisplayName());
        assertEquals("", Files.readString(SpellContentPaths.README_FILE));
    }

    @Test
    void listedFilesThatAreMissingOrMalformedAreSkippedAndABrokenIndexLeavesTheRegistryEmpty() throws IOException {
        Files.writeString(SPELLS.resolve("mend.json"), "{id: 'mend', display_name: 'Mend', mana_cost: 5, cooldown_ticks: 0,"
                + " targeter: {type: 'self'}, effects: [{type: 'heal_target', amount: 4}]}");
        Files.writeString(SPELLS.resolve("broken.json"), "{id: 'broken', effects: [");
        Files.writeString(SPELLS.resolve("spell_index.json"),
                "{\"spells\": [\"missing.json\", \"broken.json\", 7, \" mend.json \", \"burn_punish.json\"]}");
        SpellContentBootstrap.initialize();
        // Only the padded name, trimmed, and the default load, in index order; the other entries
        // are skipped without stopping the load.
        assertEquals(List.of("mend", "burn_punish"), AbilityRegistry.getAllAbilityIds());

        for (String index : List.of("{\"spell\": [\"mend.json\"]}", "{\"spells\": [")) {
            Files.writeString(SPELLS.resolve("spell_index.json"), index);
            SpellContentBootstrap.initialize();
            // A wrong key or a truncated index registers nothing, so the two spells loaded before
            // are gone as well.
            assertEquals(0, AbilityRegistry.size(), index);
        }
    }
}
