/*
 * Checks join and leave signs: an operator writes "[ra]" and an arena name or LEAVE on a sign, the
 * plugin rewrites it, stores it in signs.yml and keeps its text up to date with the arena's state
 * and player count. Right-clicking joins or leaves under the usual permission checks, only the
 * setup operator may break a join sign, and signs reload after a restart with the state texts read
 * from signs.yml.
 */
package volcano;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static volcano.StandIn.assertSays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SignTest {
    /**
     * Stored signs hold world, x, y, z and the arena name after a colon.
     */
    private static final String LIST = "  List:\n  - world,20.0,100.0,20.0:a1\n";
    private StandIn server;

    @AfterEach
    void stop() {
        server.stop();
    }

    private void joinSign() throws Exception {
        server = StandIn.fresh();
        server.arena();
        // The sign text gives four lines separated by "|", and one tick passes before the result
        // is checked.
        assertSays(server.run("sign Admin 20 100 20 [ra]|a1||", "wait 1"), "[Admin] You've created the join sign successfully!");
    }

    @Test
    void joinSignShowsItsArenaAndFollowsIt() throws Exception {
        joinSign();
        assertTrue(StandIn.file("signs.yml").contains(LIST), StandIn.file("signs.yml"));
        // The sign's last two lines follow a1: WAITING 0/2, then 1/2, STARTING at 2/2, and WAITING
        // 1/2 after Bob leaves.
        assertSays(server.run("block 20 100 20", "Alice /ra join a1", "block 20 100 20", "Bob /ra join a1", "block 20 100 20", "Bob /ra leave", "block 20 100 20"),
                "20 100 20: SIGN_POST:0 [Red Alert|a1|WAITING|0/2]", "20 100 20: SIGN_POST:0 [Red Alert|a1|WAITING|1/2]", "20 100 20: SIGN_POST:0 [Red Alert|a1|STARTING|2/2]");
        String notAllowed = server.run("sign Alice 24 100 20 [ra]|a1||", "wait 1", "block 24 100 20");
        // Alice may not create a join sign, so her text stays as written and no success message is
        // sent.
        assertSays(notAllowed, "24 100 20: SIGN_POST:0 [[ra]|a1||]");
        assertFalse(notAllowed.contains("created"));
    }

    @Test
    void rightClickingSignsJoinsAndLeaves() throws Exception {
        joinSign();
        // A LEAVE sign is rewritten to the right-click hint without an arena name.
        assertSays(server.run("sign Admin 22 100 20 [ra]|LEAVE||", "block 22 100 20"), "22 100 20: SIGN_POST:0 [Red Alert||Right click|to leave!]");
        // Clicking a join sign works like /ra join: Dave lacks permission and Bob's second click
        // finds him already playing.
        assertSays(server.run("use Alice 20 100 20", "join Dave", "use Dave 20 100 20", "use Bob 20 100 20", "use Bob 20 100 20"), "[Alice] Alice has joined (1/2)!",
                "[Dave] You don't have permission to do this!", "[Bob] Bob has joined (2/2)!", "[Bob] You're already playing!");
        // The leave sign takes Bob out once, and the join sign then shows 1/2.
        assertSays(server.run("use Bob 22 100 20", "use Bob 22 100 20", "block 20 100 20"), "[Alice] Bob left the game.", "[Bob] You aren't playing!",
                "20 100 20: SIGN_POST:0 [Red Alert|a1|WAITING|1/2]");
    }

    @Test
    void onlyASetupOperatorBreaksAJoinSign() throws Exception {
        joinSign();
        // Alice cannot break the sign; it stays with its text and its stored entry.
        assertSays(server.run("break Alice 20 100 20", "block 20 100 20"), "20 100 20: SIGN_POST:0 [Red Alert|a1|WAITING|0/2]");
        assertTrue(StandIn.file("signs.yml").contains(LIST));
        // The operator's break removes the sign block and its entry.
        assertSays(server.run("break Admin 20 100 20", "block 20 100 20"), "[Admin] You've removed the join sign successfully!", "20 100 20: AIR:0");
        assertFalse(StandIn.file("signs.yml").contains(":a1"));
    }

    @Test
    void signsAreKeptOverARestartAndTellOfMissingArenas() throws Exception {
        joinSign();
        server.run("sign Admin 26 100 20 [ra]|nope||", "wait 1");
        server.stop();
        // The WAITING text in signs.yml is changed while the server is down, so after the restart
        // the signs must show the new text.
        StandIn.edit("signs.yml", "  WAITING: WAITING", "  WAITING: '&aWaiting'");
        server = new StandIn();
        assertSays(server.output(), "[RedAlert] 2 Signs Loaded!");
        // The a1 sign shows the edited state text and still joins, while the sign for the missing
        // arena says it was not found.
        assertSays(server.run("join Alice", "perm Alice ra.join", "block 20 100 20", "block 26 100 20", "use Alice 20 100 20"),
                "20 100 20: SIGN_POST:0 [Red Alert|a1|Waiting|0/2]", "26 100 20: SIGN_POST:0 [ |Arena not|found!| ]", "[Alice] Alice has joined (1/2)!");
        // Once a1 is unloaded its sign reports that the arena is not loaded.
        assertSays(server.run("join Admin op", "Admin /ra setup unload a1", "block 20 100 20"), "20 100 20: SIGN_POST:0 [ |Arena not|loaded!| ]");
    }
}
