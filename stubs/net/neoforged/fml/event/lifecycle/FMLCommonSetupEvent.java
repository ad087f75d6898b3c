// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: the mod bus event posted after the registries are complete, on both sides.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
