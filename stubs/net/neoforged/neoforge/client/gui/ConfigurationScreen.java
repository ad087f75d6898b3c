// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: the generic config screen of a mod; nothing is drawn.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
    private final ModContainer mod;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        this.mod = mod;
    }

    public ModContainer getMod() {
        return mod;
    }
}
