// Stand-in for Minecraft's FormattedText: a text that can be wrapped and shown.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
