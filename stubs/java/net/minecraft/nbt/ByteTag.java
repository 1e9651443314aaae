// Stand-in for Minecraft's ByteTag: a byte value (type 1), which is how booleans are stored.
package net.minecraft.nbt;

public class ByteTag implements Tag {
    final byte value;

    ByteTag(byte value) {
        this.value = value;
    }

    @Override
    public byte getId() {
        return 1;
    }
}
