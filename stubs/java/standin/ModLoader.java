// Stand-in game: Forge-like loading of the @Mod and @Mod.EventBusSubscriber classes found in the class path's folders.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;

final class ModLoader {
    private ModLoader() {}

    /** Constructs every mod, then registers every subscriber of this side; returns the mod bus. */
    static IEventBus load(Dist dist) throws ReflectiveOperationException {
        ClassLoader loader = ModLoader.class.getClassLoader();
        IEventBus modBus = IEventBus.create();
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : classNames(loader)) {
            Class<?> type;
            try {
                // The class is loaded without running its static initializer, and a class that
                // fails to load or link is skipped.
                type = Class.forName(name, false, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                ModLoadingContext.get().setActiveModId(mod.value());
                type.getDeclaredConstructor().newInstance();
            }
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) subscribers.add(type);
        }
        for (Class<?> type : subscribers) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            ModLoadingContext.get().setActiveModId(subscriber.modid());
            // Static initializers of subscribers run only here, after every mod constructor has
            // run.
            Class.forName(type.getName(), true, loader);
            register(type, subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS);
        }
        return modBus;
    }

    @SuppressWarnings("unchecked")
    private static void register(Class<?> type, IEventBus bus) {
        Method[] methods = type.getDeclaredMethods();
        // getDeclaredMethods gives no set order, so sorting by name makes the listener order
        // repeatable.
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        for (Method method : methods) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            method.setAccessible(true);
            bus.addListener((Class<Event>) method.getParameterTypes()[0], event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException runtime) throw runtime;
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    private static List<String> classNames(ClassLoader loader) {
        List<String> names = new ArrayList<>();
        for (File folder : ClassPath.folders(loader)) {
            Path root = folder.toPath();
            try (Stream<Path> files = Files.walk(root)) {
                // Hyphenated names such as package-info and module-info are dropped, and the rest
                // become dotted class names.
                files.map(root::relativize).map(Path::toString)
                        .filter(file -> file.endsWith(".class") && !file.contains("-"))
                        .forEach(file -> names.add(file.substring(0, file.length() - 6).replace(File.separatorChar, '.')));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        names.sort(null);
        return names;
    }
}
