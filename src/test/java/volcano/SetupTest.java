/*
 * Exercises the admin setup commands on a fresh server, each test starting and stopping its own
 * server. Creation stores the WorldEdit selection with the admin's place as lobby and spectator
 * spawn, after which the lobby, spectator spawn, spawns, floor type and floors can be changed, and
 * finishing or loading makes the arena playable. Most checks read database.yml directly, and some
 * restart the server to confirm that arenas load from the saved file.
 */
package volcano;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static volcano.StandIn.assertSays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SetupTest {
    private StandIn server;

    @BeforeEach
    void start() throws Exception {
        // Each test starts from a fresh server, so the arena a1 exists only once a test creates it
        // or calls arena().
        server = StandIn.fresh();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void setupHelpAndItsRefusals() {
        // Sent from the console, setup is refused because it needs a player.
        assertSays(server.run("/ra setup"), "The setup argument can only execute as a Player!");
        // An operator gets the setup help, which ends with the delete line.
        assertSays(server.run("join Admin op", "Admin /ra setup"), "[Admin] ------- Red Alert Setup -------", "[Admin] /ra setup delete [ARENA] - Removes an arena");
        // Bob has only ra.join, which does not allow setup.
        assertSays(server.run("join Bob", "perm Bob ra.join", "Bob /ra setup create a1"), "[Bob] You don't have permission to do this!");
        assertSays(server.run("Admin /ra setup bogus"), "[Admin] Command not found! Type /ra setup for help!");
    }

    @Test
    void createStoresTheSelection() throws Exception {
        assertSays(server.run("join Admin op", "Admin /ra setup create a1"), "[Admin] Please select two points with the WorldEdit selection wand!");
        // The two corners are given in mixed order, and the stored Min and Max must be sorted on
        // each axis: -5,40,-5 and 9,80,14.
        assertSays(server.run("pos1 Admin 9 40 -5", "pos2 Admin -5 80 14", "move Admin 1.5 61 2.5 90 10", "Admin /ra setup create a1"),
                "[Admin] You've created the arena a1 successfully!");
        String db = StandIn.file("database.yml");
        // A new arena starts with wool floors, a 45-second lobby, no spawns, two minimum players
        // and the admin's place, yaw 90 and pitch 10, as lobby and spectator spawn.
        for (String stored : new String[] {"Min: world,-5.0,40.0,-5.0", "Max: world,9.0,80.0,14.0", "Floor-Type: WOOL", "Lobby-Time: 45",
                "Spawns: []", "Min-Players: 2", "Lobby: world,1.5,61.0,2.5,90.0,10.0", "Spectator: world,1.5,61.0,2.5,90.0,10.0"}) {
            assertTrue(db.contains(stored), stored + " in\n" + db);
        }
        // A second create with the same name is refused.
        assertSays(server.run("Admin /ra setup create a1"), "[Admin] The arena a1 already exist!");
        assertSays(server.run("Admin /ra setup create"), "[Admin] You must enter a name: /ra setup create [NAME]");
    }

    @Test
    void lobbySpectatorAndSpawnsAreStored() throws Exception {
        server.run("join Admin op", "pos1 Admin 0 40 0", "pos2 Admin 9 80 9", "Admin /ra setup create a1");
        // Spawns are numbered from 1, so the second addspawn is #2 and removing 1 leaves only the
        // spawn at 7.5 61 7.5.
        assertSays(server.run("move Admin 4.5 70 4.5", "Admin /ra setup setlobby a1", "move Admin 4.5 75 4.5", "Admin /ra setup setspec a1",
                "move Admin 2.5 61 2.5", "Admin /ra setup addspawn a1", "move Admin 7.5 61 7.5", "Admin /ra setup addspawn a1", "Admin /ra setup removespawn a1 1"),
                "[Admin] You've set the lobby for arena a1 successfully!", "[Admin] You've set the spectator spawn for arena a1 successfully!",
                "[Admin] You've added spawn #2 successfully!", "[Admin] You removed spawn #1 successfully!");
        String db = StandIn.file("database.yml");
        // The stored lobby and spectator places keep yaw and pitch at 0 because the admin was
        // moved without them.
        assertTrue(db.contains("Lobby: world,4.5,70.0,4.5,0.0,0.0") && db.contains("Spectator: world,4.5,75.0,4.5,0.0,0.0"), db);
        // Only the second spawn remains, and it is listed right before Min-Players.
        assertTrue(db.contains("Spawns:\n    - world,7.5,61.0,7.5,0.0,0.0\n    Min-Players"), db);
        // With one spawn left, spawn 2 no longer exists; "x" is not a number; and every command on
        // the missing a2 fails.
        assertSays(server.run("Admin /ra setup removespawn a1 2", "Admin /ra setup removespawn a1 x", "Admin /ra setup setlobby a2",
                "Admin /ra setup setspec a2", "Admin /ra setup addspawn a2", "Admin /ra setup removespawn a2 1"),
                "[Admin] Spawn 2 does not exist!", "[Admin] Error: x isn't a valid number!", "[Admin] The arena a2 does not exists!");
        // All four commands naming a2 must report it missing.
        assertEquals(4, server.output().split("The arena a2 does not exists!").length - 1);
    }

    @Test
    void floorTypes() throws Exception {
        server.run("join Admin op", "pos1 Admin 0 40 0", "pos2 Admin 9 80 9", "Admin /ra setup create a1");
        server.run("Admin /ra setup setfloortype a1 clay");
        // "clay" is stored as STAINED_CLAY.
        assertTrue(StandIn.file("database.yml").contains("Floor-Type: STAINED_CLAY"));
        server.run("Admin /ra setup setfloortype a1 GLASS");
        // The upper-case "GLASS" is accepted and stored as STAINED_GLASS.
        assertTrue(StandIn.file("database.yml").contains("Floor-Type: STAINED_GLASS"));
        // Wool is accepted, and sand is refused with the list of valid types.
        assertSays(server.run("Admin /ra setup setfloortype a1 wool", "Admin /ra setup setfloortype a1 sand"),
                "[Admin] You've set the floor type to Wool for arena a1 successfully!", "[Admin] Invalid floor type! The types are: clay, wool, glass.");
        assertTrue(StandIn.file("database.yml").contains("Floor-Type: WOOL"));
    }

    @Test
    void floorsAreNumberedPerArena() throws Exception {
        server.arena();
        assertSays(server.run("pos1 Admin 20 40 20", "pos2 Admin 40 80 40", "Admin /ra setup create a2", "pos1 Admin 21 60 21", "pos2 Admin 30 60 30",
                "Admin /ra setup addfloor a2"), "[Admin] Floor 1 added to arena a2!");
        String db = StandIn.file("database.yml");
        // Floors are kept under a Count and keys numbered from '1', each with its two corners.
        assertTrue(db.contains("    Floors:\n      Count: 1\n      '1':\n        P1: world,21.0,60.0,21.0\n        P2: world,30.0,60.0,30.0"), db);
        // The existing arena a1 keeps its own floors, one of which ends at 9 50 9.
        assertTrue(db.contains("        P2: world,9.0,50.0,9.0"), db);
        server.stop();
        // A new server reads the saved file again.
        server = new StandIn();
        // Both a1 and the newly finished a2 load after the restart.
        assertSays(server.output(), "[RedAlert] 2 Arenas Loaded!");
        // Without a fresh selection after the restart, addfloor asks for one.
        assertSays(server.run("join Admin op", "Admin /ra setup addfloor a1"), "[Admin] Please select two points with the WorldEdit selection wand!");
        // a1 already has two floors, so the new one is number 3 rather than 1.
        assertSays(server.run("pos1 Admin 0 55 0", "pos2 Admin 9 55 9", "Admin /ra setup addfloor a1"), "[Admin] Floor 3 added to arena a1!");
        assertTrue(StandIn.file("database.yml").contains("P1: world,0.0,60.0,0.0"));
        // Adding a floor leaves a1 loaded and waiting.
        assertSays(server.run("Admin /ra list"), "[Admin] - a1: WAITING (0/2)");
    }

    @Test
    void finishLoadsTheArena() {
        server.run("join Admin op", "pos1 Admin 0 40 0", "pos2 Admin 9 80 9", "Admin /ra setup create a1", "pos1 Admin 0 60 0", "pos2 Admin 9 60 9", "Admin /ra setup addfloor a1");
        // With no spawns added, the arena loads and lists a capacity of 0.
        assertSays(server.run("Admin /ra setup finish a1", "Admin /ra list"), "[Admin] You've finished the setup and activated the arena successfully!",
                "[Admin] List of all loaded arenas: (1)", "[Admin] - a1: WAITING (0/0)");
        // Finishing an arena that is already loaded is refused, as is finishing one that does not
        // exist.
        assertSays(server.run("Admin /ra setup finish a1", "Admin /ra setup finish a9"),
                "[Admin] You can't save the arena when its loaded. Unload the arena first with /ra unload a1", "[Admin] The arena a9 does not exists!");
    }

    @Test
    void unloadLoadAndReload() throws Exception {
        server.arena();
        // Unloading with Alice in the lobby stops the arena and sends her home.
        assertSays(server.run("Alice /ra join a1", "Admin /ra setup unload a1", "show Alice"), "[Alice] Your arena was stopped by an admin!",
                "[Admin] Lobby a1 unloaded successfully!", "Alice at world 0.50 100.00 0.50 (yaw 0.0, pitch 0.0), velocity 0.00,0.00,0.00");
        // Unloading twice fails the second time, and so does loading twice.
        assertSays(server.run("Admin /ra setup unload a1", "Admin /ra setup load a1", "Admin /ra setup load a1"), "[Admin] Lobby a1 isn't loaded!",
                "[Admin] Arena a1 loaded successfully!", "[Admin] Arena a1 is already loaded!");
        // Reload unloads and then loads again, the two messages coming one after the other.
        assertSays(server.run("Admin /ra setup reload a1"), "[Admin] Lobby a1 unloaded successfully!\n[Admin] Arena a1 loaded successfully!");
        server.run("pos1 Admin 20 40 20", "pos2 Admin 40 80 40", "Admin /ra setup create a2");
        // An arena without floors cannot load, and the reason goes to the console.
        assertSays(server.run("Admin /ra setup load a2"), "[RedAlert] No floors are setup in arena a2!", "[Admin] Can't load arena a2! See console for informations!");
    }

    @Test
    void deleteRemovesTheArena() throws Exception {
        server.arena();
        // A loaded arena cannot be deleted.
        assertSays(server.run("Admin /ra setup delete a1"), "[Admin] You must unload the arena first! /ra setup unload a1");
        assertSays(server.run("Admin /ra setup unload a1", "Admin /ra setup delete a1"), "[Admin] You've removed arena a1 successfully!");
        // After deletion nothing about a1 is left in database.yml.
        assertFalse(StandIn.file("database.yml").contains("a1"));
        // A second delete finds no arena, and a delete without a name asks for one.
        assertSays(server.run("Admin /ra setup delete a1", "Admin /ra setup delete"), "[Admin] Arena a1 does not exist!", "[Admin] You must enter a name: /ra setup delete [ARENA]");
    }
}
