// Stand-in for the Paper server that hosts GodTraps: one world, players, plugins, commands, events, a
// scheduler on ticks, and a console read from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    private final File folder;
    private final StandInWorld world = new StandInWorld();
    private final List<String> defaultPermissions = new ArrayList<>();
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Set<Plugin> enabled = new HashSet<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final StandInPlayer console = new StandInPlayer("CONSOLE", List.of("op"), defaultPermissions, null);
    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    private record Task(long due, Runnable run) implements BukkitTask {}

    // standInPlugins: the names of the plugins to stand in for, such as WorldEdit and WorldGuard
    public StandInServer(File folder, String... standInPlugins) {
        this.folder = folder;
        folder.mkdirs();
        Bukkit.setServer(this);
        for (String name : standInPlugins) {
            register(new JavaPlugin() {}, name);
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args[0]), "WorldEdit", "WorldGuard");
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.console(line);
            } catch (Exception ex) {
                System.out.println("Could not run '" + line + "': " + ex);
            }
        }
        server.stop();
    }

    // Loads and enables the plugin that plugin.yml on the classpath names
    public void start() throws ReflectiveOperationException {
        Map<?, ?> yml = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        for (Object command : ((Map<?, ?>) yml.get("commands")).keySet()) {
            commands.put((String) command, new PluginCommand());
        }
        ((Map<?, ?>) yml.get("permissions")).forEach((permission, settings) -> {
            if (Boolean.TRUE.equals(((Map<?, ?>) settings).get("default"))) {
                defaultPermissions.add((String) permission);
            }
        });
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        register(plugin, (String) yml.get("name"));
        plugin.getLogger().info("Enabling " + plugin.getName() + " v" + yml.get("version"));
        enabled.add(plugin);
        // Only onEnable runs; a Paper server calls onLoad first.
        plugin.onEnable();
    }

    public void stop() { new ArrayList<>(enabled).forEach(this::disablePlugin); }

    private void register(JavaPlugin plugin, String name) {
        plugin.init(this, name, new File(folder, "plugins/" + name));
        plugins.put(name, plugin);
    }

    // Runs one console line, as README.md lists them
    public void console(String line) throws Exception {
        String[] words = line.trim().split(" +");
        StandInPlayer player = players.get(words[0]);
        switch (words[0]) {
            case "join" -> players.put(words[1], new StandInPlayer(words[1],
                    Arrays.asList(words).subList(2, words.length), defaultPermissions, new Location(world, 0, 64, 0)));
            case "tp" -> players.get(words[1]).location = new Location(world,
                    Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            case "inv" -> {
                for (int slot = 0; slot < 36; slot++) {
                    ItemStack item = players.get(words[1]).getItem(slot);
                    if (item != null) {
                        System.out.println(slot + ": " + item.getType() + " x" + item.getAmount() + " "
                                + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
                    }
                }
            }
            case "wait" -> runTicks(Long.parseLong(words[1]) * 20);
            case "block" -> System.out.println(block(words).getType());
            case "setblock" -> block(words).setType(Material.matchMaterial(words[4]), true);
            case "stop" -> stop();
            default -> {
                if (line.startsWith("/")) {
                    dispatch(console, line.trim(), false);
                } else if (player != null && words[1].startsWith("/")) {
                    dispatch(player, line.substring(line.indexOf('/')).trim(), false);
                } else if (player != null && words[1].equals("tab")) {
                    dispatch(player, line.substring(line.indexOf('/')), true);
                } else if (player != null && words[1].equals("use")) {
                    ItemStack item = player.getItem(words.length > 2 ? Integer.parseInt(words[2]) : 0);
                    callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item, EquipmentSlot.HAND));
                } else {
                    System.out.println("Unknown console line: " + line);
                }
            }
        }
    }

    private Block block(String[] words) {
        return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private void dispatch(CommandSender sender, String line, boolean tab) {
        String[] parts = line.substring(1).split(" ", tab ? -1 : 0);
        PluginCommand command = commands.get(parts[0]);
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command: /" + parts[0]);
        } else if (tab) {
            System.out.println("[tab] " + String.join(" ", command.getTabCompleter().onTabComplete(sender, command, parts[0], args)));
        } else {
            command.getExecutor().onCommand(sender, command, parts[0], args);
        }
    }

    // Calls the registered @EventHandler methods that take this event
    public void callEvent(Object event) throws ReflectiveOperationException {
        // Every handler whose parameter accepts the event runs in registration order, without
        // Paper's priorities or its skipping of cancelled events for ignoreCancelled handlers.
        for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
                handler.getKey().invoke(handler.getValue(), event);
            }
        }
    }

    // 20 ticks a second, running the tasks that fall due
    private void runTicks(long ticks) throws InterruptedException {
        for (long i = 0; i < ticks; i++) {
            Thread.sleep(50);
            tick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.due() <= tick) {
                    tasks.remove(task);
                    task.run().run();
                }
            }
        }
    }

    /**
     * Due tasks run only while a wait line advances ticks, not in real time as on Paper.
     */
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        Task scheduled = new Task(tick + delay, task);
        tasks.add(scheduled);
        return scheduled;
    }

    public Plugin getPlugin(String name) { return plugins.get(name); }

    /**
     * Only onDisable runs; Paper also cancels the plugin's tasks and unregisters its listeners.
     */
    public void disablePlugin(Plugin plugin) {
        if (enabled.remove(plugin)) {
            plugin.getLogger().info("Disabling " + plugin.getName());
            plugin.onDisable();
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // getMethods finds public methods only, while Paper also registers non-public
        // @EventHandler methods declared on the listener.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }

    public PluginManager getPluginManager() { return this; }
    public BukkitScheduler getScheduler() { return this; }
    public Collection<? extends Player> getOnlinePlayers() { return players.values(); }
    /**
     * Case-sensitive here, unlike Paper's getPlayerExact, which ignores case.
     */
    public Player getPlayerExact(String name) { return players.get(name); }
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }
}
