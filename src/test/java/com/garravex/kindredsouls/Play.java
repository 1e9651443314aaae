package com.garravex.kindredsouls;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import standin.Game;

/** Drives the stand-in game the way a user does, and reads the mod's state on one side by reflection. */
final class Play implements AutoCloseable {
    final List<String> printed = new ArrayList<>();
    final Game game;

    Play(Path world) {
        game = new Game(world, printed::add);
    }

    /** Plays the lines; returns what they printed, without the echoed input. */
    List<String> run(String... lines) {
        int from = printed.size();
        for (String line : lines) game.line(line);
        return printed.subList(from, printed.size()).stream().filter(line -> !line.startsWith("> ")).toList();
    }

    static UUID uuid(String name) {
        return Game.uuidOf(name);
    }

    /** A static method of a class on one side ("server" or a player's client). */
    Object call(String side, String className, String method, Object... args) throws ReflectiveOperationException {
        return invoke(game.loader(side).loadClass(className), null, method, args);
    }

    /** A static field (or enum constant) of a class on one side. */
    Object get(String side, String className, String field) throws ReflectiveOperationException {
        return game.loader(side).loadClass(className).getField(field).get(null);
    }

    /** The API instance of one side. */
    Object api(String side) throws ReflectiveOperationException {
        return call(side, "com.garravex.kindredsouls.api.IKindredSoulsAPI", "getInstance");
    }

    /** What the server's API answers for a player. */
    Object ask(String method, String player, Object... more) throws ReflectiveOperationException {
        Object[] args = new Object[more.length + 1];
        args[0] = game.serverPlayer(player);
        System.arraycopy(more, 0, args, 1, more.length);
        return invoke(api("server"), method, args);
    }

    /** A listener on the server's FORGE bus for the event class named. */
    void listen(String eventClass, Consumer<Object> listener) throws ReflectiveOperationException {
        Object bus = get("server", "net.minecraftforge.common.MinecraftForge", "EVENT_BUS");
        invoke(bus, "addListener", game.loader("server").loadClass(eventClass), listener);
    }

    /** Cancels each event of the class named on the server's FORGE bus, until the server restarts. */
    void cancel(String eventClass) throws ReflectiveOperationException {
        listen(eventClass, event -> {
            try {
                invoke(event, "setCanceled", true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** A player's client sends the mod's packet, built from these arguments; returns what that printed. */
    List<String> send(String player, String packet, Object... args) throws ReflectiveOperationException {
        Class<?> type = game.loader(player).loadClass("com.garravex.kindredsouls.network." + packet);
        Object message = Arrays.stream(type.getConstructors()).filter(c -> c.getParameterCount() == args.length)
                .findFirst().orElseThrow().newInstance(args);
        int from = printed.size();
        call(player, "com.garravex.kindredsouls.network.PacketRegistry", "sendToServer", message);
        game.deliver();
        return List.copyOf(printed.subList(from, printed.size()));
    }

    static Object invoke(Object target, String method, Object... args) throws ReflectiveOperationException {
        return invoke(target.getClass(), target, method, args);
    }

    private static Object invoke(Class<?> type, Object target, String name, Object[] args) throws ReflectiveOperationException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                Method method = find(i, name, args);
                if (method != null) return method.invoke(target, args);
            }
            Method method = find(c, name, args);
            if (method != null) return method.invoke(target, args);
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    private static Method find(Class<?> type, String name, Object[] args) {
        Method method = Arrays.stream(type.getDeclaredMethods())
                .filter(m -> m.getName().equals(name) && m.getParameterCount() == args.length).findFirst().orElse(null);
        if (method != null) method.setAccessible(true);
        return method;
    }

    @Override
    public void close() {
        game.stop();
    }
}
