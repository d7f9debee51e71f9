package com.belrilor.cloudplan.compute

import com.belrilor.cloudplan.SchedulerRun
import com.belrilor.cloudplan.common.Credential
import com.belrilor.cloudplan.compute.message._
import com.belrilor.cloudplan.scheduler.message._
import org.junit.Assert._
import org.junit.Test

class ComputeJobsTest {

  @Test def fetchImageLeavesOutDeprecatedImages(): Unit = {
    val List(Running(FetchImage), Finished(FetchImage), ImageList(images), Completed) = SchedulerRun.loopback(FetchImage)
    assertEquals(List("ubuntu-14.04", "debian-7"), images.map(_.name))
  }

  @Test def fetchHardwareListsTheProfiles(): Unit = {
    val messages = SchedulerRun.loopback(FetchHardware)
    val List(Running(FetchHardware), Finished(FetchHardware), HardwareList(hardwares), Completed) = messages
    assertEquals(List("small", "medium", "large"), hardwares.map(_.name))
  }

  @Test def fetchRegionListsTheRegions(): Unit = {
    val List(Running(FetchRegion), Finished(FetchRegion), RegionList(regions), Completed) = SchedulerRun.loopback(FetchRegion)
    assertEquals(List("loopback-east", "loopback-west"), regions.map(_.name))
  }

  @Test def fetchCredentialAnswersTheCredentialRead(): Unit = {
    assertEquals(List(Running(FetchCredential), Finished(FetchCredential), Credential("cloudplan", "secret", "loopback"), Completed),
      SchedulerRun.loopback(FetchCredential))
  }

  @Test def aSecondRunAfterCompletedRunsItsTasks(): Unit = {
    // Both batches go to one scheduler, the second only after the first has sent Completed, so
    // each list starts with its own task.
    val List(first, second) = SchedulerRun.runs("loopback", Seq(FetchRegion), Seq(FetchHardware))
    assertEquals(List(Running(FetchRegion), Finished(FetchRegion)), first take 2)
    assertEquals(List(Running(FetchHardware), Finished(FetchHardware)), second take 2)
  }
}
