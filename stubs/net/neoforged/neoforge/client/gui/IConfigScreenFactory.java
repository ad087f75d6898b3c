// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: the extension point the mods list opens a mod's config screen through.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

@FunctionalInterface
public interface IConfigScreenFactory {
    Screen createScreen(ModContainer container, Screen modListScreen);
}
