/*
 * Starts StandIn with no plug-in files, then checks the start log, the five default files written,
 * the /ra help and the /redalert list for an operator, and that a user without ra permissions is
 * refused. Stopping before the last check puts the shutdown output into the log that is searched
 * for exceptions.
 */
package volcano;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void enablesWritesItsFilesAndAnswersRa() throws Exception {
        StandIn server = StandIn.fresh();
        String start = server.output();
        assertTrue(start.contains("[RedAlert] 0 Arenas Loaded!"), start);
        assertTrue(start.contains("[RedAlert] 0 Signs Loaded!"), start);
        assertTrue(start.contains("[RedAlert] Plugin enabled. WorldEdit found!"), start);
        assertTrue(StandIn.file("config.yml").contains("Use-Permissions: true"));
        assertTrue(StandIn.file("messages.yml").contains("Join-Success:"));
        assertTrue(StandIn.file("signs.yml").contains("GRACEPERIOD: GRACEPERIOD"));
        assertTrue(StandIn.file("scoreboard.yml").contains("Update-Interval: 10"));
        assertTrue(StandIn.file("kits.yml").contains("Inventory-Title: Kits"));

        String help = server.run("join Alice op", "Alice /ra");
        assertTrue(help.contains("[Alice] /ra setup - Shows the setup helpsite"), help);
        assertTrue(help.contains("[Alice] /ra [join|leave|list|start|setup|debug]"), help);
        assertTrue(server.run("Alice /redalert list").contains("[Alice] List of all loaded arenas: (0)"));
        // Bob has neither op nor a permission, so list and join each print the refusal once.
        String bob = server.run("join Bob", "Bob /ra list", "Bob /ra join x");
        assertTrue(bob.contains("[Bob] You don't have permission to do this!\n[Bob] You don't have permission to do this!"), bob);
        server.stop();
        assertFalse(server.output().contains("Exception"), server.output());
    }
}
