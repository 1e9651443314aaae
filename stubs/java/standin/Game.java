// Stand-in game: a dedicated server and one client per player, each in its own class loader, played from typed lines.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;

public final class Game {
    private record Side(URLClassLoader loader, BiFunction<String, Object[], Object> host) {}

    private final Path world;
    private final Consumer<String> out;
    private final URL[] classPath = ClassPath.urls(Game.class.getClassLoader()).toArray(URL[]::new);
    /** What one side sends another waits here, in order, as it would on the network. */
    private final Deque<Runnable> network = new ArrayDeque<>();
    private final Map<String, Side> clients = new LinkedHashMap<>();
    private final Map<String, Integer> levels = new LinkedHashMap<>();
    private Side server;

    public Game(Path world, Consumer<String> out) {
        this.world = world;
        this.out = out;
        startServer();
    }

    public static void main(String[] args) throws IOException {
        Game game = new Game(Path.of(args.length > 0 ? args[0] : "world"), System.out::println);
        game.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Plays every line, then everyone leaves and the server saves and stops. */
    public void run(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null; line = in.readLine()) line(line);
        stop();
    }

    public static UUID uuidOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public static String plain(String text) {
        return text.replaceAll("§.", "");
    }

    /** The class loader of "server" or of a player's client, for reading the mod's state on that side. */
    public ClassLoader loader(String side) {
        return (side.equals("server") ? server : clients.get(side)).loader();
    }

    /** The server's player object of that name. */
    public Object serverPlayer(String name) {
        return server.host().apply("player", new Object[]{name});
    }

    public void line(String line) {
        String trimmed = line.trim();
        if (trimmed.isEmpty()) return;
        out.accept("> " + trimmed);
        if (trimmed.startsWith("#")) return;
        String[] words = trimmed.split("\\s+");
        try {
            play(words, trimmed);
            deliver();
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            out.accept("error: cannot do " + trimmed);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out.accept("error: " + e);
        }
    }

    private void play(String[] words, String line) {
        switch (words[0]) {
            case "join" -> join(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 4);
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) tick();
            }
            case "restart" -> {
                Map<String, Integer> online = new LinkedHashMap<>(levels);
                stop();
                startServer();
                online.forEach(this::join);
            }
            default -> {
                String name = words[0];
                Side client = clients.get(name);
                if (client == null) {
                    out.accept("error: unknown player " + name);
                    return;
                }
                String rest = line.substring(name.length()).trim();
                String verb = words[1];
                String text = rest.substring(verb.length()).trim();
                if (verb.startsWith("/")) server.host().apply("command", new Object[]{name, rest.substring(1)});
                else switch (verb) {
                    case "hurt", "heal" -> server.host().apply(verb, new Object[]{name, Float.parseFloat(words[2])});
                    case "move" -> server.host().apply("move", new Object[]{name, Double.parseDouble(words[2]),
                            Double.parseDouble(words[3]), Double.parseDouble(words[4]), words.length > 5 ? words[5] : "overworld"});
                    case "leave" -> leave(name);
                    case "key", "screen", "click", "type", "close" -> {
                        Object result = client.host().apply(verb, new Object[]{text});
                        if (result instanceof String error) out.accept("error: " + error);
                        if (result instanceof List<?> lines) lines.forEach(seen -> show(name, "sees", (String) seen));
                    }
                    default -> out.accept("error: cannot do " + line);
                }
            }
        }
    }

    private void join(String name, int level) {
        if (clients.containsKey(name)) {
            out.accept("error: " + name + " is already online");
            return;
        }
        UUID uuid = uuidOf(name);
        clients.put(name, side("standin.ClientHost", new Class<?>[]{String.class, UUID.class, BiConsumer.class},
                name, uuid, fromClient(name)));
        levels.put(name, level);
        server.host().apply("join", new Object[]{name, uuid, level});
        updateTabLists();
    }

    private void leave(String name) {
        server.host().apply("leave", new Object[]{name});
        close(clients.remove(name));
        levels.remove(name);
        updateTabLists();
    }

    /** Every player leaves, then the server saves and stops. */
    public void stop() {
        new ArrayList<>(clients.keySet()).forEach(this::leave);
        deliver();
        server.host().apply("stop", new Object[0]);
        close(server);
    }

    /**
     * The server ticks and its messages are handed on, then each client ticks in join order and
     * its messages are handed on, so anything sent arrives within the same tick; in Minecraft the
     * server and clients run on their own threads and the network adds delay.
     */
    private void tick() {
        server.host().apply("tick", new Object[0]);
        deliver();
        clients.values().forEach(client -> client.host().apply("tick", new Object[0]));
        deliver();
    }

    private void startServer() {
        server = side("standin.ServerHost", new Class<?>[]{Path.class, BiConsumer.class}, world, fromServer());
    }

    private void updateTabLists() {
        List<Object> everyone = new ArrayList<>();
        clients.keySet().forEach(name -> {
            everyone.add(uuidOf(name));
            everyone.add(name);
        });
        clients.values().forEach(client -> client.host().apply("players", everyone.toArray()));
    }

    private BiConsumer<String, Object[]> fromServer() {
        return (kind, args) -> network.add(() -> {
            String name = (String) args[0];
            switch (kind) {
                case "packet" -> {
                    Side client = clients.get(name);
                    if (client != null) client.host().apply("packet", new Object[]{args[1]});
                }
                case "health" -> {
                    float health = (Float) args[1];
                    if (health <= 0) out.accept("[" + name + "] died");
                    else show(name, "health", number(health) + "/" + number((Float) args[2]));
                }
                default -> show(name, kind, (String) args[1]);
            }
        });
    }

    private BiConsumer<String, Object[]> fromClient(String name) {
        return (kind, args) -> {
            switch (kind) {
                // A client packet waits in the queue and is dropped if that player has left before
                // it is delivered.
                case "packet" -> network.add(() -> {
                    if (clients.containsKey(name)) server.host().apply("packet", new Object[]{name, args[0]});
                });
                case "screen closed" -> out.accept("[" + name + "] screen closed");
                default -> show(name, kind, (String) args[0]);
            }
        };
    }

    /** Hands on everything sent between the sides so far, as the network would. */
    public void deliver() {
        while (!network.isEmpty()) network.poll().run();
    }

    private void show(String name, String kind, String text) {
        out.accept("[" + name + "] " + kind + ": " + plain(text));
    }

    private static String number(float value) {
        return value == (int) value ? Integer.toString((int) value) : Float.toString(value);
    }

    @SuppressWarnings("unchecked")
    private Side side(String hostClass, Class<?>[] parameters, Object... args) {
        // Each side gets its own loader over the same class path with only the platform loader as
        // parent, so static state such as FMLEnvironment.dist and the channel registry is separate
        // for each side, as it would be in separate game processes.
        URLClassLoader loader = new URLClassLoader(classPath, ClassLoader.getPlatformClassLoader());
        try {
            Object host = loader.loadClass(hostClass).getConstructor(parameters).newInstance(args);
            return new Side(loader, (BiFunction<String, Object[], Object>) host);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The stand-in game could not start " + hostClass, e);
        }
    }

    private static void close(Side side) {
        try {
            side.loader().close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
