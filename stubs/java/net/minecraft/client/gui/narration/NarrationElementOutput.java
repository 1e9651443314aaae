// Stand-in for Minecraft's NarrationElementOutput: where narration text goes (unused here).
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
