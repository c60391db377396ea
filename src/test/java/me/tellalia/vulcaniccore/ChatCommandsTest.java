/*
 * Checks the chat commands: named and anonymous alerts, clearing chat for oneself, one player or
 * everyone, private messages with replies, and social spy, by comparing the printed lines.
 */
package me.tellalia.vulcaniccore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ChatCommandsTest extends ServerTestBase {

	@Test
	void alertBroadcastsWithTheSendersName() {
		run("join Alice", "perm Alice vc.alert", "join Bob");
		// The &c in the message becomes a colour code, which run() strips, so the broadcast reads
		// plain.
		assertEquals(Arrays.asList("[Alert] Alice: hello world"), run("say Alice /alert hello &cworld"));
		assertEquals(Arrays.asList("[Alert] CONSOLE: hi"), run("a hi"));
		assertEquals(Arrays.asList(to("Alice", "Please enter a message."), to("Bob", PERM)), run("say Alice /a", "say Bob /alert hi"));
	}

	@Test
	void anonymousAlertLeavesTheNameOut() {
		run("join Alice", "perm Alice vc.aalert", "join Bob");
		assertEquals(Arrays.asList("[Alert] psst"), run("say Alice /aa psst"));
		assertEquals(Arrays.asList(to("Alice", "Please enter a message."), to("Bob", PERM)), run("say Alice /aalert", "say Bob /aa x"));
	}

	@Test
	void clearChatForSelfOnePlayerOrEveryone() {
		run("join Alice", "perm Alice vc.clearchat", "perm Alice vc.clearchat.others", "join Bob");
		List<String> own = run("say Alice /cc");
		// Clearing sends 99 blank lines and then the confirmation, 100 lines in all; the other
		// cases add a third line and so check indexes 98 to 100.
		assertEquals(100, own.size());
		assertEquals(Arrays.asList(to("Alice", " "), to("Alice", "Your chat has been cleared.")), own.subList(98, 100));
		List<String> bob = run("say Alice /clearchat bob");
		assertEquals(Arrays.asList(to("Bob", " "), to("Bob", "Your chat has been cleared by Alice."), to("Alice", "You cleared the chat of Bob.")), bob.subList(98, 101));
		List<String> all = run("cc all");
		assertEquals(Arrays.asList(" ", "The chat has been cleared by CONSOLE.", "You cleared the chat of everyone."), all.subList(98, 101));
		assertEquals(Arrays.asList(to("Alice", PERM), to("Alice", OFFLINE), to("Alice", USAGE), CONSOLE, to("Bob", PERM)),
				run("say Alice /cc g", "say Alice /cc Carol", "say Alice /cc a b", "cc", "say Bob /cc"));
	}

	@Test
	void privateMessagesRepliesAndSocialSpy() {
		run("join Alice", "perm Alice vc.*", "join Bob", "perm Bob vc.privatemessage", "perm Bob vc.reply", "join Carol");
		// The message is rebuilt word by word with a space after each, hence "hi there " with the
		// space at the end.
		assertEquals(Arrays.asList(to("Bob", "[me -> Alice] hi there "), to("Alice", "[Bob -> me] hi there ")), run("say Bob /privatemessage Alice hi there"));
		// Receiving Bob's message gave Alice a partner, so her /reply goes to Bob.
		assertEquals(Arrays.asList(to("Alice", "[me -> Bob] ok "), to("Bob", "[Alice -> me] ok ")), run("say Alice /reply ok"));
		// The console switches social spy on for Carol, who holds no permission at that point.
		assertEquals(Arrays.asList("Social spy enabled for Carol.", to("Carol", "Social spy enabled.")), run("socialspy Carol"));
		assertTrue(run("say Bob /reply again").contains(to("Carol", "[Spy] Bob -> Alice: again ")));
		run("perm Carol vc.socialspy");
		assertEquals(Arrays.asList(to("Carol", "Social spy disabled.")), run("say Carol /socialspy"));
		assertFalse(run("say Bob /privatemessage Alice quiet").contains(to("Carol", "[Spy] Bob -> Alice: quiet ")));
		run("quit Alice");
		// Once Alice leaves, the stored reply partner is offline and Bob gets the offline message.
		assertEquals(Arrays.asList(to("Bob", OFFLINE)), run("say Bob /reply still there?"));
	}

	@Test
	void privateMessageErrors() {
		run("join Alice", "perm Alice vc.*", "join Bob");
		// An argument-less /reply gets the usage message although Alice still has nobody to reply
		// to, so the argument check runs first; messaging "alice" counts as messaging herself
		// regardless of case.
		assertEquals(Arrays.asList(to("Alice", "You have nobody to reply to."), to("Alice", "Usage: /reply <message>"),
				to("Alice", "Usage: /privatemessage <player> <message>"), to("Alice", "You can't send a message to yourself."),
				to("Alice", OFFLINE), CONSOLE, CONSOLE, to("Bob", PERM), to("Bob", PERM), to("Bob", PERM), OFFLINE, USAGE),
				run("say Alice /reply hi", "say Alice /reply", "say Alice /privatemessage Bob", "say Alice /privatemessage alice x",
						"say Alice /privatemessage Zed x", "privatemessage Bob x", "socialspy", "say Bob /privatemessage Alice x",
						"say Bob /reply x", "say Bob /socialspy", "socialspy Zed", "socialspy a b"));
	}
}
