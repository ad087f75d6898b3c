/*
 * Sets up the user-editable spell folder under the game config directory and fills the ability
 * registry from it. initialize runs fixed steps in order: it creates the folders, writes the
 * README, and copies the builder page, the index and the default spells from the jar, each only
 * where no file exists yet. It then reads the external index and registers each spell it lists.
 * Exports follow the bundled index, while loading follows only the external one, so the user's
 * copy decides what gets registered.
 */
package com.quanonor.jestersspellframework.content;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanonor.jestersspellframework.ability.AbilityDefinition;
import com.quanonor.jestersspellframework.ability.AbilityRegistry;
import com.quanonor.jestersspellframework.ability.SpellJsonFactory;
import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

public final class SpellContentManager {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * This index is read twice, once to copy it out and once to list the default spell files.
     * Those files sit in the same jar folder.
     */
    private static final String BUNDLED_SPELL_INDEX_RESOURCE =
            "data/jestersspellframework/spells/spell_index.json";

    private static final String BUNDLED_BUILDER_HTML_RESOURCE =
            "data/jestersspellframework/spells/spell_builder.html";

    private SpellContentManager() {
    }

    /**
     * Main entry point for the external content system.
     */
    public static void initialize() {
        LOGGER.info("Initializing external spell content system.");

        // One try covers every step, so an exception in any export skips the load that follows.
        // AbilityRegistry is then never cleared and keeps whatever it already held, and the error
        // is only logged.
        try {
            // The folders must exist before any write below, because Files.writeString and
            // Files.copy do not create parent directories.
            createFolders();
            exportReadmeIfMissing();
            exportBuilderIfMissing();
            // Only an absent index is exported, so an index the user has edited survives every
            // later launch.
            exportSpellIndexIfMissing();
            exportDefaultSpellsIfMissing();
            loadExternalSpellsFromExternalIndex();

            LOGGER.info("External spell content system initialized successfully.");
        } catch (Exception e) {
            LOGGER.error("Failed to initialize external spell content system.", e);
        }
    }

    private static void createFolders() throws IOException {
        Files.createDirectories(SpellContentPaths.ROOT_DIR);
        Files.createDirectories(SpellContentPaths.SPELLS_DIR);

        LOGGER.info("Ensured external content folders exist:");
        LOGGER.info("  Root  -> {}", SpellContentPaths.ROOT_DIR);
        LOGGER.info("  Spells -> {}", SpellContentPaths.SPELLS_DIR);
    }

    private static void exportReadmeIfMissing() throws IOException {
        if (Files.exists(SpellContentPaths.README_FILE)) {
            LOGGER.info("README already exists, skipping export: {}", SpellContentPaths.README_FILE);
            return;
        }

        // This is a text block, so its common indentation is stripped and each line of the file
        // starts at column zero.
        String readme = """
                Jester's Spell Framework
                ========================
                
                This mod uses external user-editable spell files.
                
                Folder:
                config/jestersspellframework/spells/
                
                Inside that folder you will find:
                - spell_builder.html
                - spell_index.json
                - default spell json files
                
                Workflow:
                1. Launch the game once.
                2. Open spell_builder.html in your browser.
                3. Create or edit spell JSON files.
                4. Add or remove entries in spell_index.json.
                5. Restart the game to load your changes.
                
                Important:
                - Existing files are never overwritten by the mod.
                - If a listed spell file is missing or invalid, it will be skipped and logged.
                """;

        Files.writeString(SpellContentPaths.README_FILE, readme, StandardCharsets.UTF_8);
        LOGGER.info("Exported README to {}", SpellContentPaths.README_FILE);
    }

    private static void exportBuilderIfMissing() throws IOException {
        if (Files.exists(SpellContentPaths.BUILDER_HTML)) {
            LOGGER.info("Builder HTML already exists, skipping export: {}", SpellContentPaths.BUILDER_HTML);
            return;
        }

        // try-with-resources accepts a null resource and just skips closing it, which is why the
        // null check can sit inside the block.
        try (InputStream inputStream = getBundledResource(BUNDLED_BUILDER_HTML_RESOURCE)) {
            if (inputStream == null) {
                LOGGER.warn("Builder HTML resource not found in jar: {}", BUNDLED_BUILDER_HTML_RESOURCE);
                return;
            }

            // Without options, Files.copy throws FileAlreadyExistsException when the target
            // exists. If the file appears after the check above, that exception ends
            // initialization through the outer catch.
            Files.copy(inputStream, SpellContentPaths.BUILDER_HTML);
            LOGGER.info("Exported builder HTML to {}", SpellContentPaths.BUILDER_HTML);
        }
    }

    private static void exportSpellIndexIfMissing() throws IOException {
        if (Files.exists(SpellContentPaths.SPELL_INDEX)) {
            LOGGER.info("Spell index already exists, skipping export: {}", SpellContentPaths.SPELL_INDEX);
            return;
        }

        try (InputStream inputStream = getBundledResource(BUNDLED_SPELL_INDEX_RESOURCE)) {
            if (inputStream == null) {
                LOGGER.warn("Bundled spell index resource not found: {}", BUNDLED_SPELL_INDEX_RESOURCE);
                return;
            }

            Files.copy(inputStream, SpellContentPaths.SPELL_INDEX);
            LOGGER.info("Exported spell index to {}", SpellContentPaths.SPELL_INDEX);
        }
    }

    /**
     * Exports each default named in the bundled index whose file is absent. A default file that
     * the user deleted therefore comes back on the next launch, even if its entry was removed from
     * the external index. It is then simply not loaded.
     */
    private static void exportDefaultSpellsIfMissing() throws IOException {
        List<String> bundledSpellFileNames = readBundledSpellIndex();

        LOGGER.info("Bundled spell index contains {} default spell file(s).", bundledSpellFileNames.size());

        for (String fileName : bundledSpellFileNames) {
            // Each entry is a name relative to the spells folder. An entry such as a/b.json needs
            // folder a to exist already, otherwise the copy throws and initialization stops.
            Path externalSpellPath = SpellContentPaths.SPELLS_DIR.resolve(fileName);

            if (Files.exists(externalSpellPath)) {
                LOGGER.info("Spell file already exists, skipping export: {}", externalSpellPath.getFileName());
                continue;
            }

            // A bundled spell resource has the same file name as the exported file, in the jar
            // folder of the bundled index.
            String bundledSpellResource = "data/jestersspellframework/spells/" + fileName;

            try (InputStream inputStream = getBundledResource(bundledSpellResource)) {
                if (inputStream == null) {
                    LOGGER.warn("Bundled spell resource missing: {}", bundledSpellResource);
                    continue;
                }

                Files.copy(inputStream, externalSpellPath);
                LOGGER.info("Exported default spell file {}", externalSpellPath.getFileName());
            }
        }
    }

    /**
     * Unlike readExternalSpellIndex, this method catches nothing. An IOException, or a runtime
     * error from malformed JSON, goes up to initialize and skips the external load.
     */
    private static List<String> readBundledSpellIndex() throws IOException {
        List<String> fileNames = new ArrayList<>();

        LOGGER.info("Reading bundled spell index from {}", BUNDLED_SPELL_INDEX_RESOURCE);

        try (InputStream inputStream = getBundledResource(BUNDLED_SPELL_INDEX_RESOURCE)) {
            if (inputStream == null) {
                LOGGER.warn("Bundled spell index not found: {}", BUNDLED_SPELL_INDEX_RESOURCE);
                return fileNames;
            }

            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {

                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();

                if (!root.has("spells")) {
                    LOGGER.warn("Bundled spell index is missing 'spells' array.");
                    return fileNames;
                }

                // A root that is not an object fails in getAsJsonObject above. A 'spells' value
                // that is not an array makes this cast throw ClassCastException.
                JsonArray spellsArray = root.getAsJsonArray("spells");

                for (JsonElement element : spellsArray) {
                    // Numbers, objects, arrays and nulls in the list are skipped silently.
                    if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
                        continue;
                    }

                    // After trimming, " fire.json " and "fire.json" name the same file, and blank
                    // strings are dropped. Duplicates stay in order.
                    String fileName = element.getAsString().trim();
                    if (!fileName.isEmpty()) {
                        fileNames.add(fileName);
                        LOGGER.info("Bundled spell index entry found: {}", fileName);
                    }
                }
            }
        }

        return fileNames;
    }

    /**
     * Rebuilds the registry from scratch. It is cleared before the index is read, so a missing or
     * unreadable index leaves no abilities registered, not the previous set.
     */
    private static void loadExternalSpellsFromExternalIndex() {
        LOGGER.info("Beginning external spell load from {}", SpellContentPaths.SPELL_INDEX);

        AbilityRegistry.clear();
        LOGGER.info("Cleared runtime ability registry.");

        int loadedCount = 0;
        int failedCount = 0;

        // Entries come back in index order, so spells register in that order. A name listed twice
        // is read and registered twice.
        List<String> listedSpellFiles = readExternalSpellIndex();
        LOGGER.info("External spell index contains {} listed spell file(s).", listedSpellFiles.size());

        for (String fileName : listedSpellFiles) {
            Path spellFile = SpellContentPaths.SPELLS_DIR.resolve(fileName);
            LOGGER.info("Attempting to load external spell file: {}", spellFile);

            // A missing file counts as a failure. For example, an index of three names with one
            // absent file and one malformed file ends with Loaded: 1, Failed: 2.
            if (!Files.exists(spellFile)) {
                failedCount++;
                LOGGER.error("Listed spell file does not exist: {}", spellFile);
                continue;
            }

            // Each file has its own try, so a syntax error, a non-object root, or an exception
            // from SpellJsonFactory or AbilityRegistry skips only that file.
            try (BufferedReader reader = Files.newBufferedReader(spellFile, StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                AbilityDefinition ability = SpellJsonFactory.createAbility(json);
                AbilityRegistry.register(ability);

                loadedCount++;
                LOGGER.info("Loaded external spell '{}' from file '{}'.", ability.getId(), spellFile.getFileName());
            } catch (Exception e) {
                failedCount++;
                LOGGER.error("Failed to load external spell file '{}'.", spellFile.getFileName(), e);
            }
        }

        LOGGER.info(
                "External spell loading complete. Loaded: {}, Failed: {}, Folder: {}",
                loadedCount,
                failedCount,
                SpellContentPaths.SPELLS_DIR
        );
    }

    /**
     * Catches every exception and returns the names collected so far. parseReader reads the whole
     * document before the loop starts, so a malformed index yields an empty list.
     */
    private static List<String> readExternalSpellIndex() {
        List<String> fileNames = new ArrayList<>();

        // Without an index nothing is loaded, and the registry that was just cleared stays empty.
        if (!Files.exists(SpellContentPaths.SPELL_INDEX)) {
            LOGGER.error("External spell index is missing: {}", SpellContentPaths.SPELL_INDEX);
            return fileNames;
        }

        LOGGER.info("Reading external spell index from {}", SpellContentPaths.SPELL_INDEX);

        try (BufferedReader reader = Files.newBufferedReader(SpellContentPaths.SPELL_INDEX, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();

            if (!root.has("spells")) {
                LOGGER.error("External spell index is missing 'spells' array: {}", SpellContentPaths.SPELL_INDEX);
                return fileNames;
            }

            JsonArray spellsArray = root.getAsJsonArray("spells");

            for (JsonElement element : spellsArray) {
                if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
                    continue;
                }

                String fileName = element.getAsString().trim();
                if (!fileName.isEmpty()) {
                    fileNames.add(fileName);
                    LOGGER.info("External spell index entry found: {}", fileName);
                }
            }
        } catch (Exception e) {
            LOGGER.error("Failed to read external spell index {}", SpellContentPaths.SPELL_INDEX, e);
        }

        return fileNames;
    }

    /**
     * ClassLoader resource names take no leading slash, which matches the paths above. The stream
     * is null when the resource is not on the classpath, and every caller checks for that.
     */
    private static InputStream getBundledResource(String resourcePath) {
        return SpellContentManager.class.getClassLoader().getResourceAsStream(resourcePath);
    }
}
