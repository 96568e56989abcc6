/*
 * Checks through scripted StandIn runs that arena chat follows Chat.Design and stays among arena
 * members, that chat is plain when Chat.Enabled is false, and that players in a game may run only
 * allowed commands and can't build.
 */
package volcano;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static volcano.StandIn.assertSays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ChatAndGuardTest {
    private StandIn server;

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void arenaChatStaysInTheArenaInItsDesign() throws Exception {
        server = StandIn.fresh();
        server.arena();
        // Alice's prefix and suffix fill {prefix} and {suffix}; Admin is outside the arena, so its
        // line is ordinary chat all three see, while Alice's line never reaches it.
        String chat = server.run("prefix Alice &c[VIP] ", "suffix Alice &e", "Alice /ra join a1", "Bob /ra join a1", "Alice hello &aall", "Admin hi");
        assertSays(chat, "[Alice] [VIP]Alice: hello &aall", "[Bob] [VIP]Alice: hello &aall", "[Alice] <Admin> hi", "[Bob] <Admin> hi", "[Admin] <Admin> hi");
        assertFalse(chat.contains("[Admin] [VIP]"), chat);
        // After the wait the round runs and Bob's fall makes him a spectator, whose lines carry
        // the Spectator-State text.
        assertSays(server.run("wait 1110", "move Bob 4.5 30 4.5", "Bob boo"), "[Alice] SPEC Bob: boo", "[Bob] SPEC Bob: boo");
    }

    @Test
    void withChatDisabledArenaChatIsPlainChat() throws Exception {
        server = StandIn.restartWith("config.yml", "Chat:\n  Enabled: true", "Chat:\n  Enabled: false");
        assertSays(server.run("Alice /ra join a1", "Alice hello"), "[Alice] <Alice> hello", "[Admin] <Alice> hello");
    }

    @Test
    void inAGameOnlyAllowedCommandsRun() throws Exception {
        server = StandIn.fresh();
        server.arena();
        // Outside a game the guard stays out of the way.
        assertSays(server.run("Alice /spawn"), "[Alice] Unknown command. Type \"/help\" for help.");
        String guarded = server.run("Alice /ra join a1", "Alice /spawn", "Alice /REDALERT leave");
        assertSays(guarded, "[Alice] You can't execute this command in RedAlert!", "[Alice] Alice left the game.");
        assertFalse(guarded.contains("Unknown command"), guarded);
    }

    @Test
    void inAGameNobodyBuilds() throws Exception {
        server = StandIn.fresh();
        server.arena();
        assertSays(server.run("Alice /ra join a1", "break Alice 5 60 5", "place Alice 5 61 5 STONE", "block 5 60 5", "block 5 61 5"),
                "[Alice] You aren't allowed to build in a RedAlert arena!", "5 60 5: WOOL:0", "5 61 5: AIR:0");
        // Bob isn't in a game, so his break goes through.
        assertSays(server.run("break Bob 5 60 5", "block 5 60 5"), "5 60 5: AIR:0");
    }
}
