// Stand-in for Minecraft's EntityArgument: an argument naming one online player.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;

public class EntityArgument implements ArgumentType<String> {
    // entity
    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    // getEntity
    public static Entity m_91474_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        String playerName = ctx.getArgument(name, String.class);
        Entity entity = ctx.getSource().m_81375_().m_20194_().m_6846_().getPlayerByName(playerName);
        if (entity == null) {
            throw new CommandSyntaxException(() -> "No entity was found");
        }
        return entity;
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // Only one unquoted word naming a player is read, whereas Minecraft's argument also takes
        // selectors such as @p and UUIDs.
        String word = reader.readUnquotedWord();
        if (word.isEmpty()) {
            throw new CommandSyntaxException(() -> "Expected a player name");
        }
        return word;
    }
}
