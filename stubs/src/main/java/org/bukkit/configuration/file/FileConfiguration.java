package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's YAML configuration, not the real Bukkit API: the top-level keys of a
 * YAML file, read and written by snakeyaml.
 */
public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    /** The list under the key as strings, or an empty list when there is none. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (values.get(path) instanceof List<?> items) {
            for (Object item : items) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public void load(File file) throws IOException {
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            Map<String, Object> loaded = new Yaml().load(reader);
            if (loaded != null) {
                values.putAll(loaded);
            }
        }
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
            new Yaml(options).dump(values, writer);
        }
    }
}
