package Talmebex;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Test runtime folder. GnBase reads /home/pi/Talmebex/env.properties first and else
 * C:/pleiades/workspace/env.properties under the working directory (target/ in the build).
 * An installed env.properties is moved aside while the tests run and put back after them.
 */
public class TestRuntime {
	static final Path INSTALLED = Paths.get("/home/pi/Talmebex/env.properties");
	static final Path ASIDE = Paths.get("/home/pi/Talmebex/env.properties.test-aside");

	public static File dir;

	public static File start() throws IOException {
		if (Files.exists(INSTALLED)) {
			Files.move(INSTALLED, ASIDE, StandardCopyOption.REPLACE_EXISTING);
			Runtime.getRuntime().addShutdownHook(new Thread(TestRuntime::stop));
		}
		dir = new File("test-rt").getAbsoluteFile();
		deleteAll(dir);
		for (String sub : new String[] {"log", "db", "temp", "conf", "xml/SystemInfo", "xml/ActionInfo"}) {
			new File(dir, sub).mkdirs();
		}
		File env = new File("C:/pleiades/workspace/env.properties");
		env.getParentFile().mkdirs();
		String path = dir.getPath() + "/";
		Files.writeString(env.toPath(), "platform=Raspbian\ndebug=true\nraspPath=" + path + "\nwinPath=" + path
				+ "\neth=eth0\nwlan=wlan0\n");
		return dir;
	}

	public static synchronized void stop() {
		try {
			if (Files.exists(ASIDE)) {
				Files.move(ASIDE, INSTALLED, StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static void deleteAll(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) deleteAll(c);
		}
		f.delete();
	}
}
