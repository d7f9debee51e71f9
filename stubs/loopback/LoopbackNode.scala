package com.belrilor.cloudplan.stubs

import java.io.{InputStream, OutputStream}
import java.nio.charset.StandardCharsets.UTF_8
import java.nio.file.{Files, Path, StandardOpenOption}
import java.security.{KeyPair, KeyPairGenerator, PublicKey}
import java.util.Collections

import org.apache.sshd.common.config.keys.{AuthorizedKeyEntry, KeyUtils, PublicKeyEntryResolver}
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory
import org.apache.sshd.common.kex.BuiltinDHFactories
import org.apache.sshd.common.keyprovider.KeyPairProvider
import org.apache.sshd.server.channel.ChannelSession
import org.apache.sshd.server.command.{Command, CommandFactory}
import org.apache.sshd.server.session.ServerSession
import org.apache.sshd.server.{Environment, ExitCallback, ServerBuilder, SshServer}
import org.apache.sshd.sftp.server.SftpSubsystemFactory

import scala.collection.JavaConverters._

/**
 * Stand-in, not a real machine: one node of the loopback cloud. An SSH server on its public
 * address, port 22, that lets in only the public key installed at creation. SFTP puts land in the
 * node's folder, target/loopback/NODE-NAME/ (the system property loopback.base names another base
 * folder); each exec appends its command line to commands.log there and answers exit status 0
 * with no output: no command is run.
 */
class LoopbackNode(name: String, address: String, publicKey: String) {
  val folder: Path = Files.createDirectories(LoopbackCloud.base.resolve(name))
  val authorized: PublicKey = AuthorizedKeyEntry.parseAuthorizedKeyEntry(publicKey.trim)
    .resolvePublicKey(null, PublicKeyEntryResolver.IGNORING)

  val server: SshServer = SshServer.setUpDefaultServer()
  server.setHost(address)
  server.setPort(22)
  server.setKeyPairProvider(KeyPairProvider.wrap(LoopbackNode.hostKey))
  // the old SSH client of jclouds knows diffie-hellman-group14-sha1, which is no longer a default
  server.setKeyExchangeFactories((server.getKeyExchangeFactories.asScala :+
    ServerBuilder.DH2KEX.apply(BuiltinDHFactories.dhg14)).asJava)
  server.setPublickeyAuthenticator((_: String, key: PublicKey, _: ServerSession) => KeyUtils.compareKeys(key, authorized))
  server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory))
  server.setFileSystemFactory(new VirtualFileSystemFactory(folder.toAbsolutePath))
  server.setCommandFactory(new CommandFactory {
    override def createCommand(channel: ChannelSession, command: String): Command = new LoggedCommand(command)
  })
  server.start()

  def log(line: String): Unit = synchronized {
    Files.write(folder.resolve("commands.log"), (line + "\n").getBytes(UTF_8),
      StandardOpenOption.CREATE, StandardOpenOption.APPEND)
  }

  def stop(): Unit = server.stop(true)

  class LoggedCommand(command: String) extends Command {
    private var exit: ExitCallback = _
    override def setExitCallback(callback: ExitCallback): Unit = exit = callback
    override def setInputStream(in: InputStream): Unit = ()
    override def setOutputStream(out: OutputStream): Unit = ()
    override def setErrorStream(err: OutputStream): Unit = ()
    override def start(channel: ChannelSession, env: Environment): Unit = {
      log(command)
      exit.onExit(0)
    }
    override def destroy(channel: ChannelSession): Unit = ()
  }
}

object LoopbackNode {
  lazy val hostKey: KeyPair = {
    val generator = KeyPairGenerator.getInstance("RSA")
    generator.initialize(2048)
    generator.generateKeyPair()
  }
}
