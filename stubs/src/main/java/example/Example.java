/*
 * The README's example, not part of the plug-in: plays the Paper server's part with the stand-in,
 * starts AquaLobby from its built jar in the folder it is run from, lets one player join the world
 * "world", runs the server's ticks and prints what the player holds and was shown.
 */
package example;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.title.Title;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Example {
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%n");
        File jar = new File(args.length > 0 ? args[0] : "target/aqualobby-1.0.jar");
        Server server = new Server(new File("."));
        server.createWorld("world");
        server.loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Example.class.getClassLoader()));

        Player player = server.join("Steve", "world");
        System.out.println("Steve joined: at " + player.getLocation().getX() + ", " + player.getLocation().getY() + ", "
                + player.getLocation().getZ() + " in " + player.getWorld().getName() + ", " + player.getGameMode()
                + ", may double jump: " + player.getAllowFlight());
        for (int slot = 0; slot < 9; slot++) {
            ItemStack item = player.getInventory().getItem(slot);
            if (item != null) {
                System.out.println("  slot " + slot + ": " + item.getType() + " " + text(item.getItemMeta().displayName())
                        + " " + item.getItemMeta().lore().stream().map(Example::text).toList());
            }
        }
        for (Title title : player.getTitles()) {
            System.out.println("  title: " + text(title.title()) + " / " + text(title.subtitle()));
        }
        player.getActionBars().forEach(bar -> System.out.println("  action bar: " + text(bar)));
        for (BossBar bar : player.getBossBars()) {
            System.out.println("  boss bar: " + text(bar.name()) + " (" + bar.color() + ")");
        }
        server.getScheduler().tick(100);
        System.out.println("After 100 ticks, boss bars on screen: " + player.getBossBars().size());
    }

    private static String text(Component component) {
        return LegacyComponentSerializer.legacyAmpersand().serialize(component);
    }
}
