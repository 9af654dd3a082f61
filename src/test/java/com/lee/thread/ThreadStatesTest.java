/*
 * Runs the compiled ThreadStatusTest class in a separate JVM with a mode argument and checks what
 * it prints, reading stdout and stderr together one line at a time. Each test starts its child
 * through start, which stores it in the shared process field so that the After hook can kill it.
 * Each test has a 30-second timeout because readLine blocks while the child prints nothing.
 */
package com.lee.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

public class ThreadStatesTest {// 以子进程启动程序，读取其输出

	private Process process;

	private BufferedReader start(String... args) throws Exception {// 与用户一样启动程序
		// Four fixed slots hold the java executable, the -cp flag, the class path and the main
		// class, and any arguments follow them; the class path is resolved against the working
		// directory.
		String[] command = new String[4 + args.length];
		command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		command[1] = "-cp";
		command[2] = "target/classes";
		command[3] = "com.lee.thread.ThreadStatusTest";
		System.arraycopy(args, 0, command, 4, args.length);
		// Merging stderr lets the error messages be read from the same stream as normal output.
		process = new ProcessBuilder(command).redirectErrorStream(true).start();
		return new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
	}

	@After
	public void destroy() {
		if (process != null) {
			// The child is killed forcibly because modes 1 to 4 keep it running, by looping or
			// waiting.
			process.destroyForcibly();
		}
	}

	@Test(timeout = 30000)
	public void wrongArgumentsPrintErrors() throws Exception {
		assertEquals("Error:Please input run mode(1:RUNNABLE,2:WAITTING,3:TIMED_WAITTING,4:BLOCKED)", start().readLine());
		assertEquals("Error:Please input correct param(1:RUNNABLE,2:WAITTING,3:TIMED_WAITTING,4:BLOCKED)", start("5").readLine());
	}

	@Test(timeout = 30000)
	public void runnablePrintsForever() throws Exception {
		BufferedReader out = start("1");
		assertEquals("run start...", out.readLine());
		for (int i = 0; i < 1000; i++) {
			assertEquals("runnable...", out.readLine());
		}
	}

	private void assertWaitsAfter(String line, String mode) throws Exception {// 打印后不再输出，进程仍在
		BufferedReader out = start(mode);
		assertEquals("run start...", out.readLine());
		assertEquals(line, out.readLine());
		// After one second the child must still be alive, and its reader must hold no further
		// buffered output.
		Thread.sleep(1000);
		assertTrue(process.isAlive());
		assertFalse(out.ready());
	}

	@Test(timeout = 30000)
	public void waitingWaitsForever() throws Exception {
		assertWaitsAfter("waitting...", "2");
	}

	@Test(timeout = 30000)
	public void timedWaitingWaits() throws Exception {
		assertWaitsAfter("timed waitting...", "3");
	}

	@Test(timeout = 30000)
	public void blockedOnlyOneThreadHoldsTheLock() throws Exception {
		BufferedReader out = start("4");
		Set<String> holders = new HashSet<String>();
		// Starts at -1 and becomes 0 on the "run start..." line, so the loop stops once 5000 lines
		// after it have been read.
		int after = -1;// run start...之后读取的行数
		while (after < 5000) {
			String line = out.readLine();
			if (line.endsWith(" in synchronized")) {
				holders.add(line);
			}
			if (after >= 0 || line.equals("run start...")) {
				after++;
			}
		}
		// The set's contents become the failure message, which names every thread seen holding the
		// lock.
		assertEquals(holders.toString(), 1, holders.size());
	}

}
