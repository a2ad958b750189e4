package framework.util;

/**
 * Error log: prints to the console.
 */
public class CatLog {
	public static void printError(Throwable e) {
		System.err.println("CatLog: " + e);
		e.printStackTrace();
	}
}
