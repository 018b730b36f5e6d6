/*
 * Runs the plugin end to end inside the in-process Server: before each test it loads into a
 * temporary plugins folder, and Alice (group admin, ping 42) and Bob (group default, ping 7) join.
 * said() drains a sender's inbox as plain text, so each assertion sees only the output since the
 * last drain, and timed behavior advances through server.tick() called by hand.
 */
package jn.willfrydev.xchat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XChatTest {

    @TempDir
    File plugins;
    /**
     * A new Server is made for each test with hooks on, so Vault groups and the %player_name%
     * placeholder resolve; its constructor also makes it the Server that Bukkit hands out.
     */
    Server server = new Server(true);
    CommandSender console = server.getConsoleSender();
    Player alice = new Player("Alice", "admin", 42);
    Player bob = new Player("Bob", "default", 7);

    @BeforeEach
    void start() throws Exception {
        server.load(plugins);
        server.join(alice);
        server.join(bob);
        said(alice);
        said(bob);
    }

    static String said(CommandSender sender) {
        String text = sender.received.stream().map(PlainTextComponentSerializer.plainText()::serialize).collect(Collectors.joining("\n"));
        sender.received.clear();
        return text;
    }

    @Test
    void chatUsesGroupFormatHoverClickAndColorPermission() {
        alice.chat("hi &cred");
        // Bob's first line is Alice's chat; its click carries /msg Alice and its hover shows her
        // name.
        Component line = bob.received.get(0);
        assertEquals("/msg Alice ", line.clickEvent().value());
        assertEquals("Alice\nClick to message", PlainTextComponentSerializer.plainText().serialize((Component) line.hoverEvent().value()));
        alice.permissions.add("xchat.colors");
        alice.chat("hi &cred");
        // Without xchat.colors the &c stays as text; with it the code becomes formatting, so the
        // plain text shows only red. The console hears both lines.
        assertEquals("[Admin] Alice: hi &cred\n[Admin] Alice: hi red", said(console));
    }

    @Test
    void welcomeAndChatFormatWithoutVault() throws Exception {
        // Without hooks there is no Vault group or PlaceholderAPI, so the chat line keeps
        // %player_name% as written, while the welcome still names Alice.
        server = new Server(false);
        server.load(plugins);
        server.join(alice);
        alice.chat("hi");
        assertEquals("Welcome, Alice!\n%player_name%: hi", said(alice));
    }

    @Test
    void unknownCommandIsCancelledWhileMsgPasses() {
        alice.chat("/nothing");
        alice.chat("/msg Bob hi");
        // The unknown /nothing gets the plugin's own reply and no server Unknown command line,
        // while /msg still runs.
        assertEquals("xChat | No such command.\n[Me -> Bob] hi", said(alice));
    }

    @Test
    void msgAndReplyReachThePartnerAndOtherSpies() {
        Player carol = new Player("Carol", "default", 0);
        server.join(carol);
        carol.permissions.add("*");
        alice.permissions.add("*");
        carol.chat("/r hi");
        carol.chat("/socialspy");
        alice.chat("/socialspy");
        alice.chat("/msg Bob hi");
        carol.chat("/socialspy");
        // /r goes to Bob's last partner, Alice. Carol stopped spying first, so she saw only
        // Alice's message; Alice, though spying, gets no copy of her own talk.
        bob.chat("/r hey");
        assertEquals("xChat | Spy on.\n[Me -> Bob] hi\n[Bob -> Me] hey\nsound ENTITY_EXPERIENCE_ORB_PICKUP", said(alice));
        assertEquals("[Alice -> Me] hi\nsound ENTITY_EXPERIENCE_ORB_PICKUP\n[Me -> Alice] hey", said(bob));
        assertEquals("Welcome, Carol!\nxChat | Nobody to reply to.\nxChat | Spy on.\n[SPY] Alice > Bob: hi\nxChat | Spy off.", said(carol));
    }

    @Test
    void filterBlocksChatAndMsgUnlessBypassed() {
        alice.chat("a BadWord");
        alice.chat("/msg Bob badword");
        alice.permissions.add("xchat.filter.bypass");
        alice.chat("badword");
        // Chat and /msg with the word in any case are both refused; once Alice has the bypass
        // permission, the same word reaches Bob.
        assertEquals("xChat | Blocked word.\nxChat | Blocked word.\n[Admin] Alice: badword", said(alice));
        assertEquals("[Admin] Alice: badword", said(bob));
    }

    @Test
    void ignoreHidesChatIsKeptAcrossARestartAndRefusesBadTargets() throws Exception {
        alice.chat("/ignore Bob");
        // Disabling and then loading builds a new plugin over the same folder, so the ignore must
        // come back from ignored.yml.
        server.disable();
        server.load(plugins);
        bob.chat("hi");
        alice.chat("/ignore Bob");
        bob.chat("hi");
        alice.chat("/ignore");
        alice.chat("/ignore Nobody");
        alice.chat("/ignore alice");
        server.dispatchCommand(console, "ignore Bob");
        // The blank line is Bob's chat while he was ignored, which reaches Alice as an empty
        // component; the console gets it in full.
        assertEquals("xChat | Ignoring Bob.\n\nxChat | No longer ignoring Bob.\nBob: hi\nxChat | Usage: /ignore <player>\nxChat | Player not found.\nxChat | You cannot ignore yourself.", said(alice));
        assertEquals("Bob: hi\nBob: hi\nxChat | Players only.", said(console));
    }

    @Test
    void reloadReadsTheEditedFilesAndNeedsThePermission() throws Exception {
        Path data = plugins.toPath().resolve("xChat");
        Files.writeString(data.resolve("messages.yml"), "prefix: 'New | '");
        Files.writeString(data.resolve("config.yml"), Files.readString(data.resolve("config.yml")).replace("&7%player_name%&8:", "%player_name% says"));
        alice.chat("/xchat reload");
        server.dispatchCommand(console, "xchat");
        server.dispatchCommand(console, "xchat reload");
        bob.chat("hi");
        assertEquals("You do not have permission.\nBob says hi", said(alice));
        // The usage line comes before reload and has the old prefix; after reload both the new
        // prefix and Bob's edited chat format apply.
        assertEquals("xChat | Usage: /xchat reload\nNew | Reloaded.\nBob says hi", said(console));
    }

    @Test
    void announceLiveAndSubtitleReachEveryPlayer() {
        alice.permissions.add("*");
        alice.chat("/announce Hi all");
        alice.chat("/live example.org");
        alice.chat("/subtitle &aHello");
        assertEquals("[Announcement] Hi all\nAlice is live: example.org\nTitlePart.SUBTITLE Hello\nTitlePart.TITLE ", said(bob));
    }

    @Test
    void countdownBroadcastsOnceASecond() {
        server.dispatchCommand(console, "countdown x");
        server.dispatchCommand(console, "countdown 0");
        assertEquals("xChat | Usage: /countdown <seconds>\nxChat | Usage: /countdown <seconds>", said(console));
        server.dispatchCommand(console, "countdown 3");
        String heard = "";
        // Samples each second of ticks: sends fall on ticks 1, 21, 41 and 61, so the windows hold
        // 3, 2, 1, Go! and then nothing.
        for (int tick = 1; tick <= 100; tick++) {
            server.tick();
            if (tick % 20 == 0) heard += said(bob) + "|";
        }
        assertEquals("3...|2...|1...|Go!||", heard);
    }

    @Test
    void discordWebsiteAndPingAnswerTheSender() {
        alice.chat("/discord");
        alice.chat("/website");
        alice.chat("/ping");
        alice.chat("/ping Bob");
        server.dispatchCommand(console, "ping");
        assertEquals("xChat | discord.example.org\nxChat | www.example.org\nxChat | Your ping: 42 ms\nxChat | Bob's ping: 7 ms", said(alice));
        assertEquals("xChat | Players only.", said(console));
    }
}
