/*
 * Registers the /gui command, whose three branches each make the executing player's client open a
 * screen. The role branch sends an open-role packet, and the request branch hands the player to
 * SoulbindManager. The ability branch turns its text argument into an AbilityRole, collects the
 * ability types registered for that role and sends them in one packet. Each branch then sends the
 * player a chat notice and returns 1, or 0 when the role text is rejected.
 */
package net.garravex.kindredsouls.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.garravex.kindredsouls.api.AbilityRole;
import com.garravex.kindredsouls.api.IAbilityType;
import com.garravex.kindredsouls.api.IKindredSoulsAPI;
import com.garravex.kindredsouls.network.PacketRegistry;
import com.garravex.kindredsouls.network.S2C_OpenAbilityTypeScreenPacket;
import com.garravex.kindredsouls.network.S2C_OpenRoleScreenPacket;
import com.garravex.kindredsouls.soulbind.SoulbindManager;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class GuiCommand {

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        // The permission requirement sits on the root literal, so it covers all three branches.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("gui")
            .requires(source -> source.m_6761_(2));

        // /gui role
        LiteralArgumentBuilder<CommandSourceStack> roleBranch = Commands.m_82127_("role")
            .executes(ctx -> openRoleScreen(ctx.getSource().m_81375_()));
        root.then(roleBranch);

        // /gui request
        LiteralArgumentBuilder<CommandSourceStack> requestBranch = Commands.m_82127_("request")
            .executes(ctx -> openRequestScreen(ctx.getSource().m_81375_()));
        root.then(requestBranch);

        // /gui ability <role>
        LiteralArgumentBuilder<CommandSourceStack> abilityBranch = Commands.m_82127_("ability")
            .then(Commands.m_82129_("role", StringArgumentType.string())
                .suggests((ctx, builder) -> SharedSuggestionProvider.m_82967_(new String[]{"GUARDIAN", "WARD"}, builder))
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_81375_();
                    // The argument accepts any text and the suggested values are only hints, which
                    // is why openAbilityScreen validates the string itself.
                    String roleStr = StringArgumentType.getString(ctx, "role");
                    return openAbilityScreen(player, roleStr);
                }));
        root.then(abilityBranch);

        event.getDispatcher().register(root);
    }

    private static int openRoleScreen(ServerPlayer player) {
        PacketRegistry.sendToPlayer(player, new S2C_OpenRoleScreenPacket());
        player.m_213846_(Component.m_237113_("Opening Role Selection GUI..."));
        return 1;
    }

    private static int openRequestScreen(ServerPlayer player) {
        SoulbindManager.openCombinedRequestScreen(player);
        player.m_213846_(Component.m_237113_("Opening Request GUI..."));
        return 1;
    }

    private static int openAbilityScreen(ServerPlayer player, String roleStr) {
        AbilityRole role;
        try {
            // Upper-casing makes the match case-insensitive, so "ward" resolves to WARD, while
            // text naming no constant, such as "healer", throws and ends in the error message with
            // result 0.
            role = AbilityRole.valueOf(roleStr.toUpperCase());
        } catch (IllegalArgumentException e) {
            player.m_213846_(Component.m_237113_("Invalid role. Use GUARDIAN or WARD."));
            return 0;
        }

        // Get available ability types for the role
        Collection<IAbilityType> types = IKindredSoulsAPI.getInstance().getAbilityRegistry().getTypesForRole(role);
        // Each type is copied into plain data carrying its id, display name, description, lore and
        // icon texture, in the order the registry's collection yields them; an empty collection
        // still sends a packet with an empty list.
        List<S2C_OpenAbilityTypeScreenPacket.AbilityTypeData> typeData = types.stream()
            .map(type -> new S2C_OpenAbilityTypeScreenPacket.AbilityTypeData(
                type.getId(),
                type.getDisplayName(),
                type.getDescription(),
                type.getLore(),
                type.getIconTexture()
            ))
            .collect(Collectors.toList());

        PacketRegistry.sendToPlayer(player, new S2C_OpenAbilityTypeScreenPacket(role, typeData));
        player.m_213846_(Component.m_237113_("Opening Ability Selection GUI for " + role + "..."));
        return 1;
    }
}
