// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: a screen, with nothing drawn.
package net.minecraft.client.gui.screens;

public class Screen {
}
