package com.util;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.util.Map;
import java.util.Properties;

/**
 * The Class SFTPConnection.
 */
public class SFTPConnection {

	/** The default SSH port. */
	private static final int DEFAULT_SSH_PORT = 22;

	/** The port. */
	private int port;

	/** The user. */
	private String user;

	/** The ip. */
	private String ip;

	/** The jsch. */
	private JSch jsch = new JSch();

	/** The sftp channel. */
	private ChannelSftp sftpChannel = new ChannelSftp();

	/** The session. */
	private Session session;

	/** The passphrase. */
	private String passphrase;

	/** The password. */
	private String password;

	/** The private key path. */
	private String privateKeyPath;

	/** The private key. */
	private String privateKey;

	/** The authorization mode. */
	private int authorizationMode = 0;

	/** The Constant PASSWORD_MODE. */
	public static final int PASSWORD_MODE = 1;

	/** The Constant PRIVATE_KEY_FROM_FILE. */
	public static final int PRIVATE_KEY_FROM_FILE = 2;

	/** The Constant PRIVATE_KEY_AS_STRING. */
	public static final int PRIVATE_KEY_AS_STRING = 3;

	/**
	 * Instantiates a new SFTP connection.
	 *
	 * @param ip   the ip
	 * @param user the user
	 */
	public SFTPConnection(String ip, String user) {
		this(ip, user, DEFAULT_SSH_PORT);
	}

	/**
	 * Instantiates a new SFTP connection.
	 *
	 * @param ip   the ip
	 * @param user the user
	 * @param port the port
	 */
	public SFTPConnection(String ip, String user, int port) {
		this.ip = ip;
		this.port = port;
		this.user = user;
	}

	/**
	 * Gets the file.
	 *
	 * @param pathToCopy the path to copy
	 * @param pathToSave the path to save
	 * @throws SftpException the sftp exception
	 * @throws JSchException the j sch exception
	 */
	public void getFile(String pathToCopy, String pathToSave) throws SftpException, JSchException {
		// Each transfer opens its own connection and closes it when done.
		connect();
		try {
			sftpChannel.get(pathToCopy, pathToSave);
		} finally {
			disconnect();
		}
	}

	/**
	 * Send file.
	 *
	 * @param pathToCopy the path to copy
	 * @param pathToSave the path to save
	 * @throws SftpException the sftp exception
	 * @throws JSchException the j sch exception
	 */
	public void sendFile(String pathToCopy, String pathToSave) throws SftpException, JSchException {
		connect();
		try {
			sftpChannel.put(pathToCopy, pathToSave);
		} finally {
			disconnect();
		}
	}

	/**
	 * Send files.
	 *
	 * @param files the files
	 * @throws SftpException the sftp exception
	 * @throws JSchException the j sch exception
	 */
	public void sendFiles(Map<String, String> files) throws SftpException, JSchException {
		connect();

		// Every file goes over the same channel, in the map's iteration order.
		try {
			for (Map.Entry<String, String> index : files.entrySet()) {
				sftpChannel.put(index.getKey(), index.getValue());
				System.out.println("Sending " + index.getKey() + " > " + index.getValue());
			}
		} finally {
			disconnect();
		}
	}

	/**
	 * Connect.
	 *
	 * @throws JSchException the j sch exception
	 */
	private void connect() throws JSchException {

		if (session == null || !session.isConnected()) {

			// Host keys come from the user's known_hosts. With StrictHostKeyChecking set to "yes",
			// a host missing from that file makes connect fail.
			jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");

			// The mode comes from whichever credential setter was called last.
			switch (authorizationMode) {

			case PASSWORD_MODE:
				session = jsch.getSession(user, ip, port);
				session.setPassword(password);

				break;

			case PRIVATE_KEY_FROM_FILE:
				// The identity is added to the shared JSch instance, so it stays registered for
				// later connects.
				jsch.addIdentity(privateKeyPath);
				session = jsch.getSession(user, ip, port);

				break;

			case PRIVATE_KEY_AS_STRING:
				// The key is passed as bytes under the fixed name "privateKey", with an empty
				// public key.
				jsch.addIdentity("privateKey", privateKey.getBytes(), "".getBytes(), passphrase.getBytes());
				session = jsch.getSession(user, ip, port);

				break;

			default:
				break;
			}

			Properties config = new Properties();
			config.put("StrictHostKeyChecking", "yes");
			session.setConfig("PreferredAuthentications", "publickey,keyboard-interactive,password");
			session.setConfig(config);
			session.connect();

		}

		// The channel created with the field starts out unconnected, so the first call always
		// opens a channel from the session.
		if (!sftpChannel.isConnected()) {
			sftpChannel = (ChannelSftp) session.openChannel("sftp");
			sftpChannel.connect();
		}

	}

	/**
	 * Disconnect.
	 */
	private void disconnect() {
		// The channel is closed before the session it belongs to.
		sftpChannel.disconnect();
		session.disconnect();
	}

	/**
	 * Sets the password.
	 *
	 * @param password the password
	 */
	public void setPassword(String password) {
		this.authorizationMode = PASSWORD_MODE;
		this.password = password;
	}

	/**
	 * Sets the private key.
	 *
	 * @param privateKey the private key
	 * @param passphrase the passphrase
	 */
	public void setPrivateKey(String privateKey, String passphrase) {
		this.authorizationMode = PRIVATE_KEY_AS_STRING;
		this.privateKey = privateKey;
		this.passphrase = passphrase;
	}

	/**
	 * Sets the private key path.
	 *
	 * @param privateKeyPath the new private key path
	 */
	public void setPrivateKeyPath(String privateKeyPath) {
		this.authorizationMode = PRIVATE_KEY_FROM_FILE;
		this.privateKeyPath = privateKeyPath;
	}

}
