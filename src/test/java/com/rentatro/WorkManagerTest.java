/*
 * Tests WorkManager with works that record the thread they run on and then wait on a latch, so the
 * test decides when each work finishes. The first test fills three workers, checks that each work
 * ran on a different thread, then opens the gate and waits for every work to finish and every
 * worker to be free again. The other tests check that paused or stopped managers leave queued work
 * undone, and that a work that throws does not keep the next work from running. Each test ends by
 * stopping its managers.
 */
package com.rentatro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

class WorkManagerTest {

	/** Waits at most five seconds for the condition. */
	private static boolean within(BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms until the five-second deadline; the final check after the loop gives
		// the condition one last chance, so a condition that turns true during the last sleep
		// still passes.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20))
			if (condition.getAsBoolean())
				return true;
		return condition.getAsBoolean();
	}

	/** A work that records its thread and waits for the gate. */
	private static Work blocking(Set<Thread> threads, CountDownLatch gate) {
		return new Work() {
			@Override
			public void work() {
				threads.add(Thread.currentThread());
				try {
					// Holding every work here keeps all three workers busy at once, which is what
					// lets the free count reach zero and the thread set reach three.
					gate.await();
				} catch (InterruptedException e) {
					// Restores the interrupt flag so the worker thread can still see it after the
					// work returns.
					Thread.currentThread().interrupt();
				}
			}
		};
	}

	@Test
	void workersRunEachWorkOnItsOwnThread() throws InterruptedException {
		WorkManager manager = new WorkManager(3);
		Set<Thread> threads = ConcurrentHashMap.newKeySet();
		CountDownLatch gate = new CountDownLatch(1);
		List<Work> works = List.of(blocking(threads, gate), blocking(threads, gate), blocking(threads, gate));
		assertEquals(3, manager.getWorkerFreeNumber());
		works.forEach(manager::addWork);
		assertTrue(within(() -> manager.getWorkerFreeNumber() == 0));
		assertEquals(3, threads.size());
		gate.countDown();
		assertTrue(within(() -> works.stream().allMatch(Work::isDone)));
		assertTrue(within(() -> manager.getWorkerFreeNumber() == 3));
		manager.stop();
	}

	@Test
	void pausedOrStoppedWorkersLeaveQueuedWorkUndone() throws InterruptedException {
		WorkManager paused = new WorkManager(1);
		WorkManager stopped = new WorkManager(1);
		paused.pause();
		stopped.stop();
		Set<Thread> threads = ConcurrentHashMap.newKeySet();
		// A latch of zero never blocks, so a work that did run would finish at once; the only way
		// for it to stay undone is that no worker took it.
		CountDownLatch gate = new CountDownLatch(0);
		Work forPaused = blocking(threads, gate);
		Work forStopped = blocking(threads, gate);
		paused.addWork(forPaused);
		stopped.addWork(forStopped);
		// two polling cycles of the workers
		Thread.sleep(2 * ThreadWorker.DEFAULT_THREAD_TIME + 200);
		assertFalse(forPaused.isDone());
		assertFalse(forStopped.isDone());
		paused.stop();
	}

	@Test
	void aFailingWorkLeavesTheWorkerFree() throws InterruptedException {
		WorkManager manager = new WorkManager(1);
		manager.addWork(new Work() {
			@Override
			public void work() {
				throw new IllegalStateException("failing work");
			}
		});
		// The zero latch lets this work finish immediately, so its being done shows that the
		// single worker went on after the first work threw.
		Work next = blocking(ConcurrentHashMap.newKeySet(), new CountDownLatch(0));
		manager.addWork(next);
		assertTrue(within(next::isDone));
		assertTrue(within(() -> manager.getWorkerFreeNumber() == 1));
		manager.stop();
	}
}
