/*
 * Registers the admin soulbind commands and forwards each one to SoulbindManager with the
 * executing entity as sender. /soulbind force <target> and /soulbindtwoway <target> differ only in
 * the two-way flag they pass, false or true, while /soulbind unbind takes no argument and acts on
 * the sender alone. Every branch returns 1 whatever the manager does.
 */
package net.garravex.kindredsouls.command;

import com.garravex.kindredsouls.soulbind.SoulbindManager;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kindred_souls", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SoulbindCommand {

    /**
     * The permission check is placed on each /soulbind branch rather than on the /soulbind
     * literal, so force and unbind each carry it; /soulbindtwoway has only one branch and puts its
     * check on the root literal instead.
     */
    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        // Builds the unidirectional soulbind command
        var unidirectionalCommand = Commands.m_82127_("soulbind")
            // Admin /soulbind force <target>
            .then(Commands.m_82127_("force")
                .requires(source -> source.m_6761_(2)) // Require operator level 2
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                    .executes(context -> {
                        Entity sender = context.getSource().m_81373_();
                        // The selector is resolved to exactly one entity when the command runs,
                        // and sender and target are passed straight to the manager.
                        Entity target = EntityArgument.m_91474_(context, "target");
                        SoulbindManager.handleSoulbindCommand(sender, target, false); // Unidirectional
                        return 1;
                    })))
            // Admin /soulbind unbind
            .then(Commands.m_82127_("unbind")
                .requires(source -> source.m_6761_(2)) // Require operator level 2
                .executes(context -> {
                    Entity sender = context.getSource().m_81373_();
                    SoulbindManager.handleUnbindCommand(sender);
                    return 1;
                }));
        event.getDispatcher().register(unidirectionalCommand);
        // Builds the two-way soulbind command
        var twoWayCommand = Commands.m_82127_("soulbindtwoway")
            .requires(source -> source.m_6761_(2)) // Require operator level 2
            .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                .executes(context -> {
                    Entity sender = context.getSource().m_81373_();
                    Entity target = EntityArgument.m_91474_(context, "target");
                    SoulbindManager.handleSoulbindCommand(sender, target, true); // Two-way
                    return 1;
                }));
        event.getDispatcher().register(twoWayCommand);
    }
}
