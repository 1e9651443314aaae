// Stand-in for Minecraft's Player: a living entity that can be shown messages.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    protected Player(Level level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    public abstract void m_5661_(Component message, boolean actionBar);
}
