/*
 * Fixed locations for external content: a mod folder under the loader's config directory that
 * holds README.txt, and a spells subfolder that holds the builder page, the index and the spell
 * files.
 */
package com.quanonor.jestersspellframework.content;

import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

public final class SpellContentPaths {
    public static final String MOD_ID = "jestersspellframework";

    /**
     * Resolved once, when this class is first loaded.
     */
    public static final Path ROOT_DIR = FMLPaths.CONFIGDIR.get().resolve(MOD_ID);
    public static final Path SPELLS_DIR = ROOT_DIR.resolve("spells");

    public static final Path BUILDER_HTML = SPELLS_DIR.resolve("spell_builder.html");
    public static final Path SPELL_INDEX = SPELLS_DIR.resolve("spell_index.json");
    public static final Path README_FILE = ROOT_DIR.resolve("README.txt");

    private SpellContentPaths() {
    }
}
