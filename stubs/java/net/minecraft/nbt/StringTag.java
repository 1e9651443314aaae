// Stand-in for Minecraft's StringTag: a string value (type 8).
package net.minecraft.nbt;

public class StringTag implements Tag {
    final String value;

    StringTag(String value) {
        this.value = value;
    }

    @Override
    public byte getId() {
        return 8;
    }
}
