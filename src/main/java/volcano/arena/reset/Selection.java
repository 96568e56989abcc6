package volcano.arena.reset;

import org.bukkit.Location;

/**
 * The two corners of an arena's region.
 */
public class Selection {

	private Location min;
	private Location max;

	public Selection(Location min, Location max) {
		this.min = min;
		this.max = max;
	}

	public Location getMinimumLocation() {
		return min;
	}

	public Location getMaximumLocation() {
		return max;
	}
}
