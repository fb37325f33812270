/*
 * Builds a throwaway runtime folder for tests and points the application at it through an
 * `env.properties` file that the tests write. `start` must be called first, because every other
 * method resolves paths against `dir`. `program` and `shipped` set up Program.xml and the linked
 * scripts, `set` edits single config values, and `java` launches a main class in a new JVM with
 * the stub tools first on `PATH`. `stop` puts the installed `env.properties` back, and it runs
 * from both `tearDown` and a shutdown hook.
 */
package Talmebex;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
			// The hook restores the file even if the test JVM ends without `tearDown` running.
			Files.move(INSTALLED, ASIDE, StandardCopyOption.REPLACE_EXISTING);
			Runtime.getRuntime().addShutdownHook(new Thread(TestRuntime::stop));
		}
		// Recreated empty on every start, so no files survive from an earlier run.
		dir = new File("test-rt").getAbsoluteFile();
		deleteAll(dir);
		for (String sub : new String[] {"log", "db", "temp", "conf", "program", "member", "backup/temp", "xml/SystemInfo", "xml/ActionInfo"}) {
			new File(dir, sub).mkdirs();
		}
		// Not an absolute path on Linux, so this file is created under the working directory,
		// where the application looks for it when no installed file exists.
		File env = new File("C:/pleiades/workspace/env.properties");
		env.getParentFile().mkdirs();
		String path = dir.getPath() + "/";
		// Both path keys point at the test folder, with a trailing slash, so whichever key the
		// application reads resolves inside it.
		Files.writeString(env.toPath(), "platform=Raspbian\ndebug=true\nraspPath=" + path + "\nwinPath=" + path
				+ "\neth=eth0\nwlan=wlan0\n");
		return dir;
	}

	/** Writes a file under the runtime folder. */
	public static File write(String rel, String content) throws IOException {
		File f = new File(dir, rel);
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), content);
		return f;
	}

	/** An XML item as Config reads it: the value on the line right after its id. */
	public static String item(String group, String id, String value) {
		// The value is wrapped in CDATA, so markup characters in it need no escaping.
		return "\t<" + group + ">\n\t\t<name>" + id + "</name>\n\t\t<id>" + id + "</id>\n\t\t<value><![CDATA["
				+ value + "]]></value>\n\t</" + group + ">\n";
	}

	/** Program.xml: the given command ids run the OS-script stand-in stubs/oscmd; extra entries as given. */
	public static void program(String extra, String... ids) throws IOException {
		Path oscmd = new File(dir, "bin/oscmd").toPath();
		Files.createDirectories(oscmd.getParent().resolve("cmd"));
		Files.copy(Paths.get(System.getProperty("repo.dir"), "stubs/oscmd"), oscmd, StandardCopyOption.REPLACE_EXISTING);
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<プログラム情報>\n");
		for (String id : ids) {
			Files.deleteIfExists(oscmd.resolveSibling("cmd/" + id));
			// Each command id gets its own link to the single copied script, and Program.xml
			// refers to these links by absolute path.
			Files.createSymbolicLink(oscmd.resolveSibling("cmd/" + id), Paths.get("../oscmd"));
			sb.append("\t<EXECUTE>\n\t\t<name>" + id + "</name>\n\t\t<id>" + id + "</id>\n\t\t<type>cmd</type>\n\t\t<act>"
					+ dir + "/bin/cmd/" + id + "</act>\n\t\t<att></att>\n\t</EXECUTE>\n");
		}
		// The `extra` text goes after the generated EXECUTE entries and before the closing root
		// tag.
		write("xml/ActionInfo/Program.xml", sb + extra + "</プログラム情報>\n");
	}

	/**
	 * The shipped runtime files (runtime/ of the repository) in the test runtime folder, with
	 * Program.xml's commands pointed at the stand-ins linked under this folder.
	 */
	public static void shipped() throws IOException {
		Path from = Paths.get(System.getProperty("repo.dir"), "runtime");
		try (java.util.stream.Stream<Path> files = Files.walk(from)) {
			for (Path f : (Iterable<Path>) files::iterator) {
				Path to = dir.toPath().resolve(from.relativize(f).toString());
				if (Files.isDirectory(f)) Files.createDirectories(to);
				else if (!f.endsWith("env.properties")) Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		Path prog = dir.toPath().resolve("xml/ActionInfo/Program.xml");
		String xml = Files.readString(prog);
		// Collects the ids of every command in the shipped Program.xml that points into the
		// installed bin/cmd folder. Those are then regenerated to point at the test folder.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<act>/home/pi/Talmebex/bin/cmd/(\\w+)</act>").matcher(xml);
		List<String> ids = new ArrayList<String>();
		while (m.find()) ids.add(m.group(1));
		// Keeps everything from the first STARTUP entry up to the closing root tag as it is. This
		// requires the shipped file to contain a STARTUP entry.
		String extra = xml.substring(xml.indexOf("\t<STARTUP>"), xml.lastIndexOf("</"));
		program(extra, ids.toArray(new String[0]));
		Files.createDirectories(dir.toPath().resolve("bin/path"));
		// These go into bin/path, which `java` puts first on `PATH`, so child programs that call
		// these tools run the test scripts.
		for (String stub : new String[] {"sudo", "julius"}) {
			Files.copy(Paths.get(System.getProperty("repo.dir"), "stubs", stub), dir.toPath().resolve("bin/path/" + stub),
					StandardCopyOption.REPLACE_EXISTING);
		}
		// These shell scripts are replaced by links to the same script that the commands use.
		for (String sh : new String[] {"HealthChk", "GetSysTemp", "GetUsbSts"}) {
			Files.deleteIfExists(dir.toPath().resolve("bin/" + sh + ".sh"));
			Files.createSymbolicLink(dir.toPath().resolve("bin/" + sh + ".sh"), Paths.get("oscmd"));
		}
	}

	/** Sets one value in System.xml or Term.xml of the test runtime, as GnXmlUpdateTool does. */
	public static void set(String xml, String id, String value) throws IOException {
		Path f = dir.toPath().resolve("xml/SystemInfo/" + xml);
		// Replaces only the CDATA value on the line right after the matching id. The old value
		// must contain no ']', and '$' or backslash in the new value would be read by `replaceAll`
		// as replacement syntax.
		String s = Files.readString(f).replaceAll("(<id>" + id + "</id>\n\t\t<value>)<!\\[CDATA\\[[^\\]]*\\]\\]>",
				"$1<![CDATA[" + value + "]]>");
		Files.writeString(f, s);
	}

	/** Starts a program's main in its own JVM, as the terminal starts it, against this runtime. */
	public static Process java(Class<?> main, String... args) throws IOException {
		// The child JVM uses the same classpath as the test and UTF-8 file encoding.
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), main.getName()));
		cmd.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(cmd);
		// Output and errors of the child both go to log/<class name>.out under the test folder.
		pb.environment().put("PATH", dir + "/bin/path:" + System.getenv("PATH"));	// the sudo and julius stand-ins
		return pb.redirectErrorStream(true).redirectOutput(new File(dir, "log/" + main.getSimpleName() + ".out"))
				.start();
	}

	/**
	 * Synchronized because `tearDown` and the shutdown hook can both call it. The second call
	 * finds no moved-aside file and does nothing.
	 */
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
		// `listFiles` returns null for plain files and missing paths, so this recursion stops
		// there and simply tries the delete.
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) deleteAll(c);
		}
		f.delete();
	}
}
