/*
 * Command groups and their permission nodes, which PermissionHandler checks when Use-Permissions
 * is set.
 */
package volcano.commands.permission;

public enum Permission {

	JOIN("ra.join"),
	LIST("ra.list"),
	START("ra.start"),
	SETUP("ra.setup");

	private String node;

	Permission(String node) {
		this.node = node;
	}

	public String getNode() {
		return node;
	}
}
