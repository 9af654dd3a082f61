/*
 * Worker task that renames its thread and uses the numeric parameter to put it into one
 * ThreadStatusTest state; other numbers return at once.
 */
package com.lee.thread;

class BlockedStatus implements Runnable {// 自定义该类，实现Runnable

	public String param;

	public BlockedStatus(String param) {// 构造方法

		this.param = param;
	}

	public void run() {// 实现run方法

		System.out.println("run start...");

		ThreadStatusTest test = new ThreadStatusTest();

		Thread.currentThread().setName("Testfan...");

		// A non-numeric param throws NumberFormatException here.
		switch (Integer.parseInt(param)) {

		case 1:
			test.runnable();
			break;
		case 2:
			test.waitting(param);
			break;
		case 3:
			test.timedWaitting(param);
			break;
		case 4:
			test.blocked(param);
			break;
		default:
			break;
		}
	}

}
