// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;
import lombok.*;
import org.apache.commons.configuration2.YAMLConfiguration;
import org.bukkit.command.*;

public abstract class JavaPlugin {
    @Getter @Setter private String name;
    @Getter @Setter private File dataFolder;
    private YAMLConfiguration config;
    public void onEnable() {}
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
    public Logger getLogger() { return Logger.getLogger(name); }
    public InputStream getResource(String file) { return getClass().getClassLoader().getResourceAsStream(file); }
    @SneakyThrows public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        dataFolder.mkdirs();
        Files.copy(getResource("config.yml"), file.toPath());
    }
    /**
     * Reads only the data-folder file, with no jar defaults behind it as Bukkit sets.
     */
    @SneakyThrows public void reloadConfig() {
        config = new YAMLConfiguration();
        try (Reader in = new FileReader(new File(dataFolder, "config.yml"))) { config.read(in); }
    }
    public YAMLConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }
}
