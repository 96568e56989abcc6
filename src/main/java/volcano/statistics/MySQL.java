/*
 * Holds one JDBC connection, opened in the constructor, for the redalert_stats table: query runs
 * any update statement given as text, setValue adds to a player's counter, getValue reads it and
 * close ends the connection. SQL errors after construction are printed and not rethrown, and
 * getValue then gives 0.
 */
package volcano.statistics;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.entity.Player;

/**
 * Player stats in the redalert_stats table, one row per player name.
 */
public class MySQL {

	/**
	 * Each constant's lower-cased name is its column name and is pasted straight into the SQL.
	 */
	public enum StatsType {
		PLAYED, LOSES, VICTORIES
	}

	private Connection connection;

	public MySQL(String host, Integer port, String name, String user, String password) {
		try {
			connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + name, user, password);
		} catch (SQLException e) {
			// A failed connection aborts construction rather than leaving the connection null.
			throw new IllegalStateException("Could not connect to MySQL database: " + e.getMessage(), e);
		}
	}

	public void query(String sql) {
		try (Statement statement = connection.createStatement()) {
			statement.executeUpdate(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds value to the player's column, creating the row with zeros first.
	 */
	public void setValue(Player p, StatsType type, int value) {
		String column = type.name().toLowerCase();
		// INSERT IGNORE leaves an existing row untouched, so the update always finds a row; with
		// value 1 for a new player, played goes from 0 to 1.
		try (PreparedStatement insert = connection.prepareStatement("INSERT IGNORE INTO `redalert_stats` (`username`, `loses`, `victories`, `played`) VALUES (?, 0, 0, 0)");
				PreparedStatement update = connection.prepareStatement("UPDATE `redalert_stats` SET `" + column + "` = `" + column + "` + ? WHERE `username` = ?")) {
			insert.setString(1, p.getName());
			insert.executeUpdate();
			update.setInt(1, value);
			update.setString(2, p.getName());
			update.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 when the player has no row.
	 */
	public int getValue(Player p, StatsType type) {
		try (PreparedStatement select = connection.prepareStatement("SELECT `" + type.name().toLowerCase() + "` FROM `redalert_stats` WHERE `username` = ?")) {
			select.setString(1, p.getName());
			try (ResultSet result = select.executeQuery()) {
				return result.next() ? result.getInt(1) : 0;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public void close() {
		try {
			connection.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
