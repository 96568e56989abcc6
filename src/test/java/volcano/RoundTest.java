/*
 * Plays whole arena rounds on a fresh server and checks what players see and what is stored:
 * joining and refusals, the lobby countdown, the grace period, floor decay, elimination, wins,
 * draws, statistics, signs of other plugins' events and the return of each player's saved state.
 * Each test builds its own server, and the shared stop method shuts it down afterwards. Timings
 * are given in ticks at 20 per second: after "wait 20" the 45-second lobby shows "Starting in
 * 44s", so a wait of 900 covers the whole lobby and 200 the 10-second grace period.
 */
package volcano;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static volcano.StandIn.assertSays;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RoundTest {
    /**
     * The home position players are returned to on leaving, being kicked, a server stop or the end
     * of a round.
     */
    private static final String HOME = "at world 0.50 100.00 0.50 (yaw 0.0, pitch 0.0)";
    private StandIn server;

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void joinSendsToTheLobbyWithLeaveItemAndSidebar() throws Exception {
        server = StandIn.fresh();
        server.arena();
        // The money set before joining must later appear in the sidebar, and the player is moved
        // to the lobby at 4.5 70 4.5.
        assertSays(server.run("money Alice 5", "Alice /ra join a1", "show Alice"), "[Alice] Alice has joined (1/2)!", "Alice at world 4.50 70.00 4.50 (yaw 0.0, pitch 0.0), velocity 0.00,0.00,0.00");
        // Ten ticks later the leave item sits in slot 8 and the sidebar shows the map, the player
        // count, money and zero statistics.
        assertSays(server.run("wait 10", "show Alice"), "  inventory (held slot 0): 8: 1 BED \"Return to Lobby (Right Click)\"",
                "  sidebar 'Red Alert'", "    11 Map: a1", "    10 Players: 1/2", "    6 Money: 5.00", "    5 Victories: 0", "    4 Loses: 0", "    3 Games Played: 0");
        // With only one arena loaded, a join without an arena name still finds a1.
        assertSays(server.run("Bob /ra join"), "[Alice] Bob has joined (2/2)!", "[Bob] Bob has joined (2/2)!");
    }

    @Test
    void joinRefusals() throws Exception {
        server = StandIn.fresh();
        // With no arena loaded, a join without a name asks for one.
        assertSays(server.run("join Carol", "perm Carol ra.join", "Carol /ra join"), "[Carol] You must enter a name: /ra join [ARENA]");
        server.arena();
        // A second arena a2 is created and finished, so a join without a name can no longer pick a
        // single arena.
        server.run("pos1 Admin 20 40 20", "pos2 Admin 40 80 40", "Admin /ra setup create a2", "pos1 Admin 21 60 21", "pos2 Admin 30 60 30",
                "Admin /ra setup addfloor a2", "Admin /ra setup finish a2");
        assertSays(server.run("Carol /ra join", "Carol /ra join nope", "join Dave", "Dave /ra join a1"), "[Carol] You must enter a name: /ra join [ARENA]",
                "[Carol] The arena nope does not exist!", "[Dave] You don't have permission to do this!");
        // Alice's second join is refused, and Carol is turned away because two players already
        // fill a1.
        assertSays(server.run("Alice /ra join a1", "Alice /ra join a1", "Bob /ra join a1", "Carol /ra join a1"), "[Alice] You're already playing!",
                "[Carol] Sorry, this arena is full!");
        // After 910 ticks the 900-tick lobby is over and the arena no longer takes players.
        assertSays(server.run("wait 910", "Carol /ra join a1"), "[Carol] This arena is already running!");
    }

    @Test
    void donatorTakesTheSlotOfAUserWithoutDonatorNodes() throws Exception {
        server = StandIn.fresh();
        server.arena();
        server.run("Alice /ra join a1", "Bob /ra join a1", "join Carol", "perm Carol ra.join", "perm Carol ra.donator.vip", "join Dave", "perm Dave ra.join");
        // Carol holds a donator node and Alice does not, so Alice is kicked home to make room for
        // Carol.
        assertSays(server.run("Carol /ra join a1", "show Alice"), "[Alice] I'm sorry, you've been kicked to make a free slot for a donator!",
                "[Carol] Carol has joined (2/2)!", "Alice " + HOME + ", velocity 0.00,0.00,0.00");
        // Dave has no donator node, so a full arena stays closed to him.
        assertSays(server.run("Dave /ra join a1"), "[Dave] Sorry, this arena is full!");
    }

    @Test
    void leavingByCommandItemOrQuitGivesBackTheSavedState() throws Exception {
        server = StandIn.fresh();
        server.arena();
        // Bob's place, view angles and the health Alice's hit left him with are his saved state,
        // which leaving must restore.
        server.run("hit Alice Bob", "move Bob 3 90 3 45 10", "Alice /ra join a1", "Bob /ra join a1", "wait 10", "show Bob");
        // The expected health is 19.0 from the earlier hit, and the inventory is empty again.
        assertSays(server.run("Bob /ra leave", "wait 2", "show Bob"), "[Alice] Bob left the game.", "Bob at world 3.00 90.00 3.00 (yaw 45.0, pitch 10.0), velocity 0.00,0.00,0.00",
                "  health 19.0/20.0, food 20, level 0, exp 0.0, SURVIVAL", "  inventory (held slot 0): empty");
        // Slot 8 holds the bed item, and using it leaves the game just as the command does.
        assertSays(server.run("Bob /ra join a1", "wait 10", "hold Alice 8", "use Alice", "wait 2", "show Alice"), "[Bob] Alice left the game.",
                "Alice " + HOME + ", velocity 0.00,0.00,0.00", "  inventory (held slot 0): empty");
        // Quitting the server counts as leaving, so a1 goes back to one of two players.
        assertSays(server.run("Alice /ra join a1", "quit Bob", "Admin /ra list"), "[Alice] Bob left the game.", "[Admin] - a1: WAITING (1/2)");
        assertSays(server.run("Admin /ra leave"), "[Admin] You aren't playing!");
    }

    @Test
    void lobbyCountdownAndItsCancelling() throws Exception {
        server = StandIn.fresh();
        server.arena();
        // After 20 ticks the sidebar shows 44 seconds, and 880 more ticks finish the 900-tick
        // countdown.
        String countdown = server.run("Alice /ra join a1", "Bob /ra join a1", "wait 20", "show Alice", "wait 880");
        assertSays(countdown, "    8 Starting in 44s", "    10 Players: 2/2");
        // Each of these announcements must reach Bob.
        for (int time : new int[] {30, 10, 5, 4, 3, 2, 1}) assertSays(countdown, "[Bob] The game starts in " + time + " seconds!");
        // Splitting on the announcement gives one more piece than its count, so 7 matches the
        // seven times 30, 10, 5, 4, 3, 2 and 1.
        assertEquals(7, countdown.split("\\[Alice\\] The game starts in").length - 1, countdown);

        server = StandIn.fresh();
        server.arena();
        // Bob leaving during the countdown leaves one player, so the timer is cancelled and the
        // arena waits again.
        assertSays(server.run("Alice /ra join a1", "Bob /ra join a1", "wait 100", "Bob /ra leave", "Admin /ra list"),
                "[Alice] Not enough players are in this arena. Cancel timer!", "[Admin] - a1: WAITING (1/2)");
        // A full lobby's worth of ticks must pass without any countdown message once the timer is
        // cancelled.
        assertFalse(server.run("wait 900").contains("The game starts"));
        // the same during the grace period: the arena waits for players again
        assertSays(server.run("Bob /ra join a1", "wait 910", "Bob /ra leave", "Admin /ra list", "Bob /ra join a1"),
                "[Alice] Not enough players are in this arena. Cancel timer!", "[Admin] - a1: WAITING (1/2)", "[Bob] Bob has joined (2/2)!");
    }

    @Test
    void startCommandStartsWithinThirtySeconds() throws Exception {
        // Raising Min-Players to 3 keeps two joined players from starting the countdown
        // themselves, so any countdown seen here comes from the start command.
        server = StandIn.restartWith("database.yml", "Min-Players: 2", "Min-Players: 3");
        // The first start fails for lack of permission, the second names an arena that does not
        // exist, and the third has only Alice in the arena.
        assertSays(server.run("Alice /ra start a1", "perm Alice ra.start", "Alice /ra start nope", "Alice /ra join a1", "Alice /ra start"),
                "[Alice] You don't have permission to do this!", "[Alice] The arena nope does not exists!", "[Alice] At least 2 players are required to start the game!");
        // The second start, sent one tick after the first, must be turned down as already
        // starting.
        String start = server.run("Bob /ra join a1", "wait 20", "Alice /ra start", "wait 1", "Alice /ra start a1", "wait 600");
        assertSays(start, "[Alice] You've started the game in arena a1 successfully!", "[Bob] The game starts in 30 seconds!",
                "[Alice] The game is already starting!", "[Bob] You have 10s to spread out before it starts!");
        // The start command begins the countdown at 30 seconds, so no higher number may appear.
        assertFalse(start.contains("starts in 31 seconds"));
    }

    @Test
    void gracePeriodSendsPlayersToTheSpawns() throws Exception {
        server = StandIn.fresh();
        server.arena();
        // At 902 ticks the grace period has begun: each player stands on a spawn and Alice shows
        // level 10 with a full bar.
        assertSays(server.run("Alice /ra join a1", "Bob /ra join a1", "wait 902", "show Alice", "show Bob"), "[Alice] You have 10s to spread out before it starts!",
                "Alice at world 2.50 61.00 2.50 (yaw 0.0, pitch 0.0), velocity 0.00,0.00,0.00", "  health 20.0/20.0, food 20, level 10, exp 1.0, SURVIVAL",
                "Bob at world 7.50 61.00 7.50 (yaw 0.0, pitch 0.0), velocity 0.00,0.00,0.00");
        // Statistics are written when the grace period starts, so PLAYED is already 1 for both
        // players.
        assertTrue(StandIn.file("stats.yml").contains("  Alice:\n    PLAYED: 1\n  Bob:\n    PLAYED: 1"), StandIn.file("stats.yml"));
        String grace = server.run("wait 8", "show Alice", "wait 200", "show Alice");
        // The grace countdown counts down to 1, then announces the start.
        assertSays(grace, "[Alice] 5", "[Alice] Until game starts!", "[Bob] 1", "[Bob] The game has started!");
        // The grace countdown begins at 5, so no 6 may be sent.
        assertFalse(grace.contains("[Bob] 6"));
        // the first refresh of each phase shows its whole layout and nothing of the last one
        String date = new SimpleDateFormat("dd/MM/yy").format(new Date());
        // The grace layout numbers its lines from 10: the date, a blank line, the arena and the
        // players left.
        assertTrue(grace.contains("  sidebar 'Red Alert'\n    10 " + date + "\n    9 \n    8 Arena: a1\n    7 Players Left: 2\n"), grace);
        // The in-game layout has one more line, numbered from 11, with Blocks Left in place of
        // Players Left.
        assertTrue(grace.contains("  sidebar 'Red Alert'\n    11 " + date + "\n    10 \n    9 Arena: a1\n    8 Blocks Left: "), grace);
    }

    @Test
    void floorsDecayUnderPlayersAndAtRandom() throws Exception {
        server = StandIn.fresh();
        server.round();
        // 70 ticks into the round the block at 2 60 2 has not begun to decay.
        assertFalse(server.run("wait 70", "block 2 60 2").contains("WOOL:0"));
        String ingame = server.run("wait 30", "block 2 60 2", "show Alice");
        // After 30 more ticks that block is air and the sidebar counts 19 blocks left.
        assertTrue(ingame.contains("    8 Blocks Left: 19"), ingame);
        assertSays(ingame, "2 60 2: AIR:0", "    7 Players Left: 2",
                "    6 Elapsed Time: 00:00", "    4 Eliminated: 0", "    3 Spectators: 0");
        int changed = 0;
        // The lower floor at y 50 is scanned over x and z from 0 to 9, counting blocks that are no
        // longer plain wool.
        for (int x = 0; x < 10; x++) for (int z = 0; z < 10; z++) if (!server.run("block " + x + " 50 " + z).contains("WOOL:0")) changed++;
        // More than ten changed blocks show decay at random places as well as under players.
        assertTrue(changed > 10, changed + " blocks of the lower floor changed");
        // the blocks that the last users stood on stop decaying with the round
        String atWin = server.run("move Alice 5.5 61 5.5", "wait 30", "move Bob 4.5 30 4.5", "block 5 60 5");
        assertTrue(atWin.contains("[Alice] You've received"), atWin);
        // The line for 5 60 5 at the win must still read the same 60 ticks later, so decay stopped
        // with the round.
        assertSays(server.run("wait 60", "block 5 60 5"), atWin.substring(atWin.indexOf("5 60 5: ")).trim());
    }

    @Test
    void fallingOutEliminatesAndTheLastUserWins() throws Exception {
        // Turning on win broadcasts and lightning adds the lightning effect and the server-wide
        // win message to the output.
        server = StandIn.restartWith("config.yml", "Broadcast-Win: false\nLightning-On-Death: false", "Broadcast-Win: true\nLightning-On-Death: true");
        server.run("Alice /ra join a1", "Bob /ra join a1", "wait 1210");
        // The loser stays in the arena as an invisible, flying spectator above the floor who holds
        // the leave item, while Alice receives $20.
        assertSays(server.run("move Bob 4.5 30 4.5", "wait 2", "show Bob"), "[Alice] Bob has charred to a well-done \"Bob\" steak!", "[world] Lightning effect at 7 61 7",
                "[Alice] You've received $20.0 money for winning the game!", "Alice won RedAlert in arena a1!", "[Bob] Alice won RedAlert in arena a1!",
                "Bob at world 4.50 75.00 4.50 (yaw 0.0, pitch 0.0), velocity 0.00,0.00,0.00", "  health 20.0/20.0, food 20, level 0, exp 0.0, SURVIVAL, may fly, flying",
                "  effects [INVISIBILITY 1 for 2147483647 ticks]", "  inventory (held slot 0): 8: 1 BED \"Return to Lobby (Right Click)\"");
        // Alice must not see the spectator Bob.
        assertTrue(server.run("show Alice").contains("does not see [Bob]"));
        // Hits in either direction between the winner and the spectator do no damage, so health
        // stays at 20.0.
        assertSays(server.run("hit Bob Alice", "hit Alice Bob", "show Alice", "show Bob"), "  health 20.0/20.0, food 20, level 0, exp 0.0, SURVIVAL");
        assertFalse(server.run("show Bob").contains("19.0"));
        String finish = server.run("wait 220", "show Alice", "show Bob", "Admin /ra list");
        // Exactly ten firework effects must come during the 220 ticks before both players are sent
        // home.
        assertEquals(10, finish.split("\\[world\\] Firework").length - 1, finish);
        // Both players are at home again, Alice keeps the $20 prize and a1 waits with no players.
        assertSays(finish, "Alice " + HOME + ", velocity 0.00,0.00,0.00", "Bob " + HOME + ", velocity 0.00,0.00,0.00", "  balance 20.00", "[Admin] - a1: WAITING (0/2)");
        // The floor block is still air at first and is back to wool 60 ticks later.
        assertSays(server.run("block 2 60 2", "wait 60", "block 2 60 2"), "2 60 2: AIR:0", "2 60 2: WOOL:0");
        String stats = StandIn.file("stats.yml");
        // The file holds one victory for Alice and one loss for Bob, each with one game played.
        assertTrue(stats.contains("  Alice:\n    PLAYED: 1\n    VICTORIES: 1\n  Bob:\n    PLAYED: 1\n    LOSES: 1"), stats);
    }

    @Test
    void statisticsAddUpOverAWinAndADraw() throws Exception {
        server = StandIn.fresh();
        server.round();
        // Bob's fall ends the first round, and 300 ticks let the arena reset.
        server.run("move Bob 4.5 30 4.5", "wait 300");
        // In the second round nobody falls, so the round runs out after 1910 ticks and ends in a
        // draw.
        String draw = server.run("Alice /ra join a1", "Bob /ra join a1", "wait 1110", "wait 800");
        assertSays(draw, "[Alice] The match has ended in a draw!", "[Bob] The match has ended in a draw!");
        // 160 more ticks end the draw and send Bob home.
        assertSays(server.run("wait 160", "Admin /ra list", "show Bob"), "[Admin] - a1: WAITING (0/2)", "Bob " + HOME + ", velocity 0.00,0.00,0.00");
        String stats = StandIn.file("stats.yml");
        // The draw adds a played game to each player but no victory or loss.
        assertTrue(stats.contains("  Alice:\n    PLAYED: 2\n    VICTORIES: 1\n  Bob:\n    PLAYED: 2\n    LOSES: 1"), stats);
        assertSays(server.run("Alice /ra join a1", "wait 10", "show Alice"), "    5 Victories: 1", "    4 Loses: 0", "    3 Games Played: 2");
    }

    @Test
    void listAndDebug() throws Exception {
        server = StandIn.fresh();
        server.arena();
        assertSays(server.run("Alice /ra join a1", "perm Alice ra.list", "Alice /ra list"), "[Alice] List of all loaded arenas: (1)", "[Alice] - a1: WAITING (1/2)");
        assertSays(server.run("Admin /ra debug", "Admin /ra debug", "Alice /ra debug"), "[Admin] Debug Mode: ENABLED", "[Admin] Debug Mode: DISABLED",
                "[Alice] You don't have permission to do this!");
    }

    @Test
    void otherPluginsHearTheArenasEvents() throws Exception {
        // Loading the test classes as a plugin adds a listener that writes the arena's events as
        // EventProbe lines.
        server = StandIn.fresh("test-classes");
        server.arena();
        // Two joins fill a1 and move it to STARTING, and Bob's leave moves it back to WAITING.
        assertSays(server.run("Alice /ra join a1", "Bob /ra join a1", "Bob /ra leave"), "[EventProbe] joined Alice a1", "[EventProbe] state a1 STARTING",
                "[EventProbe] left Bob a1", "[EventProbe] state a1 WAITING");
    }

    @Test
    void stoppingSendsPlayersBackAtOnce() throws Exception {
        server = StandIn.fresh();
        server.arena();
        // Bob's hit leaves Alice with 19 health before she joins, which is the state the stop must
        // give back.
        server.run("hit Bob Alice", "Alice /ra join a1", "wait 10");
        // The server is stopped while Alice is in the lobby, without her leaving first.
        server.stop();
        // Alice must be home with her earlier health and an empty inventory.
        assertSays(server.run("show Alice"), "Alice " + HOME + ", velocity 0.00,0.00,0.00", "  health 19.0/20.0, food 20, level 0, exp 0.0, SURVIVAL",
                "  inventory (held slot 0): empty");
    }

    @Test
    void withoutUsePermissionsPlayersMayJoinLeaveAndListOnly() throws Exception {
        // With permission checks off, Carol needs no node to join, list or leave.
        server = StandIn.restartWith("config.yml", "Use-Permissions: true", "Use-Permissions: false");
        assertSays(server.run("join Carol", "Carol /ra join a1", "Carol /ra list", "Carol /ra start a1", "Carol /ra setup", "Carol /ra leave"),
                "[Carol] Carol has joined (1/2)!", "[Carol] - a1: WAITING (1/2)", "[Carol] You don't have permission to do this!", "[Carol] Carol left the game.");
        // Only the start and setup commands are refused, so the refusal appears exactly twice.
        assertEquals(2, server.output().split("\\[Carol\\] You don't have permission").length - 1);
    }
}
