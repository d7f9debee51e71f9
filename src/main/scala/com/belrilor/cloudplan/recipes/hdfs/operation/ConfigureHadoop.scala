package com.belrilor.cloudplan.recipes.hdfs.operation

import com.belrilor.cloudplan.recipes.hdfs.message.HadoopConfiguration
import org.jclouds.io.Payloads._
import org.jclouds.ssh.SshClient
import org.jclouds.compute.domain.ExecResponse

/**
 * This operation renders the hdfs templates on a node using the data from hadoop
 * configuration. This step consists of two smaller steps:
 *
 * <ol>
 *   <li>
 *     Create environment variables that will be sourced into config files. This is uploaded
 *     to the node as hadoop_env.sh using ssh.
 *   </li>
 *   <li>
 *     Run configure_hdfs.sh which renders the config files for hdfs.
 *   </li>
 * </ol>
 *
 */
object ConfigureHadoop {
  def apply(configuration: HadoopConfiguration, ssh: SshClient): ExecResponse = {
    // The env file must be uploaded first, because configure_hdfs.sh renders the config from it.
    // The returned response is the script's, not the upload's.
    ssh.put("hadoop_env.sh", newStringPayload(GetHadoopConfiguration(configuration)))
    ssh.exec("sudo templates/hdfs/configure_hdfs.sh")
  }
}
