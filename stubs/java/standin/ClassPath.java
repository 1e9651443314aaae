// Stand-in game: the class path that the stand-in's class loaders, mod scan and language files read.
package standin;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

public final class ClassPath {
    private ClassPath() {}

    /** The URLs of a URLClassLoader (each side of the game), or else of java.class.path. */
    public static List<URL> urls(ClassLoader loader) {
        if (loader instanceof URLClassLoader urlLoader) return List.of(urlLoader.getURLs());
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            try {
                if (!entry.isEmpty()) urls.add(new File(entry).toURI().toURL());
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        }
        return urls;
    }

    /** The folders among those URLs, where mods and their resources are looked for. */
    public static List<File> folders(ClassLoader loader) {
        List<File> folders = new ArrayList<>();
        for (URL url : urls(loader)) {
            try {
                File file = new File(url.toURI());
                if (file.isDirectory()) folders.add(file);
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        return folders;
    }
}
