package volcano.arena.reset;

/**
 * A floor block as it was before the round: world name, type id, data byte and coordinates.
 */
public class Reset {

	private String world;
	private int prevID;
	private byte prevData;
	private int x;
	private int y;
	private int z;

	public Reset(String world, int prevID, byte prevData, int x, int y, int z) {
		this.world = world;
		this.prevID = prevID;
		this.prevData = prevData;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public String getWorld() {
		return world;
	}

	public int getPrevID() {
		return prevID;
	}

	public byte getPrevData() {
		return prevData;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}
}
