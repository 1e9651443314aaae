// Stand-in for Minecraft's Style: an immutable colour and set of formats of a text.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;
import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    final ChatFormatting color;
    final Set<ChatFormatting> formats;

    private Style(ChatFormatting color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    public Style m_131140_(ChatFormatting format) {
        if (format.isColor()) return new Style(format, formats);
        Set<ChatFormatting> copy = EnumSet.copyOf(formats);
        copy.add(format);
        return new Style(color, copy);
    }

    /**
     * A null italic removes italic here, whereas Minecraft's withItalic(null) leaves it unset so
     * it is inherited.
     */
    public Style m_131155_(Boolean italic) {
        Set<ChatFormatting> copy = EnumSet.copyOf(formats);
        if (Boolean.TRUE.equals(italic)) copy.add(ChatFormatting.ITALIC);
        else copy.remove(ChatFormatting.ITALIC);
        return new Style(color, copy);
    }
}
