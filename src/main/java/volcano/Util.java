package volcano;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class Util {

	// Toggled by /ra debug
	public static boolean debug = false;

	/**
	 * Gives "world,x,y,z" or "world,x,y,z,yaw,pitch", the form in which ArenaManager stores locations.
	 */
	public static String serializeLocation(Location loc, boolean withYawPitch) {
		String s = loc.getWorld().getName() + "," + loc.getX() + "," + loc.getY() + "," + loc.getZ();
		return withYawPitch ? s + "," + loc.getYaw() + "," + loc.getPitch() : s;
	}

	/**
	 * Parses what serializeLocation writes. The world is null when it isn't loaded; a null or
	 * malformed string gives null.
	 */
	public static Location parseLocation(String s) {
		if (s == null) {
			return null;
		}
		String[] split = s.split(",");
		if (split.length != 4 && split.length != 6) {
			return null;
		}
		try {
			Location loc = new Location(Bukkit.getWorld(split[0]), Double.parseDouble(split[1]), Double.parseDouble(split[2]), Double.parseDouble(split[3]));
			if (split.length == 6) {
				loc.setYaw(Float.parseFloat(split[4]));
				loc.setPitch(Float.parseFloat(split[5]));
			}
			return loc;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * The share of the XP bar for time left out of max.
	 */
	public static float getExpPercent(int time, int max) {
		return (float) time / max;
	}

	public static void shootRandomFirework(Location loc, int amount) {
		Random random = new Random();
		FireworkEffect.Type[] types = FireworkEffect.Type.values();
		for (int i = 0; i < amount; i++) {
			Firework fw = loc.getWorld().spawn(loc, Firework.class);
			FireworkMeta meta = fw.getFireworkMeta();
			meta.addEffect(FireworkEffect.builder().with(types[random.nextInt(types.length)])
					.withColor(Color.fromRGB(random.nextInt(0x1000000))).build());
			meta.setPower(1);
			fw.setFireworkMeta(meta);
		}
	}
}
