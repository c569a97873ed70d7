/*
 * Starts an in-process Apache SSHD server with an SFTP subsystem on a free local port and drives
 * SFTPConnection against it with a password, a key file and encrypted key text. Setup writes a
 * client key pair and a known_hosts entry for the server's host key into a temporary home folder
 * and points user.home at that folder before any test runs. Teardown restores user.home and stops
 * the server. Uploaded files land under the server's virtual root folder, which the tests read
 * directly.
 */
package com.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.keyprovider.KeyPairProvider;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.config.keys.AuthorizedKeysAuthenticator;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.KeyPair;
import com.jcraft.jsch.SftpException;

class SFTPConnectionTest {

	@TempDir
	static Path dir;
	private static SshServer server;
	private static String home;
	private static Path root;
	private static Path local;

	@BeforeAll
	static void start() throws Exception {
		root = Files.createDirectories(dir.resolve("root"));
		local = Files.createDirectories(dir.resolve("local"));
		Path ssh = Files.createDirectories(dir.resolve("home/.ssh"));

		// The generated RSA user key serves both sides: its private half is the client's key and
		// its public half becomes the server's authorized_keys.
		KeyPair userKey = KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 2048);
		userKey.writePrivateKey(ssh.resolve("id_rsa").toString());
		userKey.writePublicKey(ssh.resolve("authorized_keys").toString(), "test");

		// A separate EC key identifies the server; its public part goes into known_hosts below.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
		generator.initialize(256);
		java.security.KeyPair hostKey = generator.generateKeyPair();

		server = SshServer.setUpDefaultServer();
		server.setHost("127.0.0.1");
		// Port zero lets the system pick a free port, which is read back later with getPort.
		server.setPort(0);
		server.setKeyPairProvider(KeyPairProvider.wrap(hostKey));
		server.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
		// The virtual file system maps the SFTP root onto the root folder, so remote names such as
		// sent.txt appear as files there.
		server.setFileSystemFactory(new VirtualFileSystemFactory(root));
		// Password login accepts only user with secret; the key authenticator accepts keys listed
		// in authorized_keys.
		server.setPasswordAuthenticator((user, password, session) -> "user".equals(user) && "secret".equals(password));
		server.setPublickeyAuthenticator(new AuthorizedKeysAuthenticator(ssh.resolve("authorized_keys")));
		server.start();

		// The bracketed host:port form is how known_hosts records a host on a non-default port.
		Files.writeString(ssh.resolve("known_hosts"),
				"[127.0.0.1]:" + server.getPort() + " " + PublicKeyEntry.toString(hostKey.getPublic()) + "\n");
		// The real user.home is saved so that stop can restore it for other test classes.
		home = System.getProperty("user.home");
		System.setProperty("user.home", dir.resolve("home").toString());
	}

	@AfterAll
	static void stop() throws Exception {
		System.setProperty("user.home", home);
		server.stop(true);
	}

	private static SFTPConnection connection() {
		return new SFTPConnection("127.0.0.1", "user", server.getPort());
	}

	@Test
	void movesFilesWithEachCredential() throws Exception {
		Files.writeString(local.resolve("a.txt"), "A");
		Files.writeString(local.resolve("b.txt"), "B");

		SFTPConnection byPassword = connection();
		byPassword.setPassword("secret");
		byPassword.sendFile(local.resolve("a.txt").toString(), "sent.txt");
		assertEquals("A", Files.readString(root.resolve("sent.txt")));

		SFTPConnection byKeyFile = connection();
		byKeyFile.setPrivateKeyPath(dir.resolve("home/.ssh/id_rsa").toString());
		Map<String, String> files = new LinkedHashMap<>();
		files.put(local.resolve("a.txt").toString(), "one.txt");
		files.put(local.resolve("b.txt").toString(), "two.txt");
		byKeyFile.sendFiles(files);
		assertEquals("A", Files.readString(root.resolve("one.txt")));
		assertEquals("B", Files.readString(root.resolve("two.txt")));

		// Reloads the same private key and writes it out encrypted with a passphrase, so
		// setPrivateKey gets key text together with the passphrase needed to open it.
		KeyPair key = KeyPair.load(new JSch(), dir.resolve("home/.ssh/id_rsa").toString());
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		key.writePrivateKey(text, "phrase".getBytes());
		SFTPConnection byKeyText = connection();
		byKeyText.setPrivateKey(text.toString(), "phrase");
		// Downloads two.txt, which the key-file connection above uploaded, so this step depends on
		// that earlier upload.
		byKeyText.getFile("two.txt", local.resolve("back.txt").toString());
		assertEquals("B", Files.readString(local.resolve("back.txt")));
	}

	@Test
	void wrongPasswordFails() {
		SFTPConnection wrong = connection();
		wrong.setPassword("wrong");
		// The server rejects the password, and the failure comes out as JSchException.
		assertThrows(JSchException.class, () -> wrong.sendFile(local.resolve("a.txt").toString(), "x.txt"));
	}

	@Test
	void failedTransferStillClosesTheSession() throws Exception {
		SFTPConnection missing = connection();
		missing.setPassword("secret");
		assertThrows(SftpException.class, () -> missing.getFile("none.txt", local.resolve("none.txt").toString()));
		// The server can take a moment to end a session after the client's failed transfer, so the
		// test polls for up to five seconds before asserting that no session is left.
		long end = System.currentTimeMillis() + 5000;
		while (!server.getActiveSessions().isEmpty() && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertTrue(server.getActiveSessions().isEmpty());
	}
}
