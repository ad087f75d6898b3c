// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: a chat text, plain text only.
package net.minecraft.network.chat;

public final class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public String getString() {
        return text;
    }
}
