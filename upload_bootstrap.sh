#!/bin/bash
# Put on each node by bootstrap-cluster and run there as root in the login user's home: writes
# there, executable, every script that cloudplan runs on the node afterwards. The configure
# scripts read the env file that their recipe uploads beside them; the services run as hadoop.
set -e
write() { mkdir -p "$(dirname "$1")"; cat > "$1"; chmod 755 "$1"; }

write bootstrap.sh <<'EOF'
#!/bin/bash
# basic essential softwares: Java, ZooKeeper, Ganglia, Mesos built from its release, the hadoop user
set -e
apt-get update
apt-get install -y wget openjdk-7-jdk zookeeperd ganglia-monitor gmetad build-essential python-dev \
  libcurl4-nss-dev libsasl2-dev libsasl2-modules maven libapr1-dev libsvn-dev zlib1g-dev
id hadoop >/dev/null 2>&1 || useradd -m -s /bin/bash hadoop
chmod 755 . # the services, run as hadoop, start from the scripts here
if ! command -v mesos-master >/dev/null; then
  cd /tmp && wget -q https://archive.apache.org/dist/mesos/0.21.0/mesos-0.21.0.tar.gz
  tar xzf mesos-0.21.0.tar.gz && cd mesos-0.21.0 && ./configure && make -j"$(nproc)" && make install && ldconfig
fi
EOF

write mount_disks.sh <<'EOF'
#!/bin/bash
# mounts the attached disk at /mnt/pd, the base of the recipes' folders
set -e
blkid /dev/xvdf >/dev/null || mkfs.ext4 -F /dev/xvdf
mkdir -p /mnt/pd
mountpoint -q /mnt/pd || mount /dev/xvdf /mnt/pd
EOF

write templates/spark/install_spark.sh <<'EOF'
#!/bin/bash
# installs Spark in /home/hadoop/spark on the driver; its archive stays for the executors
set -e
cd /home/hadoop
[ -f spark.tgz ] || wget -q -O spark.tgz https://archive.apache.org/dist/spark/spark-1.2.0/spark-1.2.0-bin-hadoop2.4.tgz
rm -rf spark && mkdir spark && tar xzf spark.tgz -C spark --strip-components=1
chown -R hadoop:hadoop spark spark.tgz
EOF

write services/spark/upload_executor.sh <<'EOF'
#!/bin/bash
# puts the Spark archive in HDFS, where the Mesos slaves fetch the executor
set -e
/home/hadoop/hadoop-install/bin/hdfs dfs -mkdir -p /spark
/home/hadoop/hadoop-install/bin/hdfs dfs -put -f /home/hadoop/spark.tgz /spark/spark.tgz
EOF

write templates/mesos/configure_master.sh <<'EOF'
#!/bin/bash
# ZooKeeper's id and servers, and the Mesos master's flags, from mesos_env.sh
set -e
. ./mesos_env.sh
echo "$ZOOKEEPER_ID" > /etc/zookeeper/conf/myid
sed -i '/^server\./d' /etc/zookeeper/conf/zoo.cfg
echo "$ZOOKEEPER_SERVERS" | tr , '\n' >> /etc/zookeeper/conf/zoo.cfg
mkdir -p "$MESOS_DIR" /etc/mesos
echo "--ip=$MESOS_IP --hostname=$MESOS_HOSTNAME --cluster=$MESOS_CLUSTER --quorum=$MESOS_QUORUM" \
  "--registry_fetch_timeout=$MESOS_REGISTRY_FETCH_TIMEOUT --zk=zk://$MESOS_ZK/mesos" \
  "--work_dir=$MESOS_DIR/master --log_dir=$MESOS_DIR/log" > /etc/mesos/master.flags
EOF

write templates/mesos/configure_slave.sh <<'EOF'
#!/bin/bash
# the Mesos slave's flags, from mesos_env.sh
set -e
. ./mesos_env.sh
mkdir -p "$MESOS_DIR" /etc/mesos
echo "--ip=$MESOS_IP --hostname=$MESOS_HOSTNAME --master=zk://$MESOS_ZK/mesos" \
  "--hadoop_home=$MESOS_HADOOP_HOME --work_dir=$MESOS_DIR/slave --log_dir=$MESOS_DIR/log" > /etc/mesos/slave.flags
EOF

write services/mesos/start_zookeeper.sh <<'EOF'
#!/bin/bash
service zookeeper restart
EOF

write services/mesos/start_mesos_master.sh <<'EOF'
#!/bin/bash
nohup mesos-master $(cat /etc/mesos/master.flags) >/dev/null 2>&1 &
EOF

write services/mesos/start_mesos_slave.sh <<'EOF'
#!/bin/bash
nohup mesos-slave $(cat /etc/mesos/slave.flags) >/dev/null 2>&1 &
EOF

write templates/hdfs/install_hadoop.sh <<'EOF'
#!/bin/bash
# installs Hadoop in /home/hadoop/hadoop-install
set -e
cd /home/hadoop
if [ ! -d hadoop-install ]; then
  wget -q -O hadoop.tar.gz https://archive.apache.org/dist/hadoop/common/hadoop-2.6.0/hadoop-2.6.0.tar.gz
  mkdir hadoop-install && tar xzf hadoop.tar.gz -C hadoop-install --strip-components=1 && rm hadoop.tar.gz
fi
chown -R hadoop:hadoop hadoop-install
EOF

write templates/hdfs/configure_hdfs.sh <<'EOF'
#!/bin/bash
# HDFS with two HA namenodes, a quorum journal and ZooKeeper failover, from hadoop_env.sh
set -e
. ./hadoop_env.sh
CONF=/home/hadoop/hadoop-install/etc/hadoop
mkdir -p "$HADOOP_BASEDIR" && chown hadoop:hadoop "$HADOOP_BASEDIR"
echo "export JAVA_HOME=$JAVA_HOME" >> $CONF/hadoop-env.sh
property() { echo "<property><name>$1</name><value>$2</value></property>"; }
{ echo "<configuration>"
  property fs.defaultFS "hdfs://$NAMESERVICE"
  property ha.zookeeper.quorum "$ZOOKEEPER_QUORUM"
  property hadoop.tmp.dir "$HADOOP_BASEDIR/tmp"
  echo "</configuration>"; } > $CONF/core-site.xml
{ echo "<configuration>"
  property dfs.nameservices "$NAMESERVICE"
  property "dfs.ha.namenodes.$NAMESERVICE" nn1,nn2
  property "dfs.namenode.rpc-address.$NAMESERVICE.nn1" "$NAMENODE1:8020"
  property "dfs.namenode.rpc-address.$NAMESERVICE.nn2" "$NAMENODE2:8020"
  property "dfs.namenode.http-address.$NAMESERVICE.nn1" "$NAMENODE1:50070"
  property "dfs.namenode.http-address.$NAMESERVICE.nn2" "$NAMENODE2:50070"
  property dfs.namenode.shared.edits.dir "qjournal://$JOURNALNODES/$NAMESERVICE"
  property "dfs.client.failover.proxy.provider.$NAMESERVICE" org.apache.hadoop.hdfs.server.namenode.ha.ConfiguredFailoverProxyProvider
  property dfs.ha.fencing.methods "shell(/bin/true)"
  property dfs.ha.automatic-failover.enabled true
  property dfs.journalnode.edits.dir "$HADOOP_BASEDIR/journal"
  property dfs.namenode.name.dir "$HADOOP_BASEDIR/name"
  property dfs.datanode.data.dir "$HADOOP_BASEDIR/data"
  property dfs.replication "$DFS_REPLICATION"
  echo "</configuration>"; } > $CONF/hdfs-site.xml
EOF

write services/hdfs/format_namenode.sh <<'EOF'
#!/bin/bash
/home/hadoop/hadoop-install/bin/hdfs namenode -format -nonInteractive
EOF

write services/hdfs/format_zkfc.sh <<'EOF'
#!/bin/bash
/home/hadoop/hadoop-install/bin/hdfs zkfc -formatZK -nonInteractive
EOF

write services/hdfs/bootstrap_standby.sh <<'EOF'
#!/bin/bash
/home/hadoop/hadoop-install/bin/hdfs namenode -bootstrapStandby -nonInteractive
EOF

for daemon in namenode zkfc datanode journalnode; do
  write services/hdfs/start_$daemon.sh <<EOF
#!/bin/bash
/home/hadoop/hadoop-install/sbin/hadoop-daemon.sh start $daemon
EOF
done

write templates/hbase/install_hbase.sh <<'EOF'
#!/bin/bash
# installs HBase in /home/hadoop/hbase-install
set -e
cd /home/hadoop
if [ ! -d hbase-install ]; then
  wget -q -O hbase.tar.gz https://archive.apache.org/dist/hbase/hbase-0.98.9/hbase-0.98.9-hadoop2-bin.tar.gz
  mkdir hbase-install && tar xzf hbase.tar.gz -C hbase-install --strip-components=1 && rm hbase.tar.gz
fi
chown -R hadoop:hadoop hbase-install
EOF

write templates/hbase/configure_hbase.sh <<'EOF'
#!/bin/bash
# HBase on the cluster's HDFS and ZooKeeper, from hbase_env.sh
set -e
. ./hbase_env.sh
CONF=/home/hadoop/hbase-install/conf
JAVA=$(readlink -f /usr/bin/java)
echo "export JAVA_HOME=${JAVA%/jre/bin/java} HBASE_MANAGES_ZK=false HBASE_CLASSPATH=/home/hadoop/hadoop-install/etc/hadoop" >> $CONF/hbase-env.sh
cat > $CONF/hbase-site.xml <<END
<configuration>
<property><name>hbase.cluster.distributed</name><value>true</value></property>
<property><name>hbase.rootdir</name><value>hdfs:///hbase</value></property>
<property><name>hbase.master</name><value>$HMASTER:60000</value></property>
<property><name>hbase.zookeeper.quorum</name><value>$HBASE_ZOOKEEPER_QUORUM</value></property>
</configuration>
END
EOF

for daemon in master regionserver; do
  write services/hbase/start_$daemon.sh <<EOF
#!/bin/bash
/home/hadoop/hbase-install/bin/hbase-daemon.sh start $daemon
EOF
done

write templates/ganglia/configure_gmetad.sh <<'EOF'
#!/bin/bash
# gmetad polls the receiving gmond of the masters and of the slaves, from gmetad_env.sh
set -e
. ./gmetad_env.sh
sed -i '/^data_source\|^gridname/d' /etc/ganglia/gmetad.conf
printf 'data_source "%s" %s\ngridname "%s"\n' "$MASTER_CLUSTER" "$MASTER_GMETAD" "$GRID_NAME" >> /etc/ganglia/gmetad.conf
# with 3 nodes or fewer there are no slaves, and SLAVE_GMETAD is empty
[ -z "$SLAVE_GMETAD" ] || printf 'data_source "%s" %s\n' "$SLAVE_CLUSTER" "$SLAVE_GMETAD" >> /etc/ganglia/gmetad.conf
EOF

write templates/ganglia/configure_gmond.sh <<'EOF'
#!/bin/bash
# gmond sends to its cluster's receiving gmond over unicast, from gmond_env.sh
set -e
. ./gmond_env.sh
sed -i -e "s/deaf = .*/deaf = $DEAF/" -e "s/name = \"unspecified\"/name = \"$CLUSTER\"/" \
  -e "0,/mcast_join = .*/s//host = $GMETAD/" -e "/mcast_join = \|bind = /d" /etc/ganglia/gmond.conf
EOF

write services/ganglia/start_gmetad.sh <<'EOF'
#!/bin/bash
service gmetad restart
EOF

write services/ganglia/start_gmond.sh <<'EOF'
#!/bin/bash
service ganglia-monitor restart
EOF
