/*
 * Checks that round statistics are kept in a MySQL table when the plugin is switched to SQL
 * storage. Before each test the table is dropped and the server is restarted with the test
 * database, user and password written into config.yml. The rows helper reads the whole table back
 * as one sorted string, so every state after a round is compared with a single assertEquals
 * against the counts the sidebar also shows.
 */
package volcano;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static volcano.StandIn.assertSays;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Statistics: SQL against the MariaDB server that .ci/run starts (database and user as README says). */
class MySQLStatsTest {
    /**
     * These credentials serve the test's own JDBC reads and are also written into config.yml by
     * start, so the plugin and the test use the same database and table.
     */
    private static final String URL = "jdbc:mysql://localhost:3306/redalert_test", USER = "redalert", PASSWORD = "redalert-test";
    private StandIn server;

    @BeforeEach
    void start() throws Exception {
        try (Connection c = DriverManager.getConnection(URL, USER, PASSWORD); Statement s = c.createStatement()) {
            // Dropping the table first gives each test an empty start; rows() later queries it
            // without error, so the plugin must create the table again when it connects.
            s.executeUpdate("DROP TABLE IF EXISTS redalert_stats");
        }
        // The arguments come in groups of file, old text and new text: statistics go from FILE to
        // SQL, and the database name, user and password are switched to the test values.
        server = StandIn.restartWith("config.yml", "Statistics: FILE", "Statistics: SQL", "config.yml", "  Name: redalert\n", "  Name: redalert_test\n",
                "config.yml", "  User: root\n  Password: password", "  User: " + USER + "\n  Password: " + PASSWORD);
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    private static String rows() throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection c = DriverManager.getConnection(URL, USER, PASSWORD); Statement s = c.createStatement();
                ResultSet r = s.executeQuery("SELECT username, loses, victories, played FROM redalert_stats ORDER BY username")) {
            while (r.next()) rows.add(r.getString(1) + " " + r.getInt(2) + " " + r.getInt(3) + " " + r.getInt(4));
        }
        // Each row reads "name loses victories played" in username order, so an empty table gives
        // "" and one win for Alice gives "Alice 0 1 1".
        return String.join(", ", rows);
    }

    @Test
    void roundsAddUpInTheTable() throws Exception {
        assertSays(server.output(), "[RedAlert] Connecting to MySQL database...", "[RedAlert] Connected to MySQL database!");
        assertEquals("", rows());
        server.run("Alice /ra join a1", "Bob /ra join a1", "wait 1210", "move Bob 4.5 30 4.5", "wait 300");
        // Bob falling to y 30 ends the round, so Alice gets a victory, Bob a loss, and both get
        // one game played.
        assertEquals("Alice 0 1 1, Bob 1 0 1", rows());
        assertSays(server.run("Alice /ra join a1", "Bob /ra join a1", "wait 1110", "wait 800", "wait 160"), "[Bob] The match has ended in a draw!");
        // The draw adds a played game to both players but no victory or loss.
        assertEquals("Alice 0 1 2, Bob 1 0 2", rows());
        // The sidebar must read back the same counts that the table holds.
        assertSays(server.run("Alice /ra join a1", "wait 10", "show Alice"), "    5 Victories: 1", "    4 Loses: 0", "    3 Games Played: 2");
    }

    @Test
    void aPlayerWithoutARowReadsZero() throws Exception {
        assertSays(server.run("join Carol", "perm Carol ra.join", "Carol /ra join a1", "wait 10", "show Carol"), "    5 Victories: 0", "    4 Loses: 0", "    3 Games Played: 0");
        // Showing Carol's zero counts must not insert a row for her.
        assertEquals("", rows());
    }

    @Test
    void aWrongPasswordIsReportedAndTheServerGoesOn() throws Exception {
        server.stop();
        StandIn.edit("config.yml", "Password: " + PASSWORD, "Password: wrong");
        server = new StandIn();
        assertSays(server.output(), "Error occurred while enabling RedAlert (Is it up to date?)");
        // The driver's access-denied text must reach the log, and the full output is printed if it
        // does not.
        assertTrue(server.output().contains("Access denied for user 'redalert'"), server.output());
        // Only the plugin is disabled; the server still runs and refuses the plugin's command.
        assertSays(server.run("join Alice", "Alice /ra list"), "[Alice] Cannot execute command 'ra': plugin RedAlert is disabled.");
    }
}
