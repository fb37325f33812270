#!/bin/bash
# Start command: builds when needed, installs jars, runtime files and stand-ins into
# /home/pi/Talmebex (an earlier install's settings and data are kept), then boots as the
# terminal does: GnLoader, and by its exit code GnProcCtrl. Arguments go to GnProcCtrl ("1" keeps SSH on).
# Usage: ./run.sh [1]          (needs a display; here: xvfb-run -a -s "-screen 0 800x480x24" ./run.sh)
#        ./run.sh --install    (install only)
set -e
cd "$(dirname "$0")"
SRC=$(pwd)
SYS=/home/pi/Talmebex

# Debian packages the screens and stand-ins need
PKGS="fonts-takao-gothic unzip zip sqlite3 libasound2 locales"
MISSING=$(for p in $PKGS; do dpkg -s "$p" >/dev/null 2>&1 || echo "$p"; done)
command -v mvn >/dev/null || MISSING="$MISSING maven"
command -v javac >/dev/null || MISSING="$MISSING openjdk-17-jdk-headless"
if [ -n "$MISSING" ]; then
	apt-get update -q && apt-get install -y -q $MISSING
fi
# the terminal's programs run in the Japanese locale (weekdays as 月, 火 …)
locale -a | grep -qx ja_JP.utf8 || localedef -i ja_JP -c -f UTF-8 ja_JP.UTF-8
export LANG=ja_JP.UTF-8
# no sound card here: Java's mixer plays into an ALSA null device
[ -f /etc/asound.conf ] || printf 'pcm.!default {\n\ttype null\n}\n' > /etc/asound.conf

# build when a source is newer than the jars
if [ ! -f target/bin/GnProcCtrl.jar ] || [ -n "$(find . -name '*.java' -newer target/bin/GnProcCtrl.jar -o -name pom.xml -newer target/bin/GnProcCtrl.jar | head -1)" ]; then
	mvn -B -q -ntp package -DskipTests
fi

# install
# System.xml and Term.xml on a first install only: afterwards a missing one is GnLoader's to restore from the backup
[ -d $SYS/xml/SystemInfo ] && KEEP=--exclude=./xml/SystemInfo
mkdir -p $SYS/bin/cmd $SYS/bin/path
for d in log db temp backup/temp conf member program usb xml/SystemInfo xml/ActionInfo; do mkdir -p $SYS/$d; done
tar -C runtime $KEEP -cf - . | tar -C $SYS --skip-old-files -xf -	# settings and data: kept when present
cp runtime/xml/ActionInfo/* $SYS/xml/ActionInfo/	# action definitions: always the shipped ones
mkdir -p $SYS/factory && cp runtime/xml/SystemInfo/*.xml $SYS/factory/	# factory settings (SysInitialize)
# ProcIfCmdNet writes its static-IP block into /etc/dhcpcd.conf: here it is a file of the runtime
[ -e /etc/dhcpcd.conf ] || [ -L /etc/dhcpcd.conf ] || ln -s $SYS/conf/dhcpcd.conf /etc/dhcpcd.conf
[ -f $SYS/conf/dhcpcd.conf ] || cp $SYS/conf/dhcpcd.conf.base $SYS/conf/dhcpcd.conf	# CopyIpBase copies the base over it
cp target/bin/*.jar $SYS/bin/
cp stubs/oscmd $SYS/bin/
cp stubs/sudo stubs/julius $SYS/bin/path/
for id in $(grep -o '<act>/home/pi/Talmebex/bin/cmd/[A-Za-z0-9]*' runtime/xml/ActionInfo/Program.xml | sed 's|.*/||'); do
	ln -sf ../oscmd $SYS/bin/cmd/$id
done
for sh in HealthChk GetSysTemp GetUsbSts; do ln -sf oscmd $SYS/bin/$sh.sh; done	# scripts the code names by path
[ "$1" = "--install" ] && exit 0

# boot, again after a reboot request: "restart" in conf/if_poweroff.txt (the power button, the
# stand-ins) or conf/if_request.txt (a program's restart request)
export PATH=$SYS/bin/path:$PATH
cd $SYS/bin
set +e
while :; do
	echo start > $SYS/conf/if_poweroff.txt		# the power button is not pressed at boot
	java -jar GnLoader.jar
	RC=$?
	echo "GnLoader exit $RC"
	[ $RC = 1 ] && exit 1
	java -jar GnProcCtrl.jar "$@"
	grep -sqx restart $SYS/conf/if_poweroff.txt $SYS/conf/if_request.txt || break
	echo "reboot requested: booting again at the next minute"
	sleep $((60 - 10#$(date +%S)))	# a reboot takes that long on the terminal
done
