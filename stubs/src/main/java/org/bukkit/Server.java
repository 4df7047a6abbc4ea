// Stand-in of a Bukkit server, not the real one: it loads one plug-in from the plugin.yml on the
// class path, enables it and feeds it players, commands and events from console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final PrintStream out;
	private final CommandSender console;
	private final JavaPlugin plugin;

	/** Loads the plug-in named by plugin.yml, gives it its commands and enables it. */
	@SuppressWarnings("unchecked")
	public Server(PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		console = new CommandSender("console", null, out);
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
		if (declared != null) {
			declared.forEach((name, keys) -> commands.put(name,
					new PluginCommand(name, keys == null ? null : keys.get("usage"), plugin)));
		}
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/**
	 * This stub looks up the exact, case-sensitive name among everyone who has joined.
	 * CraftBukkit's getPlayer also falls back to a case-insensitive name-prefix match among online
	 * players.
	 */
	public Player getPlayer(String name) {
		return players.get(name);
	}

	/** Takes one console line; README.md lists them. */
	public void line(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].startsWith("/")) {
			dispatch(console, words, 0);
			return;
		}
		if (words[0].equals("join")) {
			Player player = players.computeIfAbsent(words[1],
					name -> new Player(name, new HashSet<>(Arrays.asList(words).subList(2, words.length)), out));
			pluginManager.callEvent(new PlayerJoinEvent(player));
			return;
		}
		Player player = players.get(words[0]);
		PlayerInventory inventory = player.getInventory();
		switch (words[1]) {
		case "hold":
			inventory.setHeldItemSlot(Integer.parseInt(words[2]));
			break;
		case "give":
			inventory.addItem(new ItemStack(Material.valueOf(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1));
			break;
		case "pass":
			players.get(words[2]).getInventory().addItem(player.getItemInHand());
			inventory.setItem(inventory.getHeldItemSlot(), null);
			break;
		case "edit":
			BookMeta meta = (BookMeta) player.getItemInHand().getItemMeta();
			meta.addPage(line.substring(line.indexOf(" edit ") + 6));
			PlayerEditBookEvent event = new PlayerEditBookEvent(player);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				player.getItemInHand().setItemMeta(meta);
			}
			break;
		case "inv":
			for (int slot = 0; slot < inventory.getSize(); slot++) {
				ItemStack item = inventory.getItem(slot);
				if (item != null) {
					ItemMeta itemMeta = item.getItemMeta();
					String pages = itemMeta instanceof BookMeta ? " " + ((BookMeta) itemMeta).getPages() : "";
					out.println("[" + words[0] + " inv] " + slot + " " + item.getType() + " " + item.getAmount() + " "
							+ itemMeta.getDisplayName() + pages);
				}
			}
			break;
		default:
			dispatch(player, words, 1);
		}
	}

	private void dispatch(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		PluginCommand command = commands.get(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else {
			command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
		}
	}

	/** Starts the server with the plug-in and takes console lines from standard input until it ends. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.isBlank()) {
				try {
					server.line(line);
				} catch (RuntimeException e) {
					System.out.println("Bad console line: " + line + " (" + e + ")");
				}
			}
		}
		server.plugin.onDisable();
	}
}
