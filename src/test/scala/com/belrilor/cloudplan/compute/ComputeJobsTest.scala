package com.belrilor.cloudplan.compute

import com.belrilor.cloudplan.SchedulerRun
import com.belrilor.cloudplan.compute.message._
import com.belrilor.cloudplan.scheduler.message._
import org.junit.Assert._
import org.junit.Test

class ComputeJobsTest {

  @Test def fetchImageListsTheImages(): Unit = {
    val List(Running(FetchImage), Finished(FetchImage), ImageList(images), Completed) = SchedulerRun("stub", FetchImage)
    assertEquals(100, images.size)
  }

  @Test def fetchHardwareListsTheProfiles(): Unit = {
    val messages = SchedulerRun("stub", FetchHardware)
    val List(Running(FetchHardware), Finished(FetchHardware), HardwareList(hardwares), Completed) = messages
    assertEquals(List("small", "medium", "large"), hardwares.map(_.name))
  }

  @Test def fetchRegionListsTheRegions(): Unit = {
    val List(Running(FetchRegion), Finished(FetchRegion), RegionList(regions), Completed) = SchedulerRun("stub", FetchRegion)
    assertEquals(List("stub"), regions.map(_.name))
  }
}
