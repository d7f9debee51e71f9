/*
 * Node roles are checked by position: install returns the nodes sorted by name, so ips(n - 1) is
 * node n's private address, which holds while names have one digit. Besides the five-node recipes,
 * the later tests cover a two-node cluster, a node whose SSH server is stopped, and whether the
 * bootstrap upload provides every script the recipes call.
 */
package com.belrilor.cloudplan.recipes

import java.nio.file.{Files, Paths}

import akka.actor.Status.Failure
import com.belrilor.cloudplan.SchedulerRun._
import com.belrilor.cloudplan.cluster.message._
import com.belrilor.cloudplan.common.Task
import com.belrilor.cloudplan.common.resources.Node
import com.belrilor.cloudplan.scheduler.message._
import com.belrilor.cloudplan.stubs.LoopbackCloud
import org.junit.Assert._
import org.junit.Test

/**
 * Each recipe on a cluster of five nodes: the env files each node received, and the order and
 * targets of the commands in the node logs.
 */
class RecipeJobsTest {

  /**
   * Fails unless the recipe reaches Finished just before Completed; the nodes come from
   * CreateCluster's NodeList, the first in the run.
   */
  def install(name: String, task: Task): List[Node] = {
    val messages = loopback(CreateCluster(cluster(name, 5)), task)
    assertTrue(messages.containsSlice(List(Running(task), Finished(task), Completed)))
    nodes(messages)
  }

  @Test def installSparkBootstrapsTheLastNodeOnly(): Unit = {
    install("spark", InstallSpark)
    (1 to 4).foreach(n => assertEquals(Nil, log(s"spark-$n")))
    // Only spark-5 logs anything: the install, then the executor upload run as hadoop.
    assertEquals(List("sudo templates/spark/install_spark.sh", "sudo su -c services/spark/upload_executor.sh hadoop"), log("spark-5"))
  }

  @Test def installMesosConfiguresThreeMastersAndTheSlaves(): Unit = {
    val ips = install("mesos", InstallMesos).map(_.privateIp)
    val master = List("sudo templates/mesos/configure_master.sh", "sudo services/mesos/start_zookeeper.sh",
      "sudo services/mesos/start_mesos_master.sh")
    val slave = List("sudo templates/mesos/configure_slave.sh", "sudo services/mesos/start_mesos_slave.sh")
    // The ZooKeeper string lists the first three private addresses on port 2181, joined by commas;
    // each master also gets its position as ZOOKEEPER_ID, its own address, and a quorum of 2.
    val zk = ips.take(3).map(_ + ":2181").mkString(",")
    for (n <- 1 to 3) {
      assertEquals(master, log(s"mesos-$n"))
      val variables = env(s"mesos-$n", "mesos_env.sh")
      assertEquals((n.toString, zk, "2", ips(n - 1)), (variables("ZOOKEEPER_ID"), variables("MESOS_ZK"), variables("MESOS_QUORUM"), variables("MESOS_IP")))
    }
    for (n <- 4 to 5) {
      assertEquals(slave, log(s"mesos-$n"))
      val variables = env(s"mesos-$n", "mesos_env.sh")
      assertEquals((zk, "/home/hadoop/hadoop-install"), (variables("MESOS_ZK"), variables("MESOS_HADOOP_HOME")))
    }
  }

  @Test def installHadoopFormatsTheFirstNamenodeAndBootstrapsTheSecond(): Unit = {
    val ips = install("hdfs", InstallHadoop).map(_.privateIp)
    def hadoop(scripts: String*) = scripts.map(script => s"sudo su -c services/hdfs/$script.sh hadoop").toList
    val configured = List("sudo templates/hdfs/install_hadoop.sh", "sudo templates/hdfs/configure_hdfs.sh")
    // All nodes install and configure. The first three start journal nodes, node 1 formats the
    // namenode and ZKFC before starting them, node 2 bootstraps as standby, and nodes 3 and 4
    // start datanodes.
    assertEquals(configured ++ hadoop("start_journalnode", "format_namenode", "format_zkfc", "start_namenode", "start_zkfc"), log("hdfs-1"))
    assertEquals(configured ++ hadoop("start_journalnode", "bootstrap_standby", "start_namenode", "start_zkfc"), log("hdfs-2"))
    assertEquals(configured ++ hadoop("start_journalnode", "start_datanode"), log("hdfs-3"))
    assertEquals(configured ++ hadoop("start_datanode"), log("hdfs-4"))
    for (n <- 1 to 5) {
      val variables = env(s"hdfs-$n", "hadoop_env.sh")
      assertEquals((ips(0), ips(1)), (variables("NAMENODE1"), variables("NAMENODE2")))
      // Journal nodes are the first three addresses on port 8485, joined by semicolons.
      assertEquals(ips.take(3).map(_ + ":8485").mkString(";"), variables("JOURNALNODES"))
    }
  }

  @Test def installHbaseStartsTheMasterOnTheThirdNode(): Unit = {
    val ips = install("hbase", InstallHbase).map(_.privateIp)
    val configured = List("sudo templates/hbase/install_hbase.sh", "sudo templates/hbase/configure_hbase.sh")
    // Nodes 1 and 2 get no HBase commands, node 3 runs the master and node 5 a region server; the
    // quorum is the first three addresses without ports.
    assertEquals(Nil, log("hbase-1") ++ log("hbase-2"))
    assertEquals(configured :+ "sudo su -c services/hbase/start_master.sh hadoop", log("hbase-3"))
    assertEquals(configured :+ "sudo su -c services/hbase/start_regionserver.sh hadoop", log("hbase-5"))
    for (n <- 3 to 5) {
      val variables = env(s"hbase-$n", "hbase_env.sh")
      assertEquals((ips(2), ips.take(3).mkString(",")), (variables("HMASTER"), variables("HBASE_ZOOKEEPER_QUORUM")))
    }
  }

  @Test def installGangliaStartsGmetadOnTheFirstMasterAfterEveryGmond(): Unit = {
    val ips = install("ganglia", InstallGanglia).map(_.privateIp)
    val gmond = List("sudo templates/ganglia/configure_gmond.sh", "sudo services/ganglia/start_gmond.sh")
    assertEquals(("sudo templates/ganglia/configure_gmetad.sh" :: gmond) :+ "sudo services/ganglia/start_gmetad.sh", log("ganglia-1"))
    (2 to 5).foreach(n => assertEquals(gmond, log(s"ganglia-$n")))
    val gmetad = env("ganglia-1", "gmetad_env.sh")
    assertEquals((ips(0), ips(3)), (gmetad("MASTER_GMETAD"), gmetad("SLAVE_GMETAD")))
    val gmonds = (1 to 5).map(n => env(s"ganglia-$n", "gmond_env.sh")).map(v => (v("CLUSTER"), v("GMETAD"), v("DEAF")))
    // Nodes 1 to 3 report as mesos-masters to node 1, and nodes 4 and 5 as mesos-slaves to node 4;
    // the first node of each group is the one that is not deaf.
    assertEquals(List(("mesos-masters", ips(0), "no"), ("mesos-masters", ips(0), "yes"), ("mesos-masters", ips(0), "yes"),
      ("mesos-slaves", ips(3), "no"), ("mesos-slaves", ips(3), "yes")), gmonds.toList)
  }

  @Test def recipesFinishOnAClusterOfTwoNodes(): Unit = {
    val tasks = List(InstallMesos, InstallHadoop, InstallHbase, InstallGanglia)
    val messages = loopback(CreateCluster(cluster("pair", 2)) :: tasks: _*)
    tasks.foreach(task => assertTrue(s"$task", messages.containsSlice(List(Running(task), Finished(task)))))
    assertTrue(log("pair-1").contains("sudo services/ganglia/start_gmetad.sh"))
    // With no fourth node, SLAVE_GMETAD is written empty, and gmetad still starts on the first
    // node.
    assertEquals("", env("pair-1", "gmetad_env.sh")("SLAVE_GMETAD"))
  }

  @Test def aNodeThatCannotBeReachedFailsTheInstallAndTheNextTaskRuns(): Unit = {
    loopback(CreateCluster(cluster("down", 2)))
    // The earlier run's actor system is gone, but LoopbackCloud's nodes stay in the JVM; stopping
    // the SSH server leaves down-2 listed yet unreachable.
    LoopbackCloud.servers.get("down-2").stop()
    val load = LoadCluster("down", Some("nodeuser"))
    // The unnamed messages are the NodeLists of LoadCluster and ViewNodes; InstallGanglia ends in
    // Failure instead of Finished, and ViewNodes still runs after it.
    val List(Running(`load`), Finished(`load`), _, Running(InstallGanglia), Failure(_), Running(ViewNodes), Finished(ViewNodes), _, Completed) =
      loopback(load, InstallGanglia, ViewNodes)
  }

  @Test def bootstrapClusterUploadsAndRunsTheBootstrapScripts(): Unit = {
    install("boot", BootstrapCluster)
    val script = Files.readAllBytes(Paths.get("upload_bootstrap.sh"))
    for (n <- 1 to 5) {
      // The script from the working directory arrives byte for byte in each node's folder, is made
      // executable and run, and then bootstrap.sh runs.
      assertArrayEquals(script, Files.readAllBytes(Paths.get(base, s"boot-$n", "upload_bootstrap.sh")))
      assertEquals(List("chmod +x upload_bootstrap.sh", "sudo ./upload_bootstrap.sh", "sudo ./bootstrap.sh"), log(s"boot-$n"))
    }
  }

  @Test def uploadBootstrapWritesEveryScriptTheRecipesRun(): Unit = {
    val messages = loopback(CreateCluster(cluster("scripts", 5)), BootstrapCluster, MountDisks, InstallMesos, InstallHadoop,
      InstallHbase, InstallGanglia, InstallSpark)
    assertEquals(Completed, messages.last)
    // Every word ending in .sh across all node logs, without a leading ./ and minus the uploader
    // itself. The 26 come from 2 bootstrap and disk scripts, 5 Mesos, 9 HDFS, 4 HBase, 4 Ganglia
    // and 2 Spark.
    val run = (1 to 5).flatMap(n => log(s"scripts-$n")).flatMap(_.split(" ")).filter(_.endsWith(".sh")).map(_.stripPrefix("./")).toSet - "upload_bootstrap.sh"
    assertEquals(26, run.size)
    val home = Files.createTempDirectory("home")
    // The uploader runs locally in an empty temporary folder and must exit 0; each script must
    // then sit executable at the path the logs used and pass bash -n.
    assertEquals(0, new ProcessBuilder("bash", Paths.get("upload_bootstrap.sh").toAbsolutePath.toString).directory(home.toFile).inheritIO().start().waitFor())
    for (script <- run) {
      assertTrue(s"$script is not written", Files.isExecutable(home.resolve(script)))
      assertEquals(s"$script does not parse", 0, new ProcessBuilder("bash", "-n", home.resolve(script).toString).start().waitFor())
    }
  }
}
