/*
 * Command-line demo that starts one worker thread and drives it into RUNNABLE, WAITING,
 * TIMED_WAITING or BLOCKED for modes 1 to 4. Main and the worker share the argument string as a
 * lock, so in mode 4 whichever thread loses the race for it stays BLOCKED.
 */
package com.lee.thread;

public class ThreadStatusTest {// 测试线程运行状态，程序中我们可以数字模拟进入几种状态的方式

	public void runnable() {// 运行状态

		while (true) {// 此处我们让线程无限循环，让其保持运行状态

			System.out.println("runnable...");

		}

	}

	public void waitting(String param) {// 等待状态

		synchronized (param) {// 此处我们让线程进入wait状态以模拟WAITTING状态，其必须要等待我们手动notify该线程才可进入下一状态

			try {
				System.out.println("waitting...");

				param.wait();// 同步代码块释放锁，线程进入WAITTING状态

			} catch (InterruptedException e) {

				e.printStackTrace();
			}

		}

	}

	public void timedWaitting(String param) {// 限时等待状态

		synchronized (param) {// 此处我们让线程进入限时wait状态以模拟TIMED_WAITTING状态，超时或被notify后才可进入下一状态

			try {
				System.out.println("timed waitting...");

				// 500000 milliseconds is about 8.3 minutes before the wait can end by timeout.
				param.wait(500000L);// 同步代码块释放锁，线程进入TIMED_WAITTING状态

			} catch (InterruptedException e) {

				e.printStackTrace();
			}

		}

	}

	public void blocked(Object object) {// 阻塞状态

		synchronized (object) {// 此处我们让线程进入synchronized状态以模拟BLOCKED状态，手动获取锁后才可进入下一状态

			while (true) {// 期间我们让该线程处于无限循环以持有锁，从而导致等待同一把锁的其他线程处于BLOCKED状态

				// The printed name shows which thread holds the lock: "Testfan..." for the worker,
				// "main" for the main thread.
				System.out.println(Thread.currentThread().getName() + " in synchronized");

			}
		}

	}

	public static void main(String[] args) {

		if (args.length != 1) {// 参数不合法

			System.out.println("Error:Please input run mode(1:RUNNABLE,2:WAITTING,3:TIMED_WAITTING,4:BLOCKED)");

			return;

		} else {

			// Parsing happens before the range check, so a non-numeric argument throws
			// NumberFormatException instead of printing an error.
			int param = Integer.parseInt(args[0]);

			if (1 <= param && param <= 4) {// 参数合法

				String strParam = args[0];

				ThreadStatusTest test = new ThreadStatusTest();

				Thread t = new Thread(new BlockedStatus(strParam));// Thread的构造方法之一，接收一个Runnable类型作为形参

				t.start();// 开启线程

				if (strParam.equals("4")) {// 主线程也进入blocked方法，争用strParam锁（即工作线程的param锁）

					test.blocked(strParam);

				}

			} else {// 参数合法性类型2

				System.out.println("Error:Please input correct param(1:RUNNABLE,2:WAITTING,3:TIMED_WAITTING,4:BLOCKED)");

			}

		}

	}

}
