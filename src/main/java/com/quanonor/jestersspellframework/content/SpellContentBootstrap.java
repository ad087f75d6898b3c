/*
 * A startup hook that only delegates to SpellContentManager.initialize.
 */
package com.quanonor.jestersspellframework.content;

public final class SpellContentBootstrap {
    private SpellContentBootstrap() {
    }

    public static void initialize() {
        SpellContentManager.initialize();
    }
}
