// Stand-in game: one player's client, run in its own class loader and driven by the game with JDK types.
package standin;

import com.mojang.authlib.GameProfile;

import de.keksuccino.konkrete.input.MouseInput;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkRegistry;

import org.lwjgl.glfw.GLFW;

public final class ClientHost implements BiFunction<String, Object[], Object> {
    private final Minecraft minecraft;

    public ClientHost(String name, UUID uuid, BiConsumer<String, Object[]> toGame) throws ReflectiveOperationException {
        FMLEnvironment.dist = Dist.CLIENT;
        minecraft = new Minecraft(toGame);
        IEventBus modBus = ModLoader.load(Dist.CLIENT);
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent(minecraft.keyMappings));
        modBus.post(new FMLClientSetupEvent());
        minecraft.f_91074_ = new LocalPlayer(minecraft, new Level(Level.f_46428_, true), new GameProfile(uuid, name),
                new ClientPacketListener(minecraft));
    }

    /** Returns null when done, or the text of an error line. */
    @Override
    public Object apply(String action, Object[] args) {
        Screen screen = minecraft.screen();
        switch (action) {
            case "players" -> {
                List<GameProfile> profiles = new ArrayList<>();
                for (int i = 0; i < args.length; i += 2) profiles.add(new GameProfile((UUID) args[i], (String) args[i + 1]));
                minecraft.m_91403_().setPlayers(profiles);
            }
            case "packet" -> NetworkRegistry.receive((byte[]) args[0], null);
            case "tick" -> {
                // The client tick here is only START and END tick events around a tick-count
                // increment, whereas Minecraft's client tick also runs the world, the player and
                // screens between them.
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                minecraft.f_91074_.f_19797_++;
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            }
            case "key" -> {
                if (screen != null) return null;
                // Every mapping is pressed as K, whatever key it is bound to, whereas in Minecraft
                // a key press reaches only the mappings bound to that key.
                for (KeyMapping mapping : minecraft.keyMappings) mapping.press(GLFW.GLFW_KEY_K);
                MinecraftForge.EVENT_BUS.post(new InputEvent.Key(GLFW.GLFW_KEY_K));
            }
            default -> {
                if (screen == null) return "no screen open";
                return onScreen(screen, action, args.length > 0 ? (String) args[0] : "");
            }
        }
        return null;
    }

    private Object onScreen(Screen screen, String action, String text) {
        switch (action) {
            case "screen" -> {
                List<String> lines = new ArrayList<>();
                for (GuiGraphics.Drawn drawn : render(screen)) lines.add(drawn.text() + (drawn.greyed() ? " (greyed)" : ""));
                return lines;
            }
            case "click" -> {
                GuiGraphics.Drawn target = render(screen).stream()
                        .filter(drawn -> Game.plain(drawn.text()).startsWith(text)).findFirst().orElse(null);
                if (target == null) return "nothing reads " + text;
                MouseInput.setMousePosition(target.x() + target.width() / 2, target.y() + 4);
                render(screen);
                double x = MouseInput.getMouseX(), y = MouseInput.getMouseY();
                screen.m_6375_(x, y, 0);
                if (minecraft.screen() == screen) screen.m_6348_(x, y, 0);
            }
            case "type" -> {
                EditBox field = (EditBox) screen.children().stream().filter(EditBox.class::isInstance).findFirst().orElse(null);
                if (field == null) return "nothing reads typed text";
                for (char c : text.toCharArray()) field.charTyped(c);
            }
            case "close" -> screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
            default -> throw new IllegalArgumentException(action);
        }
        return null;
    }

    private List<GuiGraphics.Drawn> render(Screen screen) {
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, MouseInput.getMouseX(), MouseInput.getMouseY(), minecraft.m_91296_());
        return graphics.drawn();
    }
}
