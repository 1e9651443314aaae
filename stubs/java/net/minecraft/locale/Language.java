// Stand-in for Minecraft's Language: the en_us translations of every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import standin.ClassPath;

public class Language {
    private static final String LANG_FILE = "assets/[^/]+/lang/en_us\\.json";
    private static Language instance;

    private final Map<String, String> translations = new HashMap<>();

    /** One per class loader, as each side of the stand-in game loads its own copy of this class. */
    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    private Language() {
        try {
            for (URL url : ClassPath.urls(Language.class.getClassLoader())) {
                File file = new File(url.toURI());
                if (file.isDirectory()) {
                    File[] namespaces = new File(file, "assets").listFiles();
                    if (namespaces == null) continue;
                    for (File namespace : namespaces) {
                        File lang = new File(namespace, "lang/en_us.json");
                        if (lang.isFile()) {
                            try (InputStream in = Files.newInputStream(lang.toPath())) {
                                load(in);
                            }
                        }
                    }
                } else if (file.isFile()) {
                    try (ZipFile zip = new ZipFile(file)) {
                        for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                            ZipEntry entry = e.nextElement();
                            if (entry.getName().matches(LANG_FILE)) {
                                try (InputStream in = zip.getInputStream(entry)) {
                                    load(in);
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private void load(InputStream in) {
        InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
            // Values stay as written, whereas Minecraft's loader also rewrites unsupported
            // specifiers such as %d into %s.
            translations.put(entry.getKey(), entry.getValue().getAsString());
        }
    }

    public String getOrDefault(String key) {
        return translations.getOrDefault(key, key);
    }
}
