/*
 * Checks Main.parse on single task lines with no actor system: how the provider picks the
 * configuration class and how many words it reads, how the other task words become tasks, and
 * which malformed lines throw.
 */
package com.belrilor.cloudplan

import com.belrilor.cloudplan.cluster.message._
import com.belrilor.cloudplan.cluster.message.configuration._
import com.belrilor.cloudplan.compute.message.FetchNodes
import org.junit.Assert._
import org.junit.Test

import scala.util.Try

class MainTest {

  @Test def taskLinesFollowTheProvider(): Unit = {
    val words = "create-cluster web img region hw 2 hadoop nodeuser"
    assertEquals(CreateCluster(AWSEC2ClusterConfiguration("web", "img", "region", "hw", 2, "hadoop", Some("nodeuser"), None, 50)),
      Main.parse("aws-ec2", words + " - 50"))
    // For adding-node the index is the argument just past the provider's configuration words:
    // aws-ec2 reads nine, so arguments(9) is 3, while 250 fills the optional eighth word.
    assertEquals(AddNode(AWSEC2ClusterConfiguration("web", "img", "region", "hw", 2, "hadoop", Some("nodeuser"), Some(250), 50, 3)),
      Main.parse("aws-ec2", "adding-node" + words.stripPrefix("create-cluster") + " 250 50 3"))
    assertEquals(CreateCluster(GoogleComputeEngineClusterConfiguration("web", "img", "region", "hw", 2, "hadoop", Some("nodeuser"), "default")),
      Main.parse("google-compute-engine", words + " default"))
    assertEquals(AddNode(StubClusterConfiguration("web", "img", "region", "hw", 2, "hadoop", Some("nodeuser"), 2)),
      Main.parse("loopback", "adding-node" + words.stripPrefix("create-cluster") + " 2"))
  }

  @Test def otherTaskLines(): Unit = {
    // A run- line is split into at most three parts, so the command keeps its double space.
    assertEquals(List(FetchNodes, LoadCluster("web", None), LoadCluster("web", Some("nodeuser")), RestartNodeOnCluster("web-1"),
      RunScriptOnCluster("disk", "df  -h", "hadoop")),
      List("fetch-nodes", "load-cluster web", "load-cluster web nodeuser", "restart-node web-1", "run-disk hadoop df  -h").map(Main.parse("loopback", _)))
  }

  @Test def unknownTasksAndTooFewWordsAreRefused(): Unit = {
    // Each line fails a different way: an unknown word, six words for the seven-word pattern, a
    // run- line without a command, no node name, and an instance count that is not a number.
    for (line <- List("bogus", "create-cluster web img region hw 2 hadoop", "run-disk hadoop", "terminate-node", "create-cluster web img region hw two hadoop nodeuser"))
      assertTrue(line, Try(Main.parse("loopback", line)).isFailure)
    assertTrue(Try(Main.parse("aws-ec2", "create-cluster web img region hw 2 hadoop nodeuser")).isFailure)
  }
}
