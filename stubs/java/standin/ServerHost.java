// Stand-in game: the dedicated server side, run in its own class loader and driven by the game with JDK types.
package standin;

import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkRegistry;

/**
 * Sets up the dedicated-server side in the constructor by loading mods, then posting common setup,
 * command registration and server-started, in that order. It then answers game actions by name. A
 * tick only raises each player's tick count and runs the invulnerability tick between the start
 * and end PlayerTickEvents, far less than a real server tick. An unknown action throws
 * IllegalArgumentException.
 */
public final class ServerHost implements BiFunction<String, Object[], Object> {
    private final MinecraftServer server;
    private final Commands commands = new Commands();

    public ServerHost(Path world, BiConsumer<String, Object[]> toGame) throws ReflectiveOperationException {
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        server = new MinecraftServer(world, toGame);
        ModLoader.load(Dist.DEDICATED_SERVER).post(new FMLCommonSetupEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    @Override
    public Object apply(String action, Object[] args) {
        if (action.equals("tick")) {
            for (ServerPlayer player : server.m_6846_().getPlayers().toArray(ServerPlayer[]::new)) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                player.f_19797_++;
                player.tickInvulnerability();
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            }
            return null;
        }
        if (action.equals("stop")) {
            server.save();
            return null;
        }
        String name = (String) args[0];
        if (action.equals("join")) {
            GameProfile profile = new GameProfile((UUID) args[1], name);
            ServerPlayer player = new ServerPlayer(server, server.m_129880_(Level.f_46428_), profile, (Integer) args[2]);
            server.m_6846_().getPlayers().add(player);
            server.m_129927_().add(profile);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
            return null;
        }
        ServerPlayer player = server.m_6846_().getPlayerByName(name);
        switch (action) {
            case "player" -> { return player; }
            case "leave" -> {
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                server.m_6846_().getPlayers().remove(player);
            }
            case "command" -> {
                String error = commands.performCommand(new CommandSourceStack(player, player.getPermissionLevel()), (String) args[1]);
                if (error != null) server.tell("error", name, error);
            }
            case "packet" -> NetworkRegistry.receive((byte[]) args[1], player);
            case "hurt" -> player.m_6469_(new DamageSource("generic"), (Float) args[1]);
            case "heal" -> player.m_5634_((Float) args[1]);
            case "move" -> {
                ResourceKey<Level> key = ResourceKey.create(Level.DIMENSION_REGISTRY, new ResourceLocation((String) args[4]));
                player.moveTo(server.getOrCreateLevel(key), (Double) args[1], (Double) args[2], (Double) args[3]);
            }
            default -> throw new IllegalArgumentException(action);
        }
        return null;
    }
}
