// Stand-in for Minecraft's NBT Tag: a value in a saved-data tree.
package net.minecraft.nbt;

public interface Tag {
    byte getId();
}
